/*
 * Routes a tap on the coach detail screen either to back navigation or to showing the coach
 * profile.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view

import android.view.View

class CoachDetailClickListener(
  private val coachDetailActivity: CoachDetailActivity,
  private val id: Int,
) : View.OnClickListener {

  // Id 0 navigates back; any other id shows the coach profile.
  override fun onClick(view: View) {
    when (id) {
      0 -> coachDetailActivity.onBackPressed()
      else -> {
        val presenter = coachDetailActivity.presenter
        // Shows whichever profile the presenter holds at the moment of the click.
        presenter.view.showCoachProfile(presenter.coachProfile)
      }
    }
  }
}
