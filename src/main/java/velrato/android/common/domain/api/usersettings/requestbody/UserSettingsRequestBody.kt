/*
 * Carries thirteen nullable integer user settings as a JSON request body. The secondary
 * constructor fills every field by asking a UserSettings object for one option each. The property
 * names are snake_case, so they match the JSON keys written by the paired adapter without any
 * renaming.
 */
package velrato.android.common.domain.api.usersettings.requestbody

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.model.usersettings.UserSettings

/**
 * Moshi uses this flag to pick up a generated adapter for this class; that adapter lists the same
 * thirteen keys, so adding or renaming a property here means changing that adapter too.
 */
@JsonClass(generateAdapter = true)
data class UserSettingsRequestBody(
    var add_nutrition_exercise_calories: Int?,
    var push_social_profile_reaction: Int?,
    var push_social_new_follower: Int?,
    var push_social_private_message: Int?,
    var push_social_achievement: Int?,
    var push_social_comment_after_group_comment: Int?,
    var push_social_comment_after_blog_comment: Int?,
    var push_social_comment_after_group_msg: Int?,
    var push_social_comment_after_blog: Int?,
    var push_social_new_group_msg: Int?,
    var push_social_likes: Int?,
    var push_schedule_event_booking: Int?,
    var avatar_type: Int?
) : JsonModel {

    /**
     * Arguments are passed by position, so each getSetting call must stay in the same order as the
     * primary constructor's parameters. For example, swapping the PUSH_SOCIAL_LIKES and
     * PUSH_SOCIAL_NEW_GROUP_MSG lines would silently send each value under the other key.
     */
    constructor(userSettings: UserSettings) :
        this(
            userSettings.getSetting(UserSettings.UserSettingsOption.ADD_NUTRITION_EXERCISE_CALORIES),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_PROFILE_REACTION),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_NEW_FOLLOWER),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_PRIVATE_MESSAGE),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_ACHIEVEMENT),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_GROUP_COMMENT),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_BLOG_COMMENT),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_GROUP_MSG),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_BLOG),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_NEW_GROUP_MSG),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_LIKES),
            userSettings.getSetting(UserSettings.UserSettingsOption.PUSH_SCHEDULE_EVENT_BOOKING),
            userSettings.getSetting(UserSettings.UserSettingsOption.AVATAR_TYPE)
        )
}
