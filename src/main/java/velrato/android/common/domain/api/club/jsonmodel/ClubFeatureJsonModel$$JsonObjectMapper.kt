/*
 * Converts club feature flags between JSON and ClubFeatureJsonModel under the LoganSquare
 * JsonMapper contract, using a Jackson streaming parser and generator. parse walks one JSON object
 * token by token and hands each key to parseField, with the parser already on that key's value.
 * parseField copies the value into the matching boolean property. serialize does the reverse and
 * emits every flag in a fixed order. Both directions use the same 38 literal key strings, so
 * renaming a model property means editing both lists here.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `ClubFeatureJsonModel$$JsonObjectMapper` : JsonMapper<ClubFeatureJsonModel>() {
	/**
	 * Returns null instead of throwing when the current value is not an object, such as an array
	 * or a bare true, so callers must handle a null model; a null parser fails at the non-null
	 * assertion.
	 */
	override fun parse (jp: JsonParser?): ClubFeatureJsonModel? {
		// Created before any token is read, so every key absent from the JSON keeps the model's
		// default of false.
		var `object`: ClubFeatureJsonModel? = ClubFeatureJsonModel()
		var fieldName: String
		// A fresh parser sits before its first token, and advancing once lets parse work both on a
		// new stream and on a parser a caller has already moved onto START_OBJECT.
		if (jp!!.getCurrentToken () == null) {
			jp.nextToken()
		}
		// On an array this consumes it up to its closing token, so the caller's parser ends up
		// past the value; on a scalar it does nothing.
		if (jp.getCurrentToken() !== JsonToken.START_OBJECT) {
			jp.skipChildren()
			return null
		}
		// Each pass starts on a FIELD_NAME token, and the loop stops only at this object's own
		// END_OBJECT because nested containers are skipped below.
		while (jp.nextToken() !== JsonToken.END_OBJECT) {
			fieldName = jp.getCurrentName()
			// Moves from the key onto its value, so parseField reads the value token rather than
			// the name.
			jp.nextToken()
			parseField(`object`!!, fieldName, jp)
			// If the value was a container, for example an unknown key holding {"a":1}, this jumps
			// to its closing brace; without it the next nextToken would read the inner key, and
			// the loop could stop at the inner END_OBJECT.
			jp.skipChildren()
		}
		return `object`
	}

	/**
	 * Keys with no branch fall through the when untouched, so flags the model does not know are
	 * ignored rather than rejected. Jackson's booleanValue accepts only true and false tokens, so
	 * a flag sent as null, 1 or "true" makes parsing throw instead of leaving false.
	 */
	override fun parseField (obj: ClubFeatureJsonModel, fieldName: String, jp: JsonParser) {
		when (fieldName) {
			"clients_can_view_credits" -> obj.clients_can_view_credits = jp.booleanValue
			"enable_activity_calendar" -> obj.enable_activity_calendar = jp.booleanValue
			"enable_activity_rpe" -> obj.enable_activity_rpe = jp.booleanValue
			"enable_additional_gender_options" -> obj.enable_additional_gender_options = jp.booleanValue
			"enable_administration_module" -> obj.enable_administration_module = jp.booleanValue
			"enable_challenges" -> obj.enable_challenges = jp.booleanValue
			"enable_checkin" -> obj.enable_checkin = jp.booleanValue
			"enable_class_schedule_day_view" -> obj.enable_class_schedule_day_view = jp.booleanValue
			"enable_club_plan_creation" -> obj.enable_club_plan_creation = jp.booleanValue
			"enable_club_plans" -> obj.enable_club_plans = jp.booleanValue
			"enable_clubfinder" -> obj.enable_clubfinder = jp.booleanValue
			"enable_coach_finder" -> obj.enable_coach_finder = jp.booleanValue
			"enable_coaches_coach_all" -> obj.enable_coaches_coach_all = jp.booleanValue
			"enable_community" -> obj.enable_community = jp.booleanValue
			"enable_custom_goals" -> obj.enable_custom_goals = jp.booleanValue
			"enable_custom_homescreen" -> obj.enable_custom_homescreen = jp.booleanValue
			"enable_extra_calories" -> obj.enable_extra_calories = jp.booleanValue
			"enable_fitness_on_demand" -> obj.enable_fitness_on_demand = jp.booleanValue
			"enable_fitness_on_demand_for_non_pro_users" -> obj.enable_fitness_on_demand_for_non_pro_users = jp.booleanValue
			"enable_fitzone" -> obj.enable_fitzone = jp.booleanValue
			"enable_fitzone_ant" -> obj.enable_fitzone_ant = jp.booleanValue
			"enable_flexible_schedule" -> obj.enable_flexible_schedule = jp.booleanValue
			"enable_flexible_schedule_on_coach_app" -> obj.enable_flexible_schedule_on_coach_app = jp.booleanValue
			"enable_habits" -> obj.enable_habits = jp.booleanValue
			"enable_mindvibe" -> obj.enable_mindvibe = jp.booleanValue
			"enable_nutrition" -> obj.enable_nutrition = jp.booleanValue
			"enable_plan_creation" -> obj.enable_plan_creation = jp.booleanValue
			"enable_platform_plans" -> obj.enable_platform_plans = jp.booleanValue
			"enable_progress_tracker" -> obj.enable_progress_tracker = jp.booleanValue
			"enable_qrcodes" -> obj.enable_qrcodes = jp.booleanValue
			"enable_questionnaires" -> obj.enable_questionnaires = jp.booleanValue
			"enable_schedule" -> obj.enable_schedule = jp.booleanValue
			"enable_touch_app" -> obj.enable_touch_app = jp.booleanValue
			"enable_training" -> obj.enable_training = jp.booleanValue
			"enable_video_service" -> obj.enable_video_service = jp.booleanValue
			"feature_club_account_info" -> obj.feature_club_account_info = jp.booleanValue
			"hide_all_gender_options" -> obj.hide_all_gender_options = jp.booleanValue
			"hide_app_intake_personal_info" -> obj.hide_app_intake_personal_info = jp.booleanValue
		}
	}

	/**
	 * Writes all 38 flags unconditionally, false ones included, so the output always carries the
	 * full set whatever the model was parsed from.
	 */
	@Throws(IOException::class)
	override fun serialize (obj: ClubFeatureJsonModel?, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
		// Passing false lets a parent mapper that has already opened an object append these fields
		// inside it; the end marker below follows the same flag, so braces stay balanced.
		if (writeStartAndEnd) {
			jgen.writeStartObject()
		}
		// A null model throws at this assertion, after the start marker may already have been
		// written.
		jgen.writeBooleanField("clients_can_view_credits", obj!!.clients_can_view_credits)
		jgen.writeBooleanField("enable_activity_calendar", obj.enable_activity_calendar)
		jgen.writeBooleanField("enable_activity_rpe", obj.enable_activity_rpe)
		jgen.writeBooleanField("enable_additional_gender_options", obj.enable_additional_gender_options)
		jgen.writeBooleanField("enable_administration_module", obj.enable_administration_module)
		jgen.writeBooleanField("enable_challenges", obj.enable_challenges)
		jgen.writeBooleanField("enable_checkin", obj.enable_checkin)
		jgen.writeBooleanField("enable_class_schedule_day_view", obj.enable_class_schedule_day_view)
		jgen.writeBooleanField("enable_club_plan_creation", obj.enable_club_plan_creation)
		jgen.writeBooleanField("enable_club_plans", obj.enable_club_plans)
		jgen.writeBooleanField("enable_clubfinder", obj.enable_clubfinder)
		jgen.writeBooleanField("enable_coach_finder", obj.enable_coach_finder)
		jgen.writeBooleanField("enable_coaches_coach_all", obj.enable_coaches_coach_all)
		jgen.writeBooleanField("enable_community", obj.enable_community)
		jgen.writeBooleanField("enable_custom_goals", obj.enable_custom_goals)
		jgen.writeBooleanField("enable_custom_homescreen", obj.enable_custom_homescreen)
		jgen.writeBooleanField("enable_extra_calories", obj.enable_extra_calories)
		jgen.writeBooleanField("enable_fitness_on_demand", obj.enable_fitness_on_demand)
		jgen.writeBooleanField("enable_fitness_on_demand_for_non_pro_users", obj.enable_fitness_on_demand_for_non_pro_users)
		jgen.writeBooleanField("enable_fitzone", obj.enable_fitzone)
		jgen.writeBooleanField("enable_fitzone_ant", obj.enable_fitzone_ant)
		jgen.writeBooleanField("enable_flexible_schedule", obj.enable_flexible_schedule)
		jgen.writeBooleanField("enable_flexible_schedule_on_coach_app", obj.enable_flexible_schedule_on_coach_app)
		jgen.writeBooleanField("enable_habits", obj.enable_habits)
		jgen.writeBooleanField("enable_mindvibe", obj.enable_mindvibe)
		jgen.writeBooleanField("enable_nutrition", obj.enable_nutrition)
		jgen.writeBooleanField("enable_plan_creation", obj.enable_plan_creation)
		jgen.writeBooleanField("enable_platform_plans", obj.enable_platform_plans)
		jgen.writeBooleanField("enable_progress_tracker", obj.enable_progress_tracker)
		jgen.writeBooleanField("enable_qrcodes", obj.enable_qrcodes)
		jgen.writeBooleanField("enable_questionnaires", obj.enable_questionnaires)
		jgen.writeBooleanField("enable_schedule", obj.enable_schedule)
		jgen.writeBooleanField("enable_touch_app", obj.enable_touch_app)
		jgen.writeBooleanField("enable_training", obj.enable_training)
		jgen.writeBooleanField("enable_video_service", obj.enable_video_service)
		jgen.writeBooleanField("feature_club_account_info", obj.feature_club_account_info)
		jgen.writeBooleanField("hide_all_gender_options", obj.hide_all_gender_options)
		jgen.writeBooleanField("hide_app_intake_personal_info", obj.hide_app_intake_personal_info)
		if (writeStartAndEnd) {
			jgen.writeEndObject()
		}
	}
}
