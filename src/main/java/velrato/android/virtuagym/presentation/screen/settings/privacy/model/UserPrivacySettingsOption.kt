/*
 * Lists the privacy settings the privacy screen can show, each paired with a title string and an
 * explanation string. Entry order is declaration order, which values() and ordinal follow, so
 * reordering entries changes any list or ordinal built from them.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class UserPrivacySettingsOption(@StringRes val nameResId: Int, @StringRes val explanationResId: Int) {
    VISIBLE_NAME(R.string.privacy_visible_name_title, R.string.privacy_visible_name_explanation),
    FIT_PROFILE(R.string.privacy_fit_profile_title, R.string.privacy_fit_profile_explanation),
    PROFILE_POST_AND_FOLLOW(
        R.string.privacy_profile_post_and_follow_title,
        R.string.privacy_profile_post_and_follow_explanation
    ),
    PROGRESS_PICTURES(R.string.privacy_progress_pictures_title, R.string.privacy_progress_pictures_explanation),
    NUTRITION_UPDATES_AWARDS(R.string.privacy_nutrition_updates_title, R.string.privacy_nutrition_updates_explanation),
    PROGRESS_CHALLENGES(
        R.string.privacy_progress_and_challenges_title,
        R.string.privacy_progress_and_challenges_explanation
    ),
    FOLLOWERS_AND_FOLLOWING(R.string.privacy_followers_title, R.string.privacy_followers_explanation),
    ACTIVITY_UPDATES(R.string.privacy_activity_updates_title, R.string.privacy_activity_updates_explanation),
    LEADERBOARD(R.string.privacy_leaderboard_title, R.string.privacy_leaderboard_explanation)
}
