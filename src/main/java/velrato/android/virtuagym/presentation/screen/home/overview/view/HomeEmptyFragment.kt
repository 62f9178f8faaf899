/*
 * A fragment with no layout of its own that meets the bottom navigation item view contract through
 * no-op callbacks.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.view

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem

/**
 * An empty fragment that ignores all bottom navigation item callbacks.
 */
internal class HomeEmptyFragment : Fragment(), BottomNavigationItem.BottomNavItemView {

    companion object {}

    override fun onItemClicked() {
    }

    override fun onItemDisplayed() {
    }

    /**
     * The title is discarded; nothing is stored or shown.
     */
    override fun setItemTitle(title: String) {
    }

    override fun onItemSelected() {
    }

    override fun onItemUnselected() {
    }

    override fun onItemReselected() {
    }

    /**
     * Only delegates to the superclass; nothing extra is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
