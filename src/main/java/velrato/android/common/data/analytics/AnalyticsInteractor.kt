/*
 * Sends analytics events to Firebase for every user and, when the user has coaching features, also
 * to an Amplitude client built on first use. The track helpers turn an event and optional
 * parameters into a Bundle of strings and funnel into sendEvent. sendEvent logs to Firebase,
 * converts the Bundle to JSON for Amplitude and writes a debug log line. Screen views all go out
 * as SCREEN_EVENT, with the screen carried as a parameter. setUserProperties pushes user,
 * membership and club attributes from UserDetails and stored preferences to Firebase, then mirrors
 * them into one Amplitude identify call. The injected fields must be set before any event or
 * property is sent.
 */
package velrato.android.common.data.analytics

import android.content.Context
import android.os.Bundle
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.amplitude.api.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.injection.qualifier.Application
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

/**
 * Constructor injection supplies only the application context. The other dependencies arrive by
 * field injection after construction.
 */
class AnalyticsInteractor @Inject constructor(
    @Application private val context: Context
) {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    /**
     * Created eagerly in the constructor, so Firebase logging depends on none of the injected
     * fields.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Resolved once, on the first event or property call. If the user lacks coaching features at
     * that moment, the value stays null for the life of this object and no Amplitude traffic is
     * sent.
     */
    private val amplitudeAnalytics: AmplitudeClient? by lazy {
        var amplitude: AmplitudeClient? = null
        if (userDetails.hasCoachingFeatures()) {
            // Uses the default Amplitude instance and the coach API key from string resources.
            // Foreground tracking, advertising-ID device IDs and automatic session events are
            // turned on, and the user ID matches the one given to Firebase.
            amplitude = Amplitude.getInstance(null).initialize(context, context.getString(R.string.amplitude_coach_api_key_live))
            amplitude.enableForegroundTracking(VelratoAppBase.instance)
            amplitude.useAdvertisingIdForDeviceId()
            amplitude.trackSessionEvents(true)
            amplitude.setUserId(userDetails.userId.toString())
        }
        amplitude
    }

    fun trackEvent(event: AnalyticsEvent, parameters: Map<AnalyticsParameterEvent, String>?) {
        // Null parameters become an empty Bundle. Otherwise each entry becomes a string extra
        // keyed by its parameterName, in map iteration order.
        if (parameters == null) {
            sendEvent(event, Bundle())
        } else {
            val bundle = Bundle()
            for ((eventParameterEvent, value) in parameters) {
                bundle.putString(eventParameterEvent.parameterName, value)
            }
            sendEvent(event, bundle)
        }
    }

    /**
     * Each event reaches Firebase under its technicalName with the Bundle as given. Amplitude,
     * when present, gets the same name with the Bundle turned into JSON. The debug log line is
     * written in both cases.
     */
    fun sendEvent(event: AnalyticsEvent, bundle: Bundle) {
        val eventName = event.technicalName
        firebaseAnalytics.logEvent(eventName, bundle)

        amplitudeAnalytics?.let {
            val amplitudeJson: JSONObject = if (!bundle.isEmpty()) {
                val amplitudeJsonInternal = JSONObject()
                // A key whose value cannot be stored is logged as an exception and skipped, so the
                // remaining keys still reach Amplitude. For example, a Bundle with two string
                // extras yields a JSON object with the same two key and value pairs.
                for (key in bundle.keySet()) {
                    try {
                        amplitudeJsonInternal.put(key, JSONObject.wrap(bundle.get(key)))
                    } catch (e: JSONException) {
                        Logger.recordException(e)
                    }
                }
                amplitudeJsonInternal
            } else {
                JSONObject()
            }
            // The event time is taken after the JSON conversion and passed to Amplitude
            // explicitly.
            val timestamp = System.currentTimeMillis()

            // Event type must be non-blank and the client initialized before logging
            val nullsafeEventType = event.technicalName
            // A blank technicalName is not sent to Amplitude; it is logged under the Amplitude
            // client's tag instead. Firebase has already received the event by this point.
            val isValidEvent = if (Utils.isEmptyString(nullsafeEventType)) {
                Logger.logWithTag(
                    "Argument eventType cannot be null or blank in logEvent()",
                    "com.amplitude.api.AmplitudeClient"
                )
                false
            } else {
                // The client checks its own setup (context and API key) when it logs.
                true
            }
            if (isValidEvent) {
                // The arguments are no group properties, the timestamp above, and false for the
                // out-of-session flag.
                it.logEvent(nullsafeEventType, amplitudeJson, null, timestamp, false)
            }
        }

        Logger.logWithTag("${event.technicalName} : $bundle", "AnalyticsInteractor")
    }

    /**
     * The screen is identified only by its parameters. The event name is always SCREEN_EVENT's
     * technicalName.
     */
    fun sendScreenEvent(parameters: Map<AnalyticsParameterEvent, String>) {
        val bundle = Bundle()
        for ((eventParameterEvent, value) in parameters) {
            bundle.putString(eventParameterEvent.parameterName, value)
        }

        sendEvent(AnalyticsEvent.SCREEN_EVENT, bundle)
    }

    /**
     * Equivalent to trackEvent with null parameters, so the event goes out with an empty Bundle.
     */
    fun trackAction(actionEvent: AnalyticsEvent) {
        trackEvent(actionEvent, null)
    }

    fun trackActionWithParameters(actionEvent: AnalyticsEvent, parameters: AnalyticsParameterBuilder) {
        trackEvent(actionEvent, parameters.parameters)
    }

    fun trackDeviceListClick(deviceType: String, deviceName: String?) =
        trackDeviceAction(AnalyticsEvent.ACTION_DEVICE_LIST_CLICK, deviceType, deviceName)

    fun trackDeviceScanResultClick(deviceType: String, deviceName: String?) =
        trackDeviceAction(AnalyticsEvent.ACTION_DEVICE_SCAN_RESULT_CLICK, deviceType, deviceName)

    /**
     * CONTENT_TYPE is always set. CONTENT_NAME is added only when deviceName is non-null, so a
     * null name yields a one-parameter event.
     */
    private fun trackDeviceAction(event: AnalyticsEvent, deviceType: String, deviceName: String?) {
        val parameters = AnalyticsParameterBuilder().putParameter(AnalyticsParameterEvent.CONTENT_TYPE, deviceType)
        deviceName?.let { parameters.putParameter(AnalyticsParameterEvent.CONTENT_NAME, it) }
        trackActionWithParameters(event, parameters)
    }

    fun trackScreen(screen: AnalyticsScreen) {
        val parameters = AnalyticsParameterBuilder()
        parameters.putParameter(AnalyticsParameterEvent.SCREEN_NAME, screen.screenName)
        sendScreenEvent(parameters.parameters)
    }

    /**
     * Writes SCREEN_NAME into the caller's builder, replacing any SCREEN_NAME already there. The
     * builder therefore stays changed after the call.
     */
    fun trackScreenWithParameters(screen: AnalyticsScreen, parameters: AnalyticsParameterBuilder) {
        parameters.putParameter(AnalyticsParameterEvent.SCREEN_NAME, screen.screenName)
        sendScreenEvent(parameters.parameters)
    }

    /**
     * Reported as a screen view of WEB_PAGE with the URL in SOURCE, not as an action event.
     */
    fun trackWebPage(url: String) {
        val parameters = AnalyticsParameterBuilder()
        parameters.putParameter(AnalyticsParameterEvent.SOURCE, url)
        trackScreenWithParameters(AnalyticsScreen.WEB_PAGE, parameters)
    }

    /**
     * Firebase properties are set first. The Amplitude block below recomputes the same values and
     * adds superclub_id and subdomain, which Firebase does not receive, so both lists must be
     * updated when adding a property. Flags are sent as the strings 1 and 0.
     */
    fun setUserProperties() {
        firebaseAnalytics.setUserId(userDetails.userId.toString())

        firebaseAnalytics.setUserProperty("vg_app_id", context.packageName)

        firebaseAnalytics.setUserProperty("user_gender", userDetails.profileGender.initial)

        // Age is computed from the stored birthdate. When none is stored, the fallback date passed
        // to getString is used.
        firebaseAnalytics.setUserProperty(
            "user_age",
            userDetails.getAgeFromBirthdate(VelratoAppBase.prefs.getString("profile.birthdate", "01-01-1980")).toString()
        )

        firebaseAnalytics.setUserProperty("user_has_club", if (userDetails.hasPrimaryClub()) "1" else "0")

        firebaseAnalytics.setUserProperty("user_is_pro", if (userDetails.isPro) "1" else "0")

        val intakeDifficulty = userDetails.intakeDifficulty
        if (intakeDifficulty != null) {
            firebaseAnalytics.setUserProperty("user_level", intakeDifficulty.technicalName)
        }

        // The intake goal is reported only when no club enables custom goals, and only if a goal
        // was selected.
        if (!ClubFeatures.isEnabledByAnyClub(ClubFeatureOption.CUSTOM_GOALS)) {
            val goal = goalRetrieveInteractor.getIntakeSelectedGoal()
            if (goal != null) {
                firebaseAnalytics.setUserProperty("user_vg_goal", goal.name)
            }
        }

        // Coach status depends on the current club. Example: coachClubIds [12, 40] with
        // currentClubId 40 gives member_is_coach 1 and member_type staff; with currentClubId 7 it
        // gives 0 and client.
        val isCoach = userDetails.coachClubIds.contains(userDetails.currentClubId)
        val isClubManager = VelratoAppBase.prefs.longListContains(userDetails.currentClubId, "profile.admin_clubs")
        val clubMemberId = VelratoAppBase.prefs.getString(
            "member.club_member_id",
            ""
        )
        val externalMemberId = VelratoAppBase.prefs.getString(
            "member.external_member_id",
            ""
        )

        firebaseAnalytics.setUserProperty("member_is_coach", if (isCoach) "1" else "0")
        firebaseAnalytics.setUserProperty("member_type", if (isCoach) "staff" else "client")
        firebaseAnalytics.setUserProperty("member_is_club_manager", if (isClubManager) "1" else "0")
        // Empty stored member IDs are not sent, so this call leaves those properties unchanged.
        if (clubMemberId.isNotEmpty()) {
            firebaseAnalytics.setUserProperty("member_club_member_id", clubMemberId)
        }
        if (externalMemberId.isNotEmpty()) {
            firebaseAnalytics.setUserProperty("member_external_id", externalMemberId)
        }

        // Without a primary club, club_id is the literal 1 and club_name is the fixed fallback
        // below. With one, the current club ID and the stored primary club name are used, and the
        // name is empty if none is stored.
        var clubId = "1" // No club id
        if (userDetails.hasPrimaryClub()) {
            clubId = userDetails.currentClubId.toString()
        }
        firebaseAnalytics.setUserProperty("club_id", clubId)

        var clubName = "Fitplanner"
        if (userDetails.hasPrimaryClub()) {
            clubName = VelratoAppBase.prefs.getString("primary_club.name", "")
        }
        firebaseAnalytics.setUserProperty("club_name", clubName)

        firebaseAnalytics.setUserProperty("club_is_freemium", if (ClubFeatures.isFreemiumCoaching()) "1" else "0")

        // The freemium tier is sent only when the user has coaching features and freemium coaching
        // applies. A missing stored tier falls back to the FREE type's simpleName.
        if (userDetails.hasCoachingFeatures() &&
            ClubFeatures.isFreemiumCoaching()
        ) {
            firebaseAnalytics.setUserProperty(
                "club_freemium_tier",
                VelratoAppBase.prefs.getString(
                    "primary_club.coach_app_membership_tier",
                    CoachMembership.Type.FREE.simpleName
                )
            )
        }

        // Reading amplitudeAnalytics here may trigger its lazy creation.
        if (amplitudeAnalytics != null) {
            val identifyEvent = Identify()
            identifyEvent.set("vg_app_id", context.packageName)
            identifyEvent.set("user_gender", userDetails.profileGender.initial)
            identifyEvent.set(
                "user_age",
                userDetails.getAgeFromBirthdate(VelratoAppBase.prefs.getString("profile.birthdate", "01-01-1980")).toString()
            )
            identifyEvent.set("user_has_club", if (userDetails.hasPrimaryClub()) "1" else "0")
            identifyEvent.set("user_is_pro", if (userDetails.isPro) "1" else "0")
            val identifyIntakeDifficulty = userDetails.intakeDifficulty
            if (identifyIntakeDifficulty != null) {
                identifyEvent.set("user_level", identifyIntakeDifficulty.technicalName)
            }
            if (!ClubFeatures.isEnabledByAnyClub(ClubFeatureOption.CUSTOM_GOALS)) {
                val identifyGoal = goalRetrieveInteractor.getIntakeSelectedGoal()
                if (identifyGoal != null) {
                    identifyEvent.set("user_vg_goal", identifyGoal.name)
                }
            }
            val identifyIsCoach = userDetails.coachClubIds.contains(userDetails.currentClubId)
            val identifyIsClubManager = VelratoAppBase.prefs.longListContains(userDetails.currentClubId, "profile.admin_clubs")
            val identifyClubMemberId = VelratoAppBase.prefs.getString(
                "member.club_member_id",
                ""
            )
            val identifyExternalMemberId = VelratoAppBase.prefs.getString(
                "member.external_member_id",
                ""
            )
            identifyEvent.set("member_is_coach", if (identifyIsCoach) "1" else "0")
            identifyEvent.set("member_type", if (identifyIsCoach) "staff" else "client")
            identifyEvent.set("member_is_club_manager", if (identifyIsClubManager) "1" else "0")
            if (identifyClubMemberId.isNotEmpty()) {
                identifyEvent.set("member_club_member_id", identifyClubMemberId)
            }
            if (identifyExternalMemberId.isNotEmpty()) {
                identifyEvent.set("member_external_id", identifyExternalMemberId)
            }
            var identifyClubId = "1" // No club id
            var identifyClubName = "Fitplanner"
            // superclub_id defaults to 0 and, like club_id and club_name, is replaced only when a
            // primary club exists.
            var identifySuperclubId = "0" // No superclub id
            if (userDetails.hasPrimaryClub()) {
                identifyClubId = userDetails.currentClubId.toString()
                identifySuperclubId = userDetails.superclubId.toString()
                identifyClubName = VelratoAppBase.prefs.getString("primary_club.name", "")
            }
            identifyEvent.set("club_id", identifyClubId)
            identifyEvent.set("superclub_id", identifySuperclubId)
            identifyEvent.set("club_name", identifyClubName)
            identifyEvent.set("club_is_freemium", if (ClubFeatures.isFreemiumCoaching()) "1" else "0")

            if (userDetails.hasCoachingFeatures() &&
                ClubFeatures.isFreemiumCoaching()
            ) {
                identifyEvent.set(
                    "club_freemium_tier",
                    VelratoAppBase.prefs.getString(
                        "primary_club.coach_app_membership_tier",
                        CoachMembership.Type.FREE.simpleName
                    )
                )
            }
            // Set sub domain club name
            if (VelratoAppBase.prefs.containsKey("primary_club.domain")) {
                // Only reached when the key exists. The fixed domain suffix is stripped, so a
                // stored domain made of a club part followed by that suffix is sent as the club
                // part alone.
                val subDomainClubName = VelratoAppBase.prefs.sharedPreferences.getString("primary_club.domain", null)!!
                identifyEvent.set("subdomain", subDomainClubName.replace(".fitplanner.example", ""))
            }
            // The lazy delegate returns the same cached instance that was checked for null above.
            val amplitude = amplitudeAnalytics!!
            val identifyProperties = identifyEvent.getUserPropertiesOperations()
            // identify is called only when at least one property operation was collected.
            if (identifyProperties.length() != 0) {
                amplitude.identify(identifyEvent)
            }
        }
    }

    /**
     * Records ACTION_SYNC_STARTED with the sync method in METHOD.
     */
    fun trackSyncStarted(method: String) {
        val parameters = AnalyticsParameterBuilder()
        parameters.putParameter(AnalyticsParameterEvent.METHOD, method)
        trackActionWithParameters(AnalyticsEvent.ACTION_SYNC_STARTED, parameters)
    }
}
