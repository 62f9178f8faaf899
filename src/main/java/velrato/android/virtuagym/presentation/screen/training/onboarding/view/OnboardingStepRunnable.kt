/*
 * Runs one onboarding step on the given activity when executed. Index 0 fills the step title and
 * step description with the swipe-actions strings, and any other index asks the activity to start
 * its gesture animation.
 */
package velrato.android.virtuagym.presentation.screen.training.onboarding.view

import android.widget.TextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class OnboardingStepRunnable(
    val activity: TrainingDetailsOnboardingActivity,
    val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                // The views are looked up on every run, so the activity's current layout must
                // contain step_title and step_description.
                val titleView = this.activity.findViewById<TextView>(R.id.step_title)
                val titleRes = R.string.training_detail_onboarding_swipe_actions_title
                titleView.setText(titleRes)
                val descriptionView = this.activity.findViewById<TextView>(R.id.step_description)
                val descriptionRes = R.string.training_detail_onboarding_swipe_actions_description
                descriptionView.setText(descriptionRes)
            }
            else -> {
                this.activity.startGestureAnimation()
            }
        }
    }
}
