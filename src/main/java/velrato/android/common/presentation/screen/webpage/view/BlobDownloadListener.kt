/*
 * Download hook of the web page screen, choosing its handling by URL scheme.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.webkit.DownloadListener
import android.webkit.WebView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Downloads from the web page screen: a blob URL (a PDF made by the page) is read by the page's
 * own JavaScript and handed to the _BlobPdfDownload interface as base64; any other URL is opened
 * outside the app.
 */
internal class BlobDownloadListener(private val activity: WebPageActivity) : DownloadListener {

    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // A blob URL is only valid inside the page that made it, so the app cannot fetch it and
        // must have the page read it.
        if (url.startsWith("blob:")) {
            // In the page, XHR fetches the blob and FileReader turns it into a base64 data URL;
            // only status 200 reaches _BlobPdfDownload.
            val script = "javascript: var xhr = new XMLHttpRequest();" +
                "xhr.open('GET', '" + url + "', true);" +
                "xhr.setRequestHeader('Content-type','application/pdf');" +
                "xhr.responseType = 'blob';" +
                "xhr.onload = function(e) {" +
                "  if (this.status == 200) {" +
                "    var reader = new FileReader();" +
                "    reader.readAsDataURL(this.response);" +
                "    reader.onloadend = function() { _BlobPdfDownload.getBase64FromBlobData(reader.result); }" +
                "  }" +
                "};" +
                "xhr.send();"
            // Loading a javascript: URL runs the script in the current page; the view is looked up
            // by id on each download.
            activity.findViewById<WebView>(R.id.in_app_web_view).loadUrl(script)
        } else {
            activity.openExternalLink(url)
        }
    }
}
