/*
 * Widens the browser into an open cardio search when the search-more item is tapped. It rewrites
 * the launch extras, shows the search bar with the keyboard, and reloads the data through the
 * presenter.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import androidx.appcompat.R
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.search.ActivityBrowserSearchMoreDelegateAdapter

/**
 * Holds the activity and works on its intent, views and presenter at tap time.
 */
class ActivityBrowserSearchMoreListener(
    private val activity: ActivityBrowserActivity
) : ActivityBrowserSearchMoreDelegateAdapter.Listener {

    /**
     * The extras are rewritten on the activity's own intent, so setupSearchBar and later reads see
     * the widened search: search bar on, GPS filter off, cardio only.
     */
    override fun onSearchMoreClicked() {
        activity.intent.putExtra("extra_enable_search_bar", true)
        activity.intent.putExtra("extra_show_gps_trackable_only", false)
        activity.intent.putExtra("extra_show_only_of_type_cardio", true)

        // The search bar must be set up before it is found and focused, and the view state must be
        // saved before updateData reloads with the new extras.
        with(activity) {
            setupSearchBar()

            // The bar is found by the appcompat R id, the same id the keyboard-hiding scroll
            // listener uses.
            val searchBar = findViewById<FixedSearchBar>(R.id.search_bar)
            searchBar.focusAndShowKeyboard()
            presenter.let {
                it.saveViewStateToModel()
                it.updateData()
            }
        }
    }

}
