/*
 * Click listener for the privacy settings screen, with its action fixed by the TAG given at
 * construction. TAG 0 goes back, 1 to 7 send a FIT_PROFILE value choice to the presenter, and 8
 * asks the presenter's view to show its options. TAG 9 and above each open the option picker for
 * one setting.
 */
package settings.privacy

import android.view.View
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsOption
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption
import velrato.android.virtuagym.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity

class PrivacyOptionClickListener(

    private val activity: UserPrivacySettingsActivity,
    private val TAG: Int

    ) : View.OnClickListener {

    override fun onClick(view: View) {

        // TAG is a val, so every click on a given listener takes the same branch.
        when (TAG) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                // Tags 1, 4 and 6 all choose EVERYONE_OF_MY_CLUB for FIT_PROFILE, so these tags
                // behave identically.
                activity.presenter.onOptionSelected(UserPrivacySettingsOption.FIT_PROFILE, UserPrivacySettingsValueOption.EVERYONE_OF_MY_CLUB)

            }
            2 -> {
                // Tags 2, 5 and 7 all choose NOBODY for FIT_PROFILE.
                activity.presenter.onOptionSelected(UserPrivacySettingsOption.FIT_PROFILE, UserPrivacySettingsValueOption.NOBODY)

            }
            3 -> {
                // Tag 3 is the only tag that chooses EMPLOYEES_OF_MY_CLUB.
                activity.presenter.onOptionSelected(UserPrivacySettingsOption.FIT_PROFILE, UserPrivacySettingsValueOption.EMPLOYEES_OF_MY_CLUB)

            }
            4 -> {
                activity.presenter.onOptionSelected(UserPrivacySettingsOption.FIT_PROFILE, UserPrivacySettingsValueOption.EVERYONE_OF_MY_CLUB)
            }
            5 -> {
                activity.presenter.onOptionSelected(UserPrivacySettingsOption.FIT_PROFILE, UserPrivacySettingsValueOption.NOBODY)
            }
            6 -> {
                activity.presenter.onOptionSelected(UserPrivacySettingsOption.FIT_PROFILE, UserPrivacySettingsValueOption.EVERYONE_OF_MY_CLUB)
            }
            7 -> {
                activity.presenter.onOptionSelected(UserPrivacySettingsOption.FIT_PROFILE, UserPrivacySettingsValueOption.NOBODY)
            }


            8 -> {
                // Reaches the presenter's view rather than calling a method on the activity
                // directly.
                activity.presenter.view.showOptions()
            }
            9 -> {
                // Tags 9 to 16 each open the picker for a different setting, starting here with
                // VISIBLE_NAME.
                activity.showOptionPicker(UserPrivacySettingsOption.VISIBLE_NAME)
            }
            10-> {
                activity.showOptionPicker(UserPrivacySettingsOption.FIT_PROFILE)

            }
            11 -> {
                activity.showOptionPicker(
                    UserPrivacySettingsOption.PROFILE_POST_AND_FOLLOW
                )
            }
            12 -> {
                activity.showOptionPicker(UserPrivacySettingsOption.PROGRESS_PICTURES)
            }
            13 -> {
                activity.showOptionPicker(
                    UserPrivacySettingsOption.NUTRITION_UPDATES_AWARDS
                )
            }
            14 -> {
                activity.showOptionPicker(UserPrivacySettingsOption.PROGRESS_CHALLENGES)
            }
            15 -> {
                activity.showOptionPicker(
                    UserPrivacySettingsOption.FOLLOWERS_AND_FOLLOWING
                )
            }
            16 -> {
                activity.showOptionPicker(UserPrivacySettingsOption.ACTIVITY_UPDATES)
            }

            else -> {
                // Every tag above 16, and any negative tag, falls through to the LEADERBOARD
                // picker.
                activity.showOptionPicker(
                    UserPrivacySettingsOption.LEADERBOARD
                )
            }
        }
    }
}
