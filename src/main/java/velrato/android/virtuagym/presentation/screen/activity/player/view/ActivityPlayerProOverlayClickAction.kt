/*
 * Click handler that hands a press on the pro overlay button to the player activity's presenter.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.view.View

internal class ActivityPlayerProOverlayClickAction(
    private val fragment: ActivityPlayerPageFragment
) : Function1<View, Unit> {

    /**
     * The cast throws unless the fragment is attached to an ActivityPlayerActivity.
     */
    override fun invoke(view: View) {
        (fragment.activity as ActivityPlayerActivity).presenter.onProOverlayButtonClicked()
    }
}
