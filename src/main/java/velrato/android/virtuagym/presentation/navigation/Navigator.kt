/*
 * Turns navigation requests from screens into Android intents and starts them from one injected
 * Activity. Most methods build an Intent, fill its extras under string keys that the target screen
 * must read back unchanged, and pass it to startActivityWithTransition,
 * startActivityForResultWithTransition or startIntent. Those three differ only in whether a
 * request code is sent and whether a custom animation replaces the system default. Results come
 * back to the injected activity's onActivityResult under fixed request codes, and several targets
 * share a code. Some methods first pick the target screen from UserDetails or saved settings, and
 * web content tries a custom tab before falling back to the in-app web page.
 */
package velrato.android.virtuagym.presentation.navigation

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.ActivityOptionsCompat
import com.google.gson.Gson
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.contact.ContactRetriever
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.navigation.ICoachNavigator
import velrato.android.common.presentation.navigation.IConnectionDevicesNavigator
import velrato.android.common.presentation.navigation.IDiaryNavigator
import velrato.android.common.presentation.navigation.IHomeNavigator
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.IProgressNavigator
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.screen.devsettings.view.DevSettingsActivity
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.credit_history.screen.credits.CreditDetailActivity
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice
import velrato.android.features.heartrate.presentation.navigation.IHeartRateNavigator
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserIntentBuilder
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity
import velrato.android.virtuagym.presentation.screen.activity.detail.view.ActivityDetailActivity
import velrato.android.virtuagym.presentation.screen.activity.instructions.view.ActivityInstructionsActivity
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity
import velrato.android.virtuagym.presentation.screen.coach.access.view.CoachingAccessActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.AddClientActivity
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.SelectCoachClientActivity
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeActivity
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivitiesItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewActivity
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.screen.imagezoom.ImageZoomActivity
import velrato.android.virtuagym.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view.NeoHealthGoSettingsActivity
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view.NeoHealthOnyxSettingsActivity
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.view.OpenBluetoothDeviceSettingsActivity
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.TalraVexActivity
import velrato.android.virtuagym.presentation.screen.pro.club.BecomeProPlatformActivity
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileActivity
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.NotificationCenterActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity
import velrato.android.virtuagym.presentation.screen.progress.log.FitnessProgressLoggingActivity
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity
import velrato.android.virtuagym.presentation.screen.scanner.QrCaptureActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterModel
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleActivity
import velrato.android.virtuagym.presentation.screen.schedule.webview.ScheduleWebviewActivity
import velrato.android.virtuagym.presentation.screen.settings.main.view.SettingsActivity
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.view.SearchUsersActivity
import velrato.android.virtuagym.presentation.screen.ixretix.model.IxreTixType
import velrato.android.virtuagym.presentation.screen.ixretix.view.IxreTixActivity
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailActivity
import velrato.android.virtuagym.presentation.screen.training.onboarding.view.TrainingDetailsOnboardingActivity
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.screen.workout.detail.view.WorkoutDetailActivity
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity
import velrato.android.virtuagym.presentation.screen.youtube.YoutubeVideoActivity
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.Serializable
import javax.inject.Inject

/**
 * Implements the feature navigator interfaces so each feature depends only on its own interface,
 * while one object serves them all. The injected constructor takes no arguments and every
 * dependency is field-injected, so no method may run before injection has completed.
 */
