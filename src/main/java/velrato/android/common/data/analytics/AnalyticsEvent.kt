/*
 * Lists every analytics event the app can report, each paired with the technicalName string that
 * AnalyticsInteractor.sendEvent sends as the event name to Firebase and Amplitude and writes to
 * its log line. Only technicalName leaves the app. The constant names are used only in code, so
 * renaming a constant leaves reports unchanged, while editing a technicalName changes the name
 * that is reported. Comments group the entries into member app areas, general app events and coach
 * app areas.
 */
package velrato.android.common.data.analytics

/**
 * technicalName goes to both analytics services unchanged, so its exact spelling and letter case
 * are what the reports show.
 */
enum class AnalyticsEvent(val technicalName: String) {

    // General
    SCREEN_EVENT("screen_event"),

    // Global:
    ACTION_LOGIN_SUCCESSFUL("action_login_successful"),
    /**
     * Member app action names carry an action_ prefix. From the general app events down, the names
     * have no prefix.
     */
    ACTION_SIGNUP_SUCCESSFUL("action_signup_successful"),
    ACTION_CHS_TILE_CLICK("action_chs_tile_click"),
    ACTION_CHS_BANNER_CLICK("action_chs_banner_click"),
    ACTION_APP_CREATE_NOTIFICATION("action_app_create_notification"),
    /**
     * A name does not always match its constant. This one is reported as
     * action_app_resume_notification, and several below put the noun before the verb
     * (action_workout_add for ACTION_ADD_WORKOUT). When tracing a reported event back to code,
     * search by technicalName.
     */
    ACTION_APP_RESUME_WITH_NOTIFICATION("action_app_resume_notification"),
    ACTION_FAB_NAVIGATION_ITEM_CLICKED("action_fab_menu_item_click"),
    ACTION_FAB_MENU_CLICKED("action_fab_menu_click"),
    ACTION_ADD_WORKOUT("action_workout_add"),
    ACTION_JOINED_CHALLENGE("action_challenge_join"),
    ACTION_CLUB_ADDED("action_club_add"),
    ACTION_WORKOUT_CREATED("action_workout_create"),
    ACTION_ADD_BODY_METRIC_MEASUREMENT("action_bodymetric_value_add"),
    /**
     * Freemium upgrades and pro purchases are separate events, and their names are shaped
     * differently (upgrade_freemium versus purchase_pro).
     */
    ACTION_FREEMIUM_MEMBERSHIP_PURCHASED("action_upgrade_freemium"),
    ACTION_PRO_MEMBERSHIP_PURCHASED("action_purchase_pro"),
    ACTION_HABIT_GOAL_ACHIEVED("action_habit_goal_achieved"),
    ACTION_HABIT_TYPE_ENABLED("action_habit_type_enable"),
    ACTION_HABIT_TYPE_DISABLED("action_habit_type_disable"),

    // Classes
    ACTION_JOIN_CLASS("action_class_join"),
    ACTION_JOIN_WAITINGLIST_CLASS("action_class_waitinglist_join"),
    /**
     * Tapping a filter and applying filters are reported as two distinct events.
     */
    ACTION_FILTER_APPLY("action_filter_apply"),
    ACTION_FILTER_TAP("action_filter_tap"),
    ACTION_SCHEDULE_EVENT_LINK_CLICK("action_class_custom_link_click"),
    ACTION_SCHEDULE_PLAY_CUSTOM_VIDEO("action_play_custom_video"),

    // Training
    ACTION_ACTIVITY_PERSONAL_NOTE_ADDED("action_activity_personal_note_added"),
    ACTION_ACTIVITY_DELETE("action_activity_delete"),
    ACTION_ACTIVITY_LINK("action_activity_link"),
    ACTION_ACTIVITY_MOVE("action_activity_move"),
    ACTION_ACTIVITY_DUPLICATE("action_activity_duplicate"),
    ACTION_ACTIVITY_DONE("action_activity_done"),
    ACTION_PLAYER_COMPLETE("action_player_complete"),
    ACTION_PLAYER_SKIP("action_player_skip"),
    ACTION_PLAYER_PAUSE("action_player_pause"),
    ACTION_PLAYER_START("action_player_start"),
    ACTION_ACTIVITY_REST_MODIFY("action_rest_modify"),
    ACTION_ACTIVITY_ADD_MULTIPLE("action_activity_add_multiple"),
    ACTION_ACTIVITY_ADD_SINGLE("action_activity_add_single"),
    ACTION_TRAINING_SHARE_IMAGE_CHANGE("action_training_share_image_change"),
    ACTION_TRAINING_SHARE_CLICK("action_training_share_click"),
    /**
     * AnalyticsInteractor.trackSyncStarted sends this event, with the sync method in the METHOD
     * parameter.
     */
    ACTION_SYNC_STARTED("action_sync_started"),

    // Explore
    ACTION_EXPLORE_TAB_CLICK("action_explore_tab_clicked"),
    ACTION_EXPLORE_ITEM_CLICK("action_explore_item_click"),
    ACTION_EXPLORE_SEARCH_ITEM_CLICK("action_explore_search_item_click"),
    ACTION_EXPLORE_SHOW_ALL_CLICK("action_explore_show_all"),

    // Intake
    ACTION_INTAKE_START("action_intake_start"),
    ACTION_INTAKE_COMPLETE("action_intake_complete"),
    ACTION_INTAKE_PAUSE("action_intake_pause"),
    ACTION_INTAKE_EXIT("action_intake_exit"),

    // Community
    ACTION_COMMUNITY_POST("action_community_post"),
    ACTION_GROUP_JOIN("action_group_join"),

