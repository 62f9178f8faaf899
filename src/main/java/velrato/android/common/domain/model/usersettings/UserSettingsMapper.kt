/*
 * Converts a UserSettingsJsonModel into UserSettings through mapSettings, which toEntity calls.
 * Each boolean push or nutrition flag from the JSON is stored as an Int through the booleanToInt
 * extension. avatar_type is already numeric and is copied directly. The resulting map holds one
 * entry per enum option.
 */
package velrato.android.common.domain.model.usersettings

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.usersettings.jsonmodel.UserSettingsJsonModel
import velrato.android.common.domain.api.usersettings.requestbody.UserSettingsRequestBody
import velrato.android.common.extensions.booleanToInt
import javax.inject.Inject

/**
 * Maps UserSettingsJsonModels to UserSettings.
 */
class UserSettingsMapper @Inject constructor() : Mapper.JsonModelMapper<UserSettingsJsonModel, UserSettings>, Mapper.JsonRequestBodyMapper<UserSettingsRequestBody, UserSettings> {

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Accepts a nullable Boolean because the JSON flags are nullable, and delegates to the shared
     * extension.
     */
    private fun booleanToInt(value: Boolean?) = value.booleanToInt()

    public override fun toEntities(jsonModels: List<UserSettingsJsonModel>): List<UserSettings> {
        return emptyList()
    }

    /**
     * The puts follow the enum's declaration order, so the UserSettings map iterates in the same
     * order as UserSettingsOption.
     */
    fun mapSettings(jsonModel: UserSettingsJsonModel): UserSettings {
        val builder = UserSettingsBuilder()
        builder.putSetting(UserSettings.UserSettingsOption.ADD_NUTRITION_EXERCISE_CALORIES, booleanToInt(jsonModel.add_nutrition_exercise_calories))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_PROFILE_REACTION, booleanToInt(jsonModel.push_social_profile_reaction))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_NEW_FOLLOWER, booleanToInt(jsonModel.push_social_new_follower))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_PRIVATE_MESSAGE, booleanToInt(jsonModel.push_social_private_message))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_ACHIEVEMENT, booleanToInt(jsonModel.push_social_achievement))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_GROUP_COMMENT, booleanToInt(jsonModel.push_social_comment_after_group_comment))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_BLOG_COMMENT, booleanToInt(jsonModel.push_social_comment_after_blog_comment))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_GROUP_MSG, booleanToInt(jsonModel.push_social_comment_after_group_msg))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_BLOG, booleanToInt(jsonModel.push_social_comment_after_blog))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_NEW_GROUP_MSG, booleanToInt(jsonModel.push_social_new_group_msg))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_LIKES, booleanToInt(jsonModel.push_social_likes))
        builder.putSetting(UserSettings.UserSettingsOption.PUSH_SCHEDULE_EVENT_BOOKING, booleanToInt(jsonModel.push_schedule_event_booking))
        // A missing avatar_type becomes 0 instead of null, so this entry always has a value.
        builder.putSetting(UserSettings.UserSettingsOption.AVATAR_TYPE, jsonModel.avatar_type ?: 0)
        // The builder's own map is handed over directly, and UserSettings keeps it without
        // copying.
        return UserSettings(builder.settings)
    }

    override fun toEntity(model: UserSettingsJsonModel): UserSettings {
        // The cast has no effect because the parameter is already that type; the conversion is
        // done entirely by mapSettings.
        return mapSettings(model as UserSettingsJsonModel)
    }
}
