/*
 * Goes back one page in the web view's history on a back key, consuming the key only then.
 */
package velrato.android.common.presentation.widget.inappwebview

class InAppWebViewBackListener(
    val webView: InAppWebViewImpl
) : OnBackKeyListener() {

    public override fun handleBack(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

}
