/*
 * Writes a PdfDocument into the given directory and, if that succeeds, offers the file through a
 * share intent. The document is closed whether or not the write succeeds. On IOException the
 * dialog is dismissed and the function returns without sharing.
 */
package com.draneto.mindereditor.ui.mindmap

import android.content.Intent
import android.graphics.pdf.PdfDocument
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.view.LoadingDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MindMapFragment.createPdfTask(path: String, doc: PdfDocument, dialog: LoadingDialog) {
    // For example, path "/x" and PDF name "map" give "/x/map.pdf".
    val filePath = path + File.separator + viewModel.getPDFName() + ".pdf"
    try {
        FileOutputStream(filePath).use { outputStream ->
            doc.writeTo(outputStream)
        }
    } catch (e: IOException) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            dialog.dismiss()
        }
        return
    } finally {
        // Closing happens in finally, so doc is unusable after this call on either path.
        doc.close()
    }

    withContext(Dispatchers.Main) {
        dialog.dismiss()
        val file = File(filePath)
        // The content uri comes from the configured authority, so the receiving app can read the
        // file through FileProvider.
        val uri = FileProvider.getUriForFile(requireContext(), MinderSpec.fileProviderAuthority, file)
        val intentBuilder = ShareCompat.IntentBuilder(requireContext())
            .setStream(uri)
            .setType("application/pdf")
        val shareIntent: Intent = intentBuilder.intent
        try {
            // A failure to launch the share intent is printed and otherwise ignored.
            context?.startActivity(shareIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
