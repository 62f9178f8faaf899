/*
 * Click handler, used as a (View) -> Unit, that finishes the given detail activity whatever view
 * was clicked.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import android.view.View

/**
 * Closes the detail screen instead of navigating up.
 */
class CoachClientDetailBackClickAction(private val activity: CoachClientDetailActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.finish()
    }
}
