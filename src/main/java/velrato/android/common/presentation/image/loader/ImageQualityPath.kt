/*
 * Gives each kind of image view its own constant that carries a path segment string, read through
 * imageQuality. Several constants share one string, so code can choose a view's image variant by
 * its constant. The strings differ in form: most contain one or more slashes, and two have none.
 */
package velrato.android.common.presentation.image.loader

/**
 * The paths help us to adjust the quality of the image we load onto different sized views.
 * They all have different quality and dimension requirements.
 */
enum class ImageQualityPath constructor(val imageQuality: String) {

    /**
     * Enum constants stay distinct even when their strings match, so GROUP_THUMB_600_600 and
     * CHALLENGE_THUMB_600_600 are different values with the same imageQuality.
     */
    GROUP_THUMB_600_600("userpic/o"),
    CHALLENGE_THUMB_600_600("userpic/o"),
    CHALLENGE_PODIUM_USER_600_600("userpic/o"),
    ACTIVITY_STILL_600_600("userpic/o"),
    ACTIVITY_EQUIPMENT_600_600("clubmemberships/m"),

    NOTE_THUMB_220_220("userpic/l"),
    CLUB_MEMBER_THUMB_220_220("userpic/l"),
    COMMUNITY_THUMB_220_220("userpic/l"),
    BECOME_PRO_THUMB_220_220("userpic/l"),
    COACH_HOME_THUMB_220_220("userpic/l"),
    DISCONNECTED_CLIENT_THUMB_220_220("userpic/l"),
    PROFILE_PICTURE_THUMB_220_220("userpic/l"),
    COACH_SELECTED_CLIENT_THUMB_220_220("userpic/l"),

    NOTIFICATION_THUMB_140_140("userpic/m"),
    CHALLENGE_REWARD_140_140("userpic/m"),

    CLUB_IMAGE_300_120("clubapplogo/l"),

    SCHEDULE_STILL_600_600("userpic/o"),

    ACTIVITY_THUMB_180_180("activity/thumb/hd"),

    GROUP_CARD_485_485("clubmemberships/h"),

    FITNESS_CARD_255_255("clubmemberships/m"),
    SEARCH_GROUPS_ITEM_120_120("clubmemberships/s"),

    WORKOUT_THUMB_800_380("plan/cover/hd"),

    /**
     * This value and the one in USER_PROFILE_COVER_THUMB_1000_250 contain no slash.
     */
    IMAGE_1280_720("720p"),

    ACTIVITY_STREAM_THUMB_64_64("activitystream/icon_xl"),

    CLUB_BANNER_WIDGET_THUMB_640_300("content_banner/iphone_retina"),

    STREAM_ITEM_DETAIL_THUMB_220_220("stream/detailimagexl"),
    IMAGE_ZOOM_THUMB_1280_1280("stream/imagexl"),

    USER_PROFILE_COVER_THUMB_1000_250("profilewrapper"),

    /**
     * This is the only value that begins with a slash, which matters to any code that joins it to
     * a base path.
     */
    FOOD_DETAIL_THUMB_200_200("/food/hq")
}
