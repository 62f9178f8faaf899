/*
 * Holds the per-club feature switches that ClubFeatureJsonModel$$JsonObjectMapper fills from JSON
 * and writes back, one flag per property, under a key spelled exactly like the property. Every
 * flag starts as false. A key missing from the JSON also leaves false in place, because parse
 * assigns only the flags whose keys it finds.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class ClubFeatureJsonModel : JsonModel {

    /**
     * Properties are mutable with defaults, so the mapper can build an empty instance and set
     * flags one at a time. Adding a flag here also needs a matching branch in parseField and a
     * line in serialize, or the new flag stays false and is never written.
     */
    @JsonField
    var clients_can_view_credits: Boolean = false

    @JsonField
    var enable_activity_calendar: Boolean = false

    @JsonField
    var enable_activity_rpe: Boolean = false

    @JsonField
    var enable_additional_gender_options: Boolean = false

    @JsonField
    var enable_administration_module: Boolean = false

    @JsonField
    var enable_challenges: Boolean = false

    @JsonField
    var enable_checkin: Boolean = false

    @JsonField
    var enable_class_schedule_day_view: Boolean = false

    @JsonField
    var enable_club_plan_creation: Boolean = false

    @JsonField
    var enable_club_plans: Boolean = false

    @JsonField
    var enable_clubfinder: Boolean = false

    @JsonField
    var enable_coach_finder: Boolean = false

    @JsonField
    var enable_coaches_coach_all: Boolean = false

    @JsonField
    var enable_community: Boolean = false

    @JsonField
    var enable_custom_goals: Boolean = false

    @JsonField
    var enable_custom_homescreen: Boolean = false

    @JsonField
    var enable_extra_calories: Boolean = false

    @JsonField
    var enable_fitness_on_demand: Boolean = false

    @JsonField
    var enable_fitness_on_demand_for_non_pro_users: Boolean = false

    @JsonField
    var enable_fitzone: Boolean = false

    @JsonField
    var enable_fitzone_ant: Boolean = false

    @JsonField
    var enable_flexible_schedule: Boolean = false

    @JsonField
    var enable_flexible_schedule_on_coach_app: Boolean = false

    @JsonField
    var enable_habits: Boolean = false

    @JsonField
    var enable_mindvibe: Boolean = false

    @JsonField
    var enable_nutrition: Boolean = false

    @JsonField
    var enable_plan_creation: Boolean = false

    @JsonField
    var enable_platform_plans: Boolean = false

    @JsonField
    var enable_progress_tracker: Boolean = false

    @JsonField
    var enable_qrcodes: Boolean = false

    @JsonField
    var enable_questionnaires: Boolean = false

    @JsonField
    var enable_schedule: Boolean = false

    @JsonField
    var enable_touch_app: Boolean = false

    @JsonField
    var enable_training: Boolean = false

    @JsonField
    var enable_video_service: Boolean = false

    @JsonField
    var feature_club_account_info: Boolean = false

    @JsonField
    var hide_all_gender_options: Boolean = false

    @JsonField
    var hide_app_intake_personal_info: Boolean = false
}
