/*
 * Maps InAppWebViewClient.Listener callbacks onto WebPageListener's own names through default
 * methods, so implementers write only the five new methods.
 */
package velrato.android.common.presentation.widget.inappwebview

/**
 * The in-app web view as its screens see it.
 */
interface InAppWebView {

    /**
     * What a screen hears of the pages loaded: the client's events arrive under these names.
     */
    interface WebPageListener : InAppWebViewClient.Listener {
        fun onLoadingStarted()
        fun onLoadingFinished()
        fun onCloseRequested()
        fun onLoadError()
        fun onExternalLink(url: String)

        override fun onWebPageStarted() = onLoadingStarted()
        override fun onWebPageFinished() = onLoadingFinished()
        /**
         * onSuccess and onFitbitSuccess both close the screen, so a WebPageListener cannot tell
         * them apart.
         */
        override fun onSuccess() = onCloseRequested()
        override fun onFitbitSuccess() = onCloseRequested()
        override fun onUrlRequested(url: String) = onExternalLink(url)
    }
}
