/*
 * Answers which app features are on, from boolean flags under "feature." and "primary_club." keys
 * in the shared VelratoAppBase.prefs store. The companion reads flags that need nothing but prefs,
 * with fixed defaults. The injected instance mirrors several of them and adds checks that also
 * consult UserDetails and take defaults from boolean resources through the injected Context. Users
 * with coaching features get several features regardless of the stored flags, and all three plan
 * checks sit behind the activity calendar check.
 */
package velrato.android.common.domain.model.club

import android.content.Context
import androidx.annotation.BoolRes
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ClubFeatures
@Inject constructor() {

    // Field-injected after construction, so instance methods that use context or userDetails need
    // injection to have finished; calling them earlier throws
    // UninitializedPropertyAccessException.
    @Inject lateinit var context: Context
    @Inject lateinit var userDetails: UserDetails

    // Flags here need no injection and default to false, except isFeatureEnabled, which defaults
    // to true.
    companion object {

        fun isFitzoneEnabled(): Boolean =
            VelratoAppBase.prefs.getOrPutBoolean("feature.enable_fitzone", false)

        fun isFreemiumCoaching(): Boolean =
            VelratoAppBase.prefs.getOrPutBoolean("primary_club.is_freemium_coaching", false)

        fun isAllGenderOptionsHidden(): Boolean =
            VelratoAppBase.prefs.getOrPutBoolean("feature.hide_all_gender_options", false)

        fun isNonFitnessClub(): Boolean =
            VelratoAppBase.prefs.getOrPutBoolean("primary_club.is_nonfitness", false)

        fun isScheduleDayViewEnabled(): Boolean =
            VelratoAppBase.prefs.getOrPutBoolean("feature.enable_schedule_day_view", false)

        fun isFlexibleScheduleEnabled(): Boolean =
            VelratoAppBase.prefs.getOrPutBoolean("feature.enable_flexible_schedule", false)

        fun isFitnessOnDemandForNonProEnabled(): Boolean =
            VelratoAppBase.prefs.getOrPutBoolean(
                "feature.enable_fitness_on_demand_for_non_pro_users",
                false
            )

        fun isVideoWorkoutsEnabled(): Boolean =
            VelratoAppBase.prefs.getOrPutBoolean(
                "feature.enable_video_workouts",
                false
            )

        /**
         * Builds the key from the option's key, so APP_INTAKE_PERSONAL_INFO is read as "feature."
         * plus that key; a flag never stored counts as enabled.
         */
        fun isFeatureEnabled(feature: ClubFeatureOption): Boolean {
            return VelratoAppBase.prefs.getOrPutBoolean("feature.${feature.key}", true)
        }

        /**
         * Compares the enum name, not its key, against the stored set; with no stored set the
         * default is empty and the result is false.
         */
        fun isEnabledByAnyClub(featureOption: ClubFeatureOption): Boolean {
            val clubFeaturesEnabledByAnyClub = VelratoAppBase.prefs.getStringSet("club_features_enabled_by_any_club", setOf<String>())
            return clubFeaturesEnabledByAnyClub.contains(featureOption.name)
        }

    }

    // The companion's flags, for the callers that ask an injected instance.
    fun isFitzoneEnabled(): Boolean = Companion.isFitzoneEnabled()

    fun isFreemiumCoaching(): Boolean = Companion.isFreemiumCoaching()

    fun isNonFitnessClub(): Boolean = Companion.isNonFitnessClub()

    fun isScheduleDayViewEnabled(): Boolean = Companion.isScheduleDayViewEnabled()

    // JvmName gives the getter another JVM name, since the default one would clash with the
    // isNonFitnessClub() function.
    @get:JvmName("isNonFitnessClubValue")
    val isNonFitnessClub: Boolean
        get() = Companion.isNonFitnessClub()

    fun isFitnessOnDemandForNonProEnabled(): Boolean = Companion.isFitnessOnDemandForNonProEnabled()

    fun isVideoWorkoutsEnabled(): Boolean = Companion.isVideoWorkoutsEnabled()

    @get:JvmName("isVideoWorkoutsEnabledValue")
    val isVideoWorkoutsEnabled: Boolean
        get() = Companion.isVideoWorkoutsEnabled()

    fun isEnabledByAnyClub(featureOption: ClubFeatureOption): Boolean = Companion.isEnabledByAnyClub(featureOption)

    // The club hides the personal info intake when its feature flag is stored as off.
    fun isPersonalInfoIntakeHidden(): Boolean = !isFeatureEnabled(ClubFeatureOption.APP_INTAKE_PERSONAL_INFO)

    // With coaching features the || short-circuits and prefs are not read; otherwise the stored
    // flag is used, defaulting to the resource value.
    fun isChallengesEnabled(): Boolean {
        val hasAccessToFeature = userDetails.hasCoachingFeatures()
            || VelratoAppBase.prefs.getOrPutBoolean("feature.enable_challenges", getBooleanResource(R.bool.feature_enable_challenges_default))

        return hasAccessToFeature
    }

    // False whenever the activity calendar is off, even if the club plans flag is on.
    fun isClubPlansEnabled(): Boolean = isActivityCalendarEnabled() &&
        (userDetails.hasCoachingFeatures() || VelratoAppBase.prefs.getOrPutBoolean("feature.enable_club_plans", getBooleanResource(R.bool.feature_enable_club_plans_default)))
    // The default is true only for users with no primary club when the resource default is true;
    // the Apple test account always gets false.
    fun isHabitsEnabled(): Boolean {
        return VelratoAppBase.prefs.getOrPutBoolean(
            "feature.enable_habits",
            !userDetails.hasPrimaryClub() && getBooleanResource(R.bool.feature_enable_habits_default)
        ) &&
            !userDetails.isAppleTestAccount
    }

    fun isPlatformPlansEnabled(): Boolean = isActivityCalendarEnabled() &&
        (userDetails.hasCoachingFeatures() ||
            VelratoAppBase.prefs.getOrPutBoolean("feature.enable_platform_plans", getBooleanResource(R.bool.feature_enable_platform_plans_default)))

    fun isQrCodesEnabled(): Boolean =
        VelratoAppBase.prefs.getOrPutBoolean("feature.enable_qrcodes", getBooleanResource(R.bool.feature_enable_qrcodes_default))

    // Reads a boolean resource through the injected context.
    fun getBooleanResource(@BoolRes id: Int): Boolean = context.resources.getBoolean(id)

    fun isScheduleEnabled(): Boolean =
        VelratoAppBase.prefs.getOrPutBoolean("feature.enable_schedule", getBooleanResource(R.bool.feature_enable_schedule_default))

    // Gate for every plan check below: the club plans, platform plans and plan creation checks all
    // require it.
    fun isActivityCalendarEnabled(): Boolean {
        val hasAccessToFeature = userDetails.hasCoachingFeatures()
            || VelratoAppBase.prefs.getOrPutBoolean("feature.enable_activity_calendar", getBooleanResource(R.bool.feature_enable_activity_calendar_default))

        return hasAccessToFeature
    }

    fun isClubPickerEnabled(): Boolean =
        VelratoAppBase.prefs.getOrPutBoolean("feature.enable_club_picker", getBooleanResource(R.bool.feature_enable_club_finder_default))

    fun isCommunityEnabled(): Boolean {
        val hasAccessToFeature = userDetails.hasCoachingFeatures()
            || VelratoAppBase.prefs.getOrPutBoolean("feature.enable_community", getBooleanResource(R.bool.feature_enable_community_default))

        return hasAccessToFeature
    }

    fun isNutritionEnabled(): Boolean {
        val hasAccessToFeature = userDetails.hasCoachingFeatures()
            || VelratoAppBase.prefs.getOrPutBoolean("feature.enable_nutrition", getBooleanResource(R.bool.feature_enable_nutrition_default))

        return hasAccessToFeature
    }

    fun isPlanCreationEnabled(): Boolean = isActivityCalendarEnabled() &&
        (userDetails.hasCoachingFeatures()
            || VelratoAppBase.prefs.getOrPutBoolean("feature.enable_plan_creation", getBooleanResource(R.bool.feature_enable_plan_creation_default)))

    fun isProgressTrackerEnabled(): Boolean {
        val hasAccessToFeature = userDetails.hasCoachingFeatures()
            || VelratoAppBase.prefs.getOrPutBoolean("feature.enable_progress_tracker", getBooleanResource(R.bool.feature_enable_progress_tracker_default))

        return hasAccessToFeature
    }
    // Since each part requires the activity calendar, this is false whenever that check is false.
    fun isAnyPlanEnabled(): Boolean = isClubPlansEnabled() || isPlatformPlansEnabled() || isPlanCreationEnabled()

    // Users without a primary club always get it; others need ACTIVITY_RPE in the set of features
    // enabled by any club.
    fun isRpeEnabled(): Boolean = isEnabledByAnyClub(ClubFeatureOption.ACTIVITY_RPE) || !userDetails.hasPrimaryClub()

    // The default follows the primary club state: true with no primary club, false with one,
    // unless a stored flag says otherwise.
    fun isFitnessOnDemandEnabled(): Boolean =
        VelratoAppBase.prefs.getOrPutBoolean(
            "feature.enable_fitness_on_demand",
            !userDetails.hasPrimaryClub()
        )
}
