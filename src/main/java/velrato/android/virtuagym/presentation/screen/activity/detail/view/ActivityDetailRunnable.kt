/*
 * Binds the activity's cardio or strength collection view to the given editable data when run,
 * attaching the matching listener so that edits reach the activity's presenter.
 */
package velrato.android.virtuagym.presentation.screen.activity.detail.view

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView
import velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

internal class ActivityDetailRunnable(private val activity: ActivityDetailActivity, private val data: ActivityEditableData, private val type: Int) : Runnable {
    override fun run() {
        // Only TYPE_CARDIO (0) selects the cardio view; any other type value binds the strength
        // set view.
        when (type) {
            TYPE_CARDIO -> activity.findViewById<CardioDataCollectionView>(R.id.cardio_data_collection).bind(data, CardioDataListener(activity))
            else -> activity.findViewById<StrengthSetCollectionView>(R.id.strength_data_collection).bind(data, StrengthSetListener(activity))
        }
    }

    companion object {
        const val TYPE_CARDIO: Int = 0
    }
}
