/*
 * Receives a finished PdfDocument, writes it into a subfolder of the app cache, and offers it
 * through a share sheet using a FileProvider URI. A null document means it could not be built and
 * is reported as too large. The loading dialog is dismissed on the null, I/O failure and success
 * paths alike.
 */
package com.draneto.mindereditor.ui.outline

import android.graphics.pdf.PdfDocument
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

class PdfExportCallback(private val fragment: OutlineFragment,
                        private val dialog: LoadingDialog)
    : (PdfDocument?) -> Unit
{
    override fun invoke(pdf: PdfDocument?) {
        if (pdf == null) {
            fragment.lifecycleScope.launch(Dispatchers.Main){
                dialog.dismiss()
                Toast.makeText(
                    fragment.requireContext().applicationContext,
                    fragment.getString(R.string.size_too_large),
                    0
                ).show()
            }
            // Returns early so no folder or file is created for a missing document.
            return;
        }

        val cacheRoot = fragment.requireContext().cacheDir.absolutePath
        val outPath = cacheRoot + File.separator + MinderSpec.pdfOutPutPath
        val outPathFolder = File(outPath)
        if (!outPathFolder.exists()) {
            // The result of mkdirs is not checked. If it fails, the FileOutputStream below throws,
            // and that error is handled as an IOException.
            outPathFolder.mkdirs()
        }
        // The path is cacheDir/pdfOutPutPath/name.pdf. Repeating an export with the same name
        // overwrites the earlier file.
        val pdfFilePath = outPath + File.separator + fragment.viewModel.getPDFName() + ".pdf"
        try {
            // use closes the stream even when writeTo throws.
            FileOutputStream(pdfFilePath).use { fos ->
                pdf.writeTo(fos)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            fragment.lifecycleScope.launch(Dispatchers.Main){
                dialog.dismiss()
            }
            return
        } finally {
            // The finally block closes the document on both outcomes, so the PdfDocument cannot be
            // reused after invoke.
            pdf.close()
        }
        fragment.lifecycleScope.launch(Dispatchers.Main){
            dialog.dismiss()
            // The authority must match a declared FileProvider whose paths include this cache
            // folder. Otherwise getUriForFile throws IllegalArgumentException.
            val fileuRi = FileProvider.getUriForFile(
                fragment.requireContext(),
                MinderSpec.fileProviderAuthority,
                File(pdfFilePath)
            )
            val intent = ShareCompat.IntentBuilder(fragment.requireContext())
                .setStream(fileuRi)
                .setType("application/pdf").intent
            // If no app accepts the share intent, the exception is only logged.
            try {
                fragment.context?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