class Navigator @Inject constructor() :
    IProgressNavigator,
    IProNavigator,
    IDiaryNavigator,
    IConnectionDevicesNavigator,
    ICoachNavigator,
    ITrainingNavigator,
    IHomeNavigator,
    IHeartRateNavigator {

    /**
     * The screen every navigation starts from. Its onActivityResult receives all for-result calls
     * except the video workout overview, and closeActivity and openCheckInBarcodes finish it.
     * Reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activity: Activity

    /**
     * Consulted at call time to choose between screens (primary club, coaching features) and to
     * supply the current club id, so a change in the user's state affects the next navigation.
     */
    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Opens URLs in a custom tab. Its callers catch any exception it throws and fall back to the
     * in-app WebPageActivity.
     */
    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var displayDensityInteractor: TrainingSettingsDisplayDensityInteractor

    /**
     * Only openVideoWorkoutOverview uses it, and it starts that screen from this navigator's own
     * activity instead of the injected one, so the result goes to that activity.
     */
    @Inject
    internal lateinit var videoWorkoutNavigator: NavigatorVideoWorkout

    /**
     * Turns a site-relative path into a URL that logs the user in; used by openAutologinPage and
     * openAccountInformation.
     */
    @Inject
    lateinit var autologinUrlGenerator: AutologinUrlGenerator

    fun openWorkoutEditor(
        elraLorLocalId: Long,
        startDay: Timestamp,
        difficulty: Difficulty? = null,
        goal: Goal? = null,
        isNewWorkout: Boolean = false,
        openingMessage: Int = 0
    ) {
        // The start day is moved to noon before being converted to millis, so the value the editor
        // receives stays within the same calendar day when it is read back. difficulty and goal
        // may be null and are passed through as given.
        val openWorkoutEditorIntent = Intent(activity, WorkoutEditorActivity::class.java).apply {
            putExtra(
                "extra_construction_parameters",
                WorkoutEditorConstructionParameters(
                    elraLorLocalId,
                    startDay.noon().toMillis(),
                    difficulty,
                    goal
                )
            )
            putExtra("extra_is_new_workout", isNewWorkout)
            putExtra("extra_opening_message", openingMessage)
        }

        // Request code 16 with no custom animation, so the editor result reaches the caller's
        // onActivityResult under that code.
        startActivityForResultWithTransition(
            openWorkoutEditorIntent,
            16,
            null
        )
    }

    override fun openTrainingActivity(
        prefilledQuery: String?,
        enableMultiSelect: Boolean,
        enablePreview: Boolean,
        enableFilters: Boolean,
        showGpsTrackableOnly: Boolean,
        enableSearchBar: Boolean,
        config: ActivityFlowConfig
    ) {
        // Each option is only switched on, never off: a false argument leaves whatever value
        // createIntentBuilder set. For example, enableFilters = false does not disable filters if
        // the builder enables them by default.
        val intentBuilder = ActivityBrowserActivity.createIntentBuilder(
            activity,
            config
        ).apply {
            if (enableFilters) {
                this.enableFilters = true
            }
            if (enableMultiSelect) {
                this.enableMultiSelect = true
            }
            if (enablePreview) {
                this.enablePreview = true
            }
            if (enableSearchBar) {
                this.enableSearchBar = true
            }
            if (showGpsTrackableOnly) {
                this.showGpsTrackableOnly = true
            }
            // Assigned unconditionally, so a null query overwrites any query the builder may
            // already hold.
            this.prefilledQuery = prefilledQuery
        }

        // Request code 31, which openActivityBrowser also uses, so a result handler keyed on 31
        // receives picks from both flows.
        startActivityForResultWithTransition(
            intentBuilder.createIntent(),
            31,
            null
        )
    }

    fun openDeviceSettings(device: BluetoothDevice) {
        // Branches are tested from top to bottom and the first matching type wins. A device that
        // matches none of the listed types starts no screen. Onyx and Onyx SE share one settings
        // screen and differ only in the "onyx_model" extra. Pulse, Beat and the third-party
        // devices share the open Bluetooth settings screen keyed by model.
        when (device) {
            is NeoHealthGo ->
                startActivityWithTransition(
                    Intent(activity, NeoHealthGoSettingsActivity::class.java),
                    ActivityTransition.PUSH_IN_FROM_RIGHT
                )

            is NeoHealthOnyx ->
                openNeoHealthOnyxSettings()

            is NeoHealthOnyxSe -> {
                val intent = Intent(
                    activity,
                    NeoHealthOnyxSettingsActivity::class.java
                )
                intent.putExtra("onyx_model", BluetoothDevice.Model.ONYX_SE)
                startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            }

            is NeoHealthPulse ->
                openBluetoothDeviceSettings(
                    BluetoothDevice.Model.PULSE
                )

            is NeoHealthBeat ->
                openBluetoothDeviceSettings(
                    BluetoothDevice.Model.BEAT
                )

            is PolarDevice ->
                openBluetoothDeviceSettings(
                    BluetoothDevice.Model.POLAR_DEVICES
                )

            is GarminDevice ->
                openBluetoothDeviceSettings(
                    BluetoothDevice.Model.GARMIN_DEVICES
                )

            is MyzoneDevice ->
                openBluetoothDeviceSettings(
                    BluetoothDevice.Model.MYZONE_DEVICES
                )

            is OtherOpenBluetoothDevice ->
                openBluetoothDeviceSettings(
                    BluetoothDevice.Model.OTHER_DEVICES
                )
        }
    }

    /**
     * Only the remote id is known here, so local id 0 is passed. Because openActivityDetail
     * animates only when the local id is above 0, this path opens the detail with the system
     * default animation.
     */
    override fun openTrainingById(activityId: Long, activityFlowConfig: ActivityFlowConfig) {
        openActivityDetail(0, activityId, activityFlowConfig)
    }

    fun openChallengeDetail(challenge: Challenge, isFromHistory: Boolean) {
        // Both the remote id and the whole Challenge are sent, so the detail screen gets the id
        // and a full copy of the challenge.
        val intent = Intent(activity, ChallengeDetailActivity::class.java)
        intent.putExtra("extra_challenge_id", challenge.remoteId)
        intent.putExtra("extra_challenge", challenge)
        intent.putExtra("is_history_challenge", isFromHistory)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openChallengeOverview(prefilledQuery: String?) {
        val intent = Intent(activity, ChallengeOverviewActivity::class.java)
        intent.putExtra("extra_prefilled_query", prefilledQuery)
        // The overview is always opened outside history mode from here.
        intent.putExtra("ENABLE_HISTORY_MODE", false)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openExternalUrl(url: String) {
        // Any exception from the custom tab, not just a missing browser, sends the URL to the
        // in-app web page under a fixed title instead.
        try {
            externalActionHandler.openCustomTab(url)
        } catch (e: Exception) {
            val intent = WebPageActivity.createIntent(activity, url, "Mindvibe")
            startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    fun openClubDetail() {
        val clubDetailIntent = Intent(activity, ClubDetailActivity::class.java)
        // The null is cast to Serializable? so that Kotlin resolves one putExtra overload. The key
        // is still present with a null value.
        clubDetailIntent.putExtra("extra_club_id", null as Serializable?)
        clubDetailIntent.putExtra("extra_is_from_club_switcher", false)

        // Request code 24 is shared with openSchedule and openScheduleDetailsForResult, so a
        // handler keyed on 24 receives results from all three screens.
        startActivityForResultWithTransition(
            clubDetailIntent,
            24,
            ActivityTransition.PUSH_IN_FROM_RIGHT
        )
    }

    @JvmOverloads
    fun openClubFinder(serviceIds: ArrayList<String>) {
        val intent = Intent(activity, ClubFinderActivity::class.java)
        intent.putExtra(ClubFinderActivity.extraServicesKey, serviceIds)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    override fun openProScreen(proMessage: Int?) {
        // Users with a primary club get the platform pro screen with the push animation. Everyone
        // else gets the generic pro features screen with a fade, started directly so that the fade
        // replaces the push animation.
        if (userDetails.hasPrimaryClub()) {
            startActivityWithTransition(
                Intent(activity, BecomeProPlatformActivity::class.java),
                ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        } else {
            val intent = Intent(activity, ProFeaturesActivity::class.java)
            // proMessage is nullable and is stored as a boxed value, so the receiving screen may
            // find a null message.
            intent.putExtra("pro_message", proMessage)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        }
    }

    fun openCoachClientDetail(numberOfNewItems: Int, timestamp: Timestamp) {
        val intent = Intent(activity, CoachClientDetailActivity::class.java)
        intent.putExtra("extra_open_on_calendar_widget_day", timestamp)
        intent.putExtra("extra_amount_of_activities_added", numberOfNewItems)
        // With SINGLE_TOP plus CLEAR_TOP, if the client detail is already on the back stack,
        // everything above it is closed and that instance receives the new extras instead of a
        // second copy being created. No custom animation is applied because the intent goes
        // through startIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startIntent(intent)
    }

    fun openCoachDetail(
        coachProfile: CoachProfile,
        forceRefresh: Boolean,
        sharedElementActivityOptions: ActivityOptionsCompat?,
        assignedCoachesIds: ArrayList<Long>
    ) {
        val coachDetailIntent = Intent(activity, CoachDetailActivity::class.java)
        coachDetailIntent.putExtra("extra_coach_id", coachProfile.userId)
        coachDetailIntent.putExtra("extra_coach_profile", coachProfile)
        coachDetailIntent.putExtra("extra_reload_coach_profile", forceRefresh)
        coachDetailIntent.putExtra("extra_connected_coach_ids", assignedCoachesIds)

        // A shared-element transition is used when options are given. overridePendingTransition(0,
        // 0) switches off the window animation so that only the shared element moves. Without
        // options, the usual push animation is used.
        if (sharedElementActivityOptions != null) {
            activity.startActivity(coachDetailIntent, sharedElementActivityOptions.toBundle())
            activity.overridePendingTransition(0, 0)
        } else {
            startActivityWithTransition(coachDetailIntent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    fun openComposePost() {
        val intent = Intent(activity, ComposePostActivity::class.java)
        intent.putExtra("extra_type", ComposePostActivity.Type.OWN_USER)
        // Request code 9, no custom animation.
        startActivityForResultWithTransition(
            intent,
            9,
            null
        )
    }

    fun openCreditDetail(credit: ClubMemberCredit) {
        val intent = Intent(activity, CreditDetailActivity::class.java)
        intent.putExtra("extra_club_member_credit", credit)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openDevSettings() {
        val intent = Intent(activity, DevSettingsActivity::class.java)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openDiary(startLoadDate: Timestamp?, modifiedActivitiesData: DiaryModifiedActivitiesData?) {
        val intent = Intent(activity, DiaryActivity::class.java)
        intent.putExtra(
            "extra_diary_modified_data",
            modifiedActivitiesData
        )

        // A null date falls back to now. In both cases the time is reset with withTime(0, 0, 0)
        // before conversion to millis, so two dates on the same day send the same value.
        val timestamp = startLoadDate ?: Timestamp.Factory.now()
        val startDate = timestamp.withTime(0, 0, 0)
        intent.putExtra(
            "extra_start_load_date",
            startDate.toMillis()
        )

        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openPasswordReset() {
        // Club id 1 adds nothing to the URL. Any other id is appended as a query parameter, for
        // example club id 42 gives the configured URL followed by "&preferred_club_id=42".
        val clubId = activity.resources.getInteger(R.integer.club_id)
        val clubIdString = if (clubId == 1) "" else "&preferred_club_id=$clubId"
        val url = activity.getString(R.string.password_reset_url) + clubIdString
        val title = activity.getString(R.string.password_reset_title)
        val intent = WebPageActivity.createIntent(activity, url, title)
        // Started without a custom animation or request code.
        startIntent(intent)
    }

    fun openGroupDetail(id: Int) {
        val intent = Intent(activity, GroupDetailActivity::class.java)
        intent.putExtra("extra_group_id", id)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openGroupOverview() {
        startActivityWithTransition(
            Intent(activity, GroupOverviewActivity::class.java),
            ActivityTransition.PUSH_IN_FROM_RIGHT
        )
    }

    /** Groups are created on the website: its group form opens in the in-app web page. */
    fun openCreateGroup() {
        openAutologinPage("groups/create", activity.getString(R.string.groups))
    }

    fun openIxreTix(showOnlyGroupsAllowedToPost: Boolean, isForResult: Boolean) {
        val ixreTixIntent = Intent(activity, IxreTixActivity::class.java)
        // The tab is always GROUP here. The for-result flag is also sent as an extra so that the
        // screen knows to return a selection.
        ixreTixIntent.putExtra("extra_selected_tab", IxreTixType.GROUP)
        ixreTixIntent.putExtra(
            "extra_is_started_for_result",
            isForResult
        )
        ixreTixIntent.putExtra(
            "extra_show_only_groups_allowed_to_post",
            showOnlyGroupsAllowedToPost
        )

        // For-result starts use request code 8, which openSearchUsers also uses for its result.
        if (isForResult) {
            startActivityForResultWithTransition(
                ixreTixIntent,
                8,
                ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        } else {
            startActivityWithTransition(ixreTixIntent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    override fun openHome() {
        // Coaches land on the coach home and everyone else on the regular home.
        val intent = if (userDetails.hasCoachingFeatures()) {
            Intent(activity, CoachHomeActivity::class.java)
        } else {
            HomeActivity.createNotificationIntent(activity, false)
        }
        // CLEAR_TOP removes screens above an existing home instance. PREVIOUS_IS_TOP makes the
        // launching activity count as the top when the new intent is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
        startIntent(intent)
    }

    fun openImageZoom(imageId: String) {
        val intent = Intent(activity, ImageZoomActivity::class.java)
        intent.putExtra("extra_image_id", imageId)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openAutologinPage(redirectPath: String, title: String) {
        // The URL is built once for the path and always opens in the in-app web page with the
        // open-in-browser button shown, under request code 38.
        val url = autologinUrlGenerator.buildAutologinUrl(redirectPath)
        openWebPage(url, title, true)
    }

    fun openWebPage(url: String, title: String, showButton: Boolean) {
        // showButton decides whether the page may be opened in an external browser. Every web page
        // started here returns under request code 38.
        val intent = WebPageActivity.createIntent(activity, url, title, allowOpenInBrowser = showButton)
        startActivityForResultWithTransition(
            intent,
            38,
            ActivityTransition.PUSH_IN_FROM_RIGHT
        )
    }

    @JvmOverloads
    fun openAccountInformation(subLocation: String?) {
        // An empty or null subLocation gives the base services path. For example, subLocation
        // "billing", username "u1" and club 5 give "user/u1/myservices/billing?user_club=5".
        var accountInfoLocation = if (!TextUtils.isEmpty(subLocation)) {
            "user/%s/myservices/$subLocation"
        } else {
            "user/%s/myservices"
        }
        // The %s placeholder is filled from the stored profile username, read from shared
        // preferences at call time.
        val username =
            VelratoAppBase.prefs.sharedPreferences.getString("profile.username_url", null)
        accountInfoLocation = String.format(accountInfoLocation, username)
        accountInfoLocation += "?user_club=" + userDetails.currentClubId

        // The custom tab is tried first. On any exception the same path is opened in the in-app
        // autologin page, which builds the autologin URL again from that path.
        try {
            externalActionHandler.openCustomTab(autologinUrlGenerator.buildAutologinUrl(accountInfoLocation))
        } catch (e: Exception) {
            openAutologinPage(accountInfoLocation, "Account Information")
        }
    }

    fun openSchedule(clubId: Long, filterModel: ScheduleFilterModel?, startDate: Timestamp) {
        val scheduleIntent = Intent(activity, ScheduleActivity::class.java)
        scheduleIntent.putExtra("extra_club_id", clubId)
        scheduleIntent.putExtra("extra_start_date", startDate)

        // The filter is only attached when it exists and reports filters. An empty filter model is
        // left out, so the schedule behaves as if none were given.
        if (filterModel != null && filterModel.hasFilters()) {
            scheduleIntent.putExtra("extra_preset_filter", filterModel)
        }
        startActivityForResultWithTransition(
            scheduleIntent,
            24,
            ActivityTransition.PUSH_IN_FROM_RIGHT
        )
    }

    /**
     * Defaults to no filter and the current moment, and always uses the user's current club.
     */
    fun openScheduleForDate(
        filterModel: ScheduleFilterModel? = null,
        startDate: Timestamp = Timestamp.Factory.now()
    ) =
        openSchedule(userDetails.currentClubId, filterModel, startDate)

    fun openOnyxMeasurement(measurement: NeoHealthOnyxMeasurement) {
        val intent = Intent(activity, NeoHealthOnyxMeasurementActivity::class.java)
        // The measurement travels as a Gson JSON string rather than a parcelable, so the receiving
        // screen must parse it back with a compatible model.
        intent.putExtra("extra_measurement", Gson().toJson(measurement))
        // SINGLE_TOP plus CLEAR_TOP reuses a measurement screen already on the stack and closes
        // everything above it, so a new reading replaces the shown one instead of stacking a
        // second screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openNeoHealthOnyxSettings() {
        val intent = Intent(activity, NeoHealthOnyxSettingsActivity::class.java)
        intent.putExtra("onyx_model", BluetoothDevice.Model.ONYX)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    override fun openCoachScreen() {
        val intent = Intent(activity, SelectCoachClientActivity::class.java)
        // Request code 14, no custom animation.
        startActivityForResultWithTransition(
            intent,
            14,
            null
        )
    }

    fun openBluetoothDeviceSettings(model: BluetoothDevice.Model) {
        val intent = Intent(
            activity,
            OpenBluetoothDeviceSettingsActivity::class.java
        )
        intent.putExtra("device_model", model)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    override fun openTrainingDay(timestamp: Timestamp, shouldOpenCalendarPicker: Boolean, numberOfNewItems: Int) {
        // The day view lives inside HomeActivity, so this opens home through its calendar widget
        // intent with no custom animation.
        val calendarIntent = HomeActivity.createCalendarWidgetIntent(activity, timestamp, shouldOpenCalendarPicker, numberOfNewItems)
        startIntent(calendarIntent)
    }

    fun openPrivacyStatementUrl() {
        openPrivacyStatement(activity.getString(R.string.privacy_statement_url))
    }

    fun startTrainingDetailsFlow(wrappedIntent: Intent) {
        // Until a display density has been chosen, the onboarding screen is shown first.
        if (TrainingSettingsDisplayDensityInteractor.savedDisplayDensity != null) {
            startActivityForResultWithTransition(
                wrappedIntent,
                23,
                ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        } else {
            val intent = Intent(activity, TrainingDetailsOnboardingActivity::class.java)
            intent.putExtra("extra_forward_intent", wrappedIntent)
            startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    fun openPrivacyStatement(url: String) {
        val title = activity.getString(R.string.privacy_statement)
        val intent = WebPageActivity.createIntent(activity, url, title)
        startIntent(intent)
    }

    override fun openConnectionDevices() {
        val intent = Intent(activity, ConnectionOverviewActivity::class.java)
        // The explicit null filter keeps the key present, so the overview opens with no filter
        // preselected, unlike openConnectionOverview.
        intent.putExtra("preselected_filter", null as Serializable?)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    // The connection overview with one filter preselected.
    fun openConnectionOverview(filter: ConnectionListFilterItem.ConnectionFilter) {
        val intent = Intent(activity, ConnectionOverviewActivity::class.java)
        intent.putExtra("preselected_filter", filter)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openProfessionalProfileEditor(coachProfile: CoachProfile?) {
        val intent = Intent(activity, ProfessionalProfileEditorActivity::class.java)
        if (coachProfile != null) {
            // The profile is sent as JSON and only when it is not null. A missing profile sends no
            // extra at all.
            val serializedProfile = Gson().toJson(coachProfile).toString()
            intent.putExtra(
                ProfessionalProfileEditorActivity.EXTRA_COACH_PROFILE,
                serializedProfile
            )
        }
        // Started directly with request code 12, so no custom animation is applied.
        activity.startActivityForResult(
            intent,
            12
        )
    }

    override fun openProgressForDate(startDate: Timestamp?) {
        val intent = Intent(activity, ProgressOverviewActivity::class.java)
        // false opens the overview on its default page. navigateToBodyComposition sends true for
        // the same key. A null date is passed through as a null extra.
        intent.putExtra("extra_show_body_composition_on_start", false)
        intent.putExtra("extra_selected_date", startDate)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    /** The progress overview opened on its body composition page; [metricType] goes along as an extra. */
    fun navigateToBodyComposition(startDate: Timestamp?, metricType: String) {
        val intent = Intent(activity, ProgressOverviewActivity::class.java)
        intent.putExtra("extra_show_body_composition_on_start", true)
        intent.putExtra("extra_selected_date", startDate)
        intent.putExtra("extra_metric_type", metricType)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openQrCapture(startDate: Timestamp) {
        val intent = Intent(activity, QrCaptureActivity::class.java)
        intent.putExtra("extra_timestamp", startDate)
        // Request code 5, no custom animation.
        startActivityForResultWithTransition(
            intent,
            5,
            null
        )
    }

    fun openSettings() {
        startActivityWithTransition(
            Intent(activity, SettingsActivity::class.java),
            ActivityTransition.PUSH_IN_FROM_RIGHT
        )
    }

    override fun navigateToZone(zoneId: String) {
        val intent = Intent(activity, CoachAntSessionActivity::class.java)
        intent.putExtra("extra_zone_id", zoneId)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openStreamItemDetail(streamItem: StreamItem) {
        val entityType: StreamItem.Type
        // A sticky social update is shown as a MESSAGE and any other as a SOCIAL_UPDATE.
        if (streamItem.socialUpdate.isSticky) {
            entityType = StreamItem.Type.MESSAGE
        } else {
            entityType = StreamItem.Type.SOCIAL_UPDATE
        }

        // The entity id sent is the social update's club id. The full item also goes along as Gson
        // JSON.
        val id = streamItem.socialUpdate.clubId
        val intent = Intent(activity, StreamItemDetailActivity::class.java)
        intent.putExtra("extra_entity_type", entityType)
        intent.putExtra("extra_entity_id", id)
        intent.putExtra("extra_entity_json", Gson().toJson(streamItem))

        // Request code 17, no custom animation.
        startActivityForResultWithTransition(
            intent,
            17,
            null
        )
    }

    override fun openProgressDetail(startDate: Timestamp?, metricType: String) {
        val intent = Intent(activity, FitnessProgressTrackerDetailActivity::class.java)
        intent.putExtra("extra_metric_type", metricType)
        intent.putExtra("extra_selected_date", startDate)
        // Request code 21 is shared with openProgressGraph. Only this one uses the push animation.
        startActivityForResultWithTransition(
            intent,
            21,
            ActivityTransition.PUSH_IN_FROM_RIGHT
        )
    }

    fun openTermsAndConditions() {
        val url = activity.getString(R.string.terms_and_conditions_url)
        val title = activity.getString(R.string.terms_and_conditions_title)
        val intent = WebPageActivity.createIntent(activity, url, title)
        startIntent(intent)
    }

    override fun openProgressGraph(startDate: Timestamp?, metricType: String) {
        val intent = Intent(activity, FitnessProgressLoggingActivity::class.java)
        intent.putExtra("extra_metric_type", metricType)
        intent.putExtra("extra_selected_date", startDate)
        // Same request code 21 as openProgressDetail, but with the system default animation.
        startActivityForResultWithTransition(
            intent,
            21,
            null
        )
    }

    fun openTrainingDetails(
        day: Timestamp,
        displayState: TrainingDetailsPresenter.DisplayState,
        selectedDiaryDayItem: DiaryDayItem?
    ) {
        val intent = Intent(activity, TrainingDetailsActivity::class.java)
        intent.putExtra(
            "extra_timestamp",
            day
        )
        intent.putExtra(
            "extra_display_state",
            displayState
        )

        // The item is cast to match the display state. For PLAN it must be a DiaryWorkoutItem or
        // null, and for SINGLE a DiaryActivitiesItem or null. Any other non-null type throws
        // ClassCastException. Other display states add no item extra.
        when (displayState) {
            TrainingDetailsPresenter.DisplayState.PLAN ->
                intent.putExtra(
                    "extra_diary_workout_item",
                    selectedDiaryDayItem as DiaryWorkoutItem?
                )
            TrainingDetailsPresenter.DisplayState.SINGLE ->
                intent.putExtra(
                    "extra_diary_single_activities_item",
                    selectedDiaryDayItem as DiaryActivitiesItem?
                )
            else -> {}
        }

        // The details screen is not started directly: the display-density check may route it
        // through onboarding first.
        startTrainingDetailsFlow(intent)
    }

    fun openTrainingDetailsForPlan(
        day: Timestamp,
        displayState: TrainingDetailsPresenter.DisplayState,
        planLocalId: Long?,
        planRemoteId: Long?,
        amountOfActivitiesAdded: Int
    ) {
        val intent = Intent(activity, TrainingDetailsActivity::class.java)
        intent.putExtra(
            "extra_timestamp",
            day
        )
        intent.putExtra(
            "extra_display_state",
            displayState
        )
        // Both plan ids are nullable and stored as boxed values, so the details screen may receive
        // either id as null.
        intent.putExtra(
            "extra_plan_instance_local_id",
            planLocalId
        )
        intent.putExtra(
            "extra_plan_instance_remote_id",
            planRemoteId
        )
        intent.putExtra(
            "extra_amount_of_new_activities",
            amountOfActivitiesAdded
        )
        startTrainingDetailsFlow(intent)
    }

    /**
     * Shows the check-in barcodes; after a barcode was created the list already on the back stack
     * is brought back and the screen that created it closes.
     */
    fun openCheckInBarcodes(afterCreate: Boolean) {
        val intent = Intent(activity, CheckInBarcodesActivity::class.java)
        // The flags apply only after a create. The existing barcode list is then brought forward
        // instead of a new one being stacked.
        if (afterCreate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        // finish runs after the start call, so the creating screen leaves the stack once the list
        // is on its way. In the plain case the current screen stays.
        if (afterCreate) {
            activity.finish()
        }
    }

    fun openNotificationCenter() {
        startActivityWithTransition(Intent(activity, NotificationCenterActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    @JvmOverloads
    fun openUserProfile(userId: Int) {
        val userProfileIntent = Intent(activity, UserProfileActivity::class.java)
        userProfileIntent.putExtra("extra_user_id", userId)
        startActivityWithTransition(userProfileIntent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    override fun updateCoachState(shouldClearTop: Boolean, showClientInvitation: Boolean) {
        val intent = Intent(activity, CoachClientDetailActivity::class.java)
        intent.putExtra("show_client_invitation_dialog", showClientInvitation)
        if (shouldClearTop) {
            // Assigning flags replaces all flags, leaving only CLEAR_TOP. This path uses no custom
            // animation, while the other path pushes from the right.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startIntent(intent)
        } else {
            startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    fun openSearchUsers(withResult: Boolean) {
        val intent = Intent(activity, SearchUsersActivity::class.java)
        intent.putExtra("extra_return_user_as_result", withResult)
        // For-result starts use request code 8, the same code as openIxreTix, so the caller must
        // tell the results apart by context.
        if (withResult) {
            startActivityForResultWithTransition(
                intent,
                8,
                ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        } else {
            startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    override fun openProUpsell() {
        val intent = Intent(activity, TalraVexActivity::class.java)
        // NEW_TASK plus CLEAR_TASK discards the whole current task, so the upsell screen becomes
        // the only screen and back leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startIntent(intent)
    }

    fun openVideoWorkoutOverview(config: VideoWorkoutOverviewActivity.Config) {
        // Every step uses the video workout navigator's activity, including the request code 36
        // and the animation, so the result is delivered to that activity rather than the injected
        // one.
        val intent = Intent(videoWorkoutNavigator.activity, VideoWorkoutOverviewActivity::class.java)
        intent.putExtra("extra_flow_data", config)
        videoWorkoutNavigator.activity.startActivityForResult(intent, 36)
        val transition = ActivityTransition.PUSH_IN_FROM_RIGHT
        videoWorkoutNavigator.activity.overridePendingTransition(transition.enterAnim, transition.exitAnim)
    }

    override fun openTrainingScreen(
        sessionGuid: String,
        imageUrl: String,
        skipAnimation: Boolean,
        hideMuscles: Boolean,
        sourceScreen: AnalyticsScreen
    ) {
        val intent = Intent(activity, TrainingSummaryActivity::class.java)
        intent.putExtra("extra_session_guid", sessionGuid)
        intent.putExtra("extra_image_url", imageUrl)
        intent.putExtra("extra_skip_animation", skipAnimation)
        intent.putExtra("extra_hide_muscles", hideMuscles)
        intent.putExtra("extra_source_screen", sourceScreen)

        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    /** The detail of one event of the club's schedule; the result comes back with request code 24. */
    fun openScheduleDetailsForResult(eventId: String, clubId: Long) {
        val intent = Intent(activity, ScheduleEventDetailActivity::class.java)
        intent.putExtra("extra_event_id", eventId)
        intent.putExtra("extra_club_id", clubId)
        startActivityForResultWithTransition(intent, 24, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openScheduleWebview(startDate: Timestamp) {
        val intent = Intent(activity, ScheduleWebviewActivity::class.java)
        // The schedule id is always null here. Only the date tells the web view where to open.
        intent.putExtra("extra_schedule_id", null as String?)
        intent.putExtra(
            "extra_schedule_open_on_date",
            startDate
        )
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openWorkoutDetail(elraLorLocalId: Long, scheduleDay: Timestamp) {
        // Logs the screen name and the chosen date before navigating.
        Logger.logWithTag("WorkoutDetail", "Screen")
        Logger.logWithTag(
            scheduleDay.toDate().toString(),
            "Selected date"
        )

        val intent = Intent(activity, WorkoutDetailActivity::class.java)
        intent.putExtra(
            "extra_plan_definition_local_id",
            elraLorLocalId
        )
        // Like the workout editor, the date is sent as noon of the given day in millis.
        intent.putExtra(
            "extra_selected_date",
            scheduleDay.noon().toMillis()
        )

        // Request code 22, shared with openWorkoutOverview.
        startActivityForResultWithTransition(
            intent,
            22,
            ActivityTransition.PUSH_IN_FROM_RIGHT
        )
    }

    fun openWorkoutOverview(config: WorkoutOverviewActivity.Config) {
        val intent = Intent(activity, WorkoutOverviewActivity::class.java)
        intent.putExtra("extra_flow_data", config)
        startActivityForResultWithTransition(
            intent,
            22,
            ActivityTransition.PUSH_IN_FROM_RIGHT
        )
    }

    fun openCoachingAccess(loggedMessage: String?, isSmartLockEnabled: Boolean) {
        // The developer flag that forces the access screen is cleared before navigating, so it
        // takes effect once per setting.
        VelratoAppBase.prefs.putBoolean(
            "dev.force_cma_access_screen",
            false
        )
        // Coaches get the coaching access screen with the smart-lock flag. Others get the other
        // access screen, which receives only the logged message.
        val intent = if (userDetails.hasCoachingFeatures()) {
            Intent(activity, CoachingAccessActivity::class.java).apply {
                putExtra("extra_logged_message", loggedMessage)
                putExtra("extra_use_google_smart_lock", isSmartLockEnabled)
            }
        } else {
            Intent(activity, CmaAccessActivity::class.java).apply {
                putExtra("extra_logged_message", loggedMessage)
            }
        }
        // CLEAR_TASK is set together with NEW_TASK. Because flags are assigned rather than added,
        // no other flags survive.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startIntent(intent)
    }

    fun openWorkoutOverviewForDay(startDate: Timestamp, scheduleRemoteId: String?) {
        // Opens the overview for one day, with the third Config value left null.
        openWorkoutOverview(
            WorkoutOverviewActivity.Config(
                startDate,
                scheduleRemoteId,
                null
            )
        )
    }

    fun openYoutubeVideo(youtubeId: String) {
        val intent = Intent(activity, YoutubeVideoActivity::class.java)
        intent.putExtra("extra_video_id", youtubeId)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun goToActivityBrowserForChallenge(activityIds: List<Int>) {
        openActivityBrowser(ChallengeActivitiesBrowserFilter(activityIds))
    }

    fun openActivityBrowser(intentBuilder: (ActivityBrowserIntentBuilder) -> ActivityBrowserIntentBuilder) {
        // The flow config is stamped with the current time and marked as downloaded and locked
        // before the browser is built from it.
        val flowConfigBuilder = ActivityFlowConfig.Builder()
        flowConfigBuilder.lastUpdated = Timestamp.Factory.now()
        flowConfigBuilder.isDownloaded = true
        flowConfigBuilder.isLocked = true
        val flowConfig = flowConfigBuilder.build()

        // Filters, search, preview and multi-select are enabled first. The caller's function then
        // receives this builder and may change more options or return a different builder, whose
        // intent is the one started.
        val initialConfig =
            ActivityBrowserActivity.createIntentBuilder(activity, flowConfig)
                .apply { enableFilters = true }
                .apply { enableSearchBar = true }
                .apply { enablePreview = true }
                .apply { enableMultiSelect = true }
        // Request code 31, the same code as openTrainingActivity.
        startActivityForResultWithTransition(
            intentBuilder(initialConfig).createIntent(),
            31,
            null
        )
    }

    /**
     * overridePendingTransition must follow startActivity directly to affect this start. With a
     * null transition the system default animation plays.
     */
    fun startActivityWithTransition(intent: Intent, transition: ActivityTransition?) {
        activity.startActivity(intent)
        if (transition != null) {
            activity.overridePendingTransition(
                transition.enterAnim,
                transition.exitAnim
            )
        }
    }

    fun startActivityForResultWithTransition(
        intent: Intent,
        requestCode: Int,
        transition: ActivityTransition?
    ) {
        // Same as startActivityWithTransition but sends a request code, so the result comes back
        // to the injected activity.
        activity.startActivityForResult(intent, requestCode)
        if (transition != null) {
            activity.overridePendingTransition(
                transition.enterAnim,
                transition.exitAnim
            )
        }
    }

    fun openActivityDetail(
        activityIdLocal: Long,
        activityIdRemote: Long,
        activityFlowConfig: ActivityFlowConfig
    ) {
        // Request code 30. The push animation is used only for a positive local id, so 5 animates
        // while 0 or a negative value keeps the default.
        startActivityForResultWithTransition(
            ActivityDetailActivity.createIntent(
                activity,
                activityIdLocal,
                activityIdRemote,
                activityFlowConfig
            ),
            30,
            if (activityIdLocal > 0) ActivityTransition.PUSH_IN_FROM_RIGHT else null
        )
    }

    fun openActivityInstructions(definition: ActivityDefinition) {
        val intent = Intent(activity, ActivityInstructionsActivity::class.java)
        intent.putExtra("extra_activity_definition", definition)
        startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun openAddClient(contactDetails: ContactRetriever.ContactDetails?) {
        val intent = Intent(activity, AddClientActivity::class.java).apply {
            // Contact details are attached only when present. Without them the add-client screen
            // opens empty. No custom animation is applied.
            if (contactDetails != null) {
                putExtra("extra_contact_details", contactDetails)
            }
        }
        startIntent(intent)
    }

    fun goToActivityBrowserForCardioAllChallenge() {
        // Restricts the browser to cardio activities on top of the defaults set in
        // openActivityBrowser.
        openActivityBrowser { builder -> builder.apply { showOnlyOfTypeCardio = true } }
    }

    fun goToActivityBrowserForCardioDistanceChallenge() {
        // Restricts the browser to cardio activities with a distance.
        openActivityBrowser { builder -> builder.apply { showOnlyOfTypeCardioWithDistance = true } }
    }

    fun startIntent(intent: Intent) {
        // A plain start with no request code and no animation override, so the system default
        // transition plays.
        activity.startActivity(intent)
    }

    fun goToActivityBrowserForWeightliftingChallenge() {
        // Restricts the browser to strength activities with weights.
        openActivityBrowser { builder -> builder.apply { showOnlyOfTypeStrengthWithWeights = true } }
    }

    fun closeActivity() {
        // Closes the injected activity, which returns the user to whatever screen lies below it on
        // the back stack.
        activity.finish()
    }
}
