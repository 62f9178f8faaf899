/*
 * Hides the soft keyboard and clears the search field's focus when the user starts dragging the
 * browser list.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.R
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.search.FixedSearchBar

/**
 * Keeps the activity instead of the search bar, and looks the bar up each time a drag starts.
 */
class ActivityBrowserKeyboardHidingScrollListener(
    private val activity: ActivityBrowserActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the start of a drag hides the keyboard; settling and idle states leave focus alone.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Hide keyboard as user starts scrolling
            val searchBar = activity.findViewById<FixedSearchBar>(R.id.search_bar)
            // The search field id comes from the app's own R class, while the search bar id comes
            // from the appcompat R import.
            val editText = searchBar.findViewCached(
                velrato.android.virtuagym.pro.jongpersonaltraining.R.id.search) as EditText
            // Focus is cleared before hiding so the field does not keep the keyboard requested.
            editText.clearFocus()
            // hideSoftInputFromWindow needs the window token of a view in the window that holds
            // the keyboard, so the search bar's token is used; flag 0 asks for no special hide
            // behaviour.
            val inputMethodManager = searchBar.context.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(searchBar.windowToken, 0)
        }

        // The base listener is still called for every state, including dragging.
        super.onScrollStateChanged(recyclerView, newState)
    }
}
