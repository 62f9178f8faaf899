/*
 * Opens a date picker through the presenter only when a field gains focus: action 0 opens the
 * start date picker and every other value opens the end date picker, while losing focus does
 * nothing.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.pro.view

import android.view.View

class ClubMemberProDetailFocusListener(private val activity: ClubMemberProDetailActivity, private val action: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (action) {
            0 -> if (hasFocus) {
                activity.presenter.onStartDateSelectClicked()
            }
            else -> if (hasFocus) {
                activity.presenter.onEndDateSelectClicked()
            }
        }
    }
}
