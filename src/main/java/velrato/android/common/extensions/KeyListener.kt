/*
 * Handles a key for one of three owners picked by kind, casting owner to the matching type;
 * returning true consumes the key. Kind 0 runs a callback on enter, kind 1 steps a web view back,
 * and other kinds close a visible search bar on back.
 */
package velrato.android.common.extensions

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import velrato.android.common.presentation.screen.webpage.view.WebViewFragment
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class KeyListener(private val owner: Any, val kind: Int) : View.OnKeyListener {
    /**
     * Kind 0 reacts only to the release of the enter key, so the callback runs once for one
     * press.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent?) = when (kind) {
        0 -> {
            // A null event also counts as a release, and false is returned so the enter key still
            // reaches other handlers.
            if (keyCode == KeyEvent.KEYCODE_ENTER && (event == null || event.action == KeyEvent.ACTION_UP)) (owner as () -> Unit)()
            false
        }
        1 -> (owner as WebViewFragment).run {
            // Only handle releases of the 'back' key
            if (event!!.action != KeyEvent.ACTION_UP) {
                false
            } else if (keyCode != KeyEvent.KEYCODE_BACK) {
                false
            } else if (getWebView().canGoBack()) {
                getWebView().goBack()
                true
            } else {
                false
            }
        }
        else -> {
            (owner as SearchBar).run {
                if (keyCode == KeyEvent.KEYCODE_BACK && visibility == View.VISIBLE) {
                    hideKeyboard()
                    findViewById<EditText>(R.id.search).setText("")
                    // Closing consumes the key, after the keyboard is hidden and the search text
                    // is cleared.
                    animateSearchBar(false)
                    true
                } else {
                    false
                }
            }
        }
    }
}
