/*
 * Opens a new search dialog on each click and passes the currently selected service keys as its
 * arguments.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.fab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog

/**
 * Fab's click listener responsible for opening a search dialog
 */
class ClubFinderFabClickListener(private val selectedServiceKeys: ArrayList<String>) : View.OnClickListener {
    /**
     * The view's context must itself be a FragmentActivity, or this cast throws. The dialog is
     * shown through that activity's support fragment manager under the tag ClubFinderSearchDialog.
     */
    override fun onClick(v: View) {
        (v.context as FragmentActivity)
                .supportFragmentManager
                .apply {
                    val bundle = Bundle()
                    // The keys list is stored under the name selected_service_positions, so
                    // whatever reads the dialog's arguments has to use that same name.
                    bundle.putStringArrayList("selected_service_positions", selectedServiceKeys)
                    val dialog = ClubFinderSearchDialog()
                    dialog.arguments = bundle
                    dialog.show(this, "ClubFinderSearchDialog")
                }
    }
}
