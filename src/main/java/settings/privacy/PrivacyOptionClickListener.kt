package settings.privacy

import android.view.View
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsOption
import velrato.android.virtuagym.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity

/**
 * TAG picks one presenter action per clicked view, and each number must match the value given
 * where the listener is created.
 */
class PrivacyOptionClickListener(

    private val activity: UserPrivacySettingsActivity,
    private val TAG: Int

    ) : View.OnClickListener {

    override fun onClick(view: View) {

        // Values 1 to 3 change the profile visibility, 4 and 5 handle the floating button choices,
        // and 6 and 7 pick everyone or nobody.
        when (TAG) {
            0 -> {
                activity.presenter.onBack()
            }
            1 -> {
                activity.presenter.onPublicToAllClicked()

            }
            2 -> {
                activity.presenter.onPrivateToOthersClicked()

            }
            3 -> {
                activity.presenter.onOwnersOnlyClicked()

            }
            4 -> {
                activity.presenter.onPublicToAllFabClicked()
            }
            5 -> {
                activity.presenter.onPrivateFabClicked()
            }
            6 -> {
                activity.presenter.onEveryoneClicked()
            }
            7 -> {
                activity.presenter.onNobodyClicked()
            }


            // Value 8 handles the dismissed privacy prompt, and 0 goes back.
            8 -> {
                activity.presenter.onPrivacyPromptDismissed()
            }
            // Values 9 to 16 open the settings of one privacy option each.
            9 -> {
                activity.presenter.view.showOptionSettings(UserPrivacySettingsOption.VISIBLE_NAME)
            }
            10-> {
                activity.presenter.view.showOptionSettings(UserPrivacySettingsOption.FIT_PROFILE)

            }
            11 -> {
                activity.presenter.view.showOptionSettings(
                    UserPrivacySettingsOption.PROFILE_POST_AND_FOLLOW
                )
            }
            12 -> {
                activity.presenter.view.showOptionSettings(UserPrivacySettingsOption.PROGRESS_PICTURES)
            }
            13 -> {
                activity.presenter.view.showOptionSettings(
                    UserPrivacySettingsOption.NUTRITION_UPDATES_AWARDS
                )
            }
            14 -> {
                activity.presenter.view.showOptionSettings(UserPrivacySettingsOption.PROGRESS_CHALLENGES)
            }
            15 -> {
                activity.presenter.view.showOptionSettings(
                    UserPrivacySettingsOption.FOLLOWERS_AND_FOLLOWING
                )
            }
            16 -> {
                activity.presenter.view.showOptionSettings(UserPrivacySettingsOption.ACTIVITY_UPDATES)
            }

            else -> {
                activity.presenter.view.showOptionSettings(
                    UserPrivacySettingsOption.LEADERBOARD
                )
            }
        }
    }
}
