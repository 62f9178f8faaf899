/*
 * Takes a PDF passed from page JavaScript as base64, writes it to a timestamped file in the public
 * Downloads directory and asks another app to display it. Opening runs only once the file exists
 * and needs a FileProvider registered under the package name plus ".fileprovider".
 */
package velrato.android.common.presentation.screen.webpage.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DownloadBlobPdfJavascriptInterface(private val context: Context) {

    @JavascriptInterface
    @Throws(IOException::class)
    fun getBase64FromBlobData(base64Data: String) {
        val dir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
            .toString()
        val timeStamp: String = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.ENGLISH
        ).format(Date())
        // Timestamps resolve to seconds, so two calls in one second share a name and the later
        // overwrites the earlier.
        val filename = "PDF_${timeStamp}_.pdf"
        val file = File("$dir/$filename")
        // Only a leading PDF data URL prefix is stripped; any other input is decoded as given.
        val pdfAsBytes: ByteArray = Base64.decode(
            base64Data.replaceFirst("^data:application/pdf;base64,".toRegex(), ""),
            Base64.DEFAULT
        )
        val os = FileOutputStream(file, false)
        os.write(pdfAsBytes)
        os.flush()
        os.close()
        if (file.exists()) openFile(file)
    }

    private fun openFile(url: File) {
        // Create URI
        val logFile: Uri = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".fileprovider",
            url
        )

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(
            logFile,
            MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")
        )
        // Lets the receiving viewer read this content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        context.startActivity(intent)
    }

    companion object
}
