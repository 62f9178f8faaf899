/*
 * A click listener bound to one card and one type; only TYPE_DEFAULT acts, calling the presenter's
 * onShowAllWorkoutsClicked, and any other type does nothing.
 */
package velrato.android.virtuagym.presentation.widget.discoverworkouts.view

import android.view.View

/**
 * Click on the workouts card's promotion; [type] TYPE_DEFAULT opens all workouts.
 */
class ActionListener(private val card: WorkoutsCard, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            WorkoutsCard.TYPE_DEFAULT -> card.cardPresenter.onShowAllWorkoutsClicked()
        }
    }
}