    // My Plan
    ACTION_MY_PLAN_CLICK("action_my_plan_click"),

    // Video Workouts
    ACTION_VIDEO_WORKOUT_PLAY("action_video_workout_play"),
    ACTION_VIDEO_WORKOUT_DIRECT_PLAY("action_video_workout_direct_play"),
    ACTION_VIDEO_WORKOUT_PLANNED("action_video_workout_planned"),
    ACTION_VIDEO_WORKOUT_ACTIVITY_ADD("action_video_workout_activity_add"),
    ACTION_VIDEO_WORKOUT_FINISH("action_finish_video_workout"),

    // Health
    ACTION_EXPLORE_HEART_RATE_WEARABLES("action_explore_heart_rate_wearables"),
    ACTION_FINISH_TRAINING("action_finish_training"),
    ACTION_FINISH_UNCOMPLETED_TRAINING("action_finish_uncompleted_training"),
    ACTION_HEART_RATE_STARTED("action_heart_rate_tracking_started"),
    ACTION_HEART_RATE_COMPLETED("action_heart_rate_tracking_completed"),

    // Video on demand player
    VOD_BILLABLE_PLAY("Billable Play"),
    /**
     * The video-on-demand player events use capitalized, space-separated names instead of the
     * snake_case form used elsewhere. They are sent exactly as written.
     */
    VOD_PLAY_FINISHED("Video Play Finished"),
    VOD_VIDEO_ERROR("Video Error"),

    // FitZone
    ACTION_FITZONE_CLICKED("action_fitzone_clicked"),
    ACTION_FITZONE_STARTED("action_fitzone_started"),

    // Connected Devices
    ACTION_CONNECT_DEVICE("action_connect_device_successful"),
    /**
     * AnalyticsInteractor.trackDeviceAction sends both device click events below this one. Each
     * carries the device type and, only when it is non-null, the device name.
     */
    ACTION_DEVICE_LIST_CLICK("action_device_list_click"),
    ACTION_DEVICE_SCAN_RESULT_CLICK("action_device_scan_result_click"),

    // Cardio Gadgets
    ACTION_CARDIO_TRACKING_STARTED("action_cardio_tracking_started"),
    ACTION_CARDIO_TRACKING_COMPLETED("action_cardio_tracking_completed"),

    ////////////////////////////////////////////////////// GENERAL

    // App events
    ACTION_APP_FIRST_LAUNCH("app_first_launch"),
    ACTION_APP_OPENED("app_opened"),

    ////////////////////////////////////////////////////// COACH APP

    // Home
    ACTION_HOME_CLIENTS_TAB_CLICKED("home_clients_tab_clicked"),
    /**
     * Coach app names follow an area, object, verb pattern with no prefix, as in
     * home_schedule_tab_clicked.
     */
    ACTION_HOME_SCHEDULE_TAB_CLICKED("home_schedule_tab_clicked"),
    ACTION_HOME_LIBRARY_TAB_CLICKED("home_library_tab_clicked"),
    ACTION_HOME_ACCOUNT_TAB_CLICKED("home_account_tab_clicked"),
    ACTION_HOME_FEED_TAB_CLICKED("home_feed_tab_clicked"),

    // Onboarding
    ACTION_ADD_NEW_CLIENT_ATTEMPTED("add_new_client_attempted"),
    ACTION_IMPORT_NEW_CLIENT_ATTEMPTED("import_new_client_attempted"),
    ACTION_NEW_CLIENT_ADDED("new_client_added"),
    ACTION_LOGIN_SCREEN_SIGNUP_CLICKED("login_screen_signup_clicked"),
    ACTION_FREEMIUM_ONBOARDING_VIEWED("freemium_onboarding_viewed"),

    // Contacts
    ACTION_CLIENT_CONTACT_BUTTON_CLICKED("client_contact_button_clicked"),

    // Progress
    ACTION_PROGRESS_METRICS_TAB_CLICKED("progress_metrics_tab_clicked"),
    ACTION_PROGRESS_BODY_COMPOSITION_TAB_CLICKED("progress_body_composition_tab_clicked"),

    // Client Detail
    ACTION_CLIENT_DETAIL_PLAN_TAB_CLICKED("client_detail_plan_tab_clicked"),
    ACTION_CLIENT_DETAIL_PERFORMANCE_TAB_CLICKED("client_detail_performance_tab_clicked"),
    ACTION_CLIENT_DETAIL_NOTES_TAB_CLICKED("client_detail_notes_tab_clicked"),
    ACTION_CLIENT_NOTE_ADDED("client_note_added"),
    ACTION_CLIENT_DETAIL_COACHING_TAB_CLICKED("client_detail_coaching_tab_clicked"),
    ACTION_CLIENT_MEDICAL_STATUS_SAVE_CLICKED("client_medical_status_save_clicked"),
    ACTION_CLIENT_INTAKE_SAVE_CLICKED("client_intake_save_clicked"),
    ACTION_CLIENT_DETAIL_ACCOUNT_TAB_CLICKED("client_detail_account_tab_clicked"),
    ACTION_CLIENT_PROFILE_ACTIVATION_SENT("client_profile_activation_sent"),
    ACTION_CLIENT_PROFILE_ACTIVATION_MANUAL("client_profile_activation_manual"),
    ACTION_CLIENT_PRO_SET("client_pro_set"),
    ACTION_CLIENT_UNSUBSCRIPTION("client_unsubscription"),

    // Feed
    ACTION_FEED_ITEM_CLICKED("feed_item_clicked");
}
