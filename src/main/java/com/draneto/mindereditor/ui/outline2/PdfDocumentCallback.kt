/*
 * Receives the finished PDF, writes it into a cache subfolder under the view model's PDF name, and
 * opens a share sheet for it through a FileProvider URI. A null document is reported as too large.
 * The loading dialog is dismissed on the main thread in the null, failed-write and success
 * branches, and the document is closed whether or not writing succeeds.
 */
package com.draneto.mindereditor.ui.outline2

import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.R
import com.draneto.mindereditor.view.LoadingDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PdfDocumentCallback(
    private val fragment: OutlineFragment,
    private val dialog: LoadingDialog) : (PdfDocument?) -> Unit {
    override fun invoke(pdf: PdfDocument?) {
        if (pdf == null) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                dialog.dismiss()
                Toast.makeText(
                    fragment.requireContext().applicationContext,
                    fragment.getString(R.string.size_too_large),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        val pdfFileDirPath =
            fragment.requireContext().cacheDir.absolutePath + File.separator + MinderSpec.pdfOutPutPath
        val pdfFileDir = File(pdfFileDirPath)
        // The result of mkdirs is ignored, so a failure to create the folder surfaces as an
        // IOException when the file is opened.
        if (!pdfFileDir.exists()) {
            pdfFileDir.mkdirs()
        }
        val pdfFilePath = pdfFileDirPath + File.separator + fragment.getViewModel()
            .getPDFName() + ".pdf"
        try {
            FileOutputStream(pdfFilePath).use { pdfFile ->
                pdf.writeTo(pdfFile)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                dialog.dismiss()
            }
            return
        } finally {
            pdf.close()
        }
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            dialog.dismiss()
            val outPutFile = File(pdfFilePath)
            // The authority must match a declared provider whose paths cover this cache subfolder,
            // or getUriForFile throws.
            val pdfUri: Uri = FileProvider.getUriForFile(
                fragment.requireContext(), MinderSpec.fileProviderAuthority, outPutFile
            )
            val intent = ShareCompat.IntentBuilder(fragment.requireContext())
                .setStream(pdfUri)
                .setType("application/pdf")
                .intent
            try {
                fragment.context?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
