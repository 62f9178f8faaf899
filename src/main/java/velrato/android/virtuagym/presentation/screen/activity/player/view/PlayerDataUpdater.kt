/*
 * A Runnable that gives the player page fragment's data collection view the editable activity
 * data, each with its matching click listener. Action 0 fills the cardio view, and any other value
 * fills the strength set view. Both lookups go through fragment.view?, so nothing happens if the
 * fragment has no view or the view is not found.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView
import velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class PlayerDataUpdater(private val fragment: ActivityPlayerPageFragment,
                        private val data: ActivityEditableData,
                        private val action: Int) :
    Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val cardioDataCollectionView = fragment.view
                    ?.findViewById<CardioDataCollectionView>(R.id.cardio_data_collection)
                cardioDataCollectionView?.setData(data, ActivityPlayerCardioDataClickListener(fragment))
            }
            else -> {
                // Every action other than 0, not just 1, takes the strength branch.
                val strengthDataCollectionView = fragment.view
                    ?.findViewById<StrengthSetCollectionView>(R.id.strength_data_collection)
                strengthDataCollectionView?.setData(data, ActivityPlayerStrengthSetClickListener(fragment))
            }
        }
    }
}
