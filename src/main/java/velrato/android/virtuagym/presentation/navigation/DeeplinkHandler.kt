/*
 * Routes incoming deep links and web URLs to app screens, in-app web pages or external apps.
 * handleDeepLink sends http and https addresses to handleUrl, and requires a logged-in user for
 * everything else. It then matches the URI path against fixed "/fitness" prefixes in a single
 * if-else chain, where the first match wins. Each branch pulls ids from the last path segment or
 * from query parameters and falls back to a default screen when parsing fails. Most screens open
 * through the injected Navigator, while a few are built here as explicit Intents.
 */
package velrato.android.virtuagym.presentation.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.model.activitydefinition.ActivityCategory
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.model.goal.DefaultGoalOption
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.features.achievements.presentation.view.AchievementActivity
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.logging.Logger
import velrato.android.qr_code_check_in.presentation.screen.view.QrCodeGeneratorActivity
import velrato.android.ui.activity.presentation.screen.training.gpstracking.view.GpsTrackerActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewActivity
import velrato.android.virtuagym.presentation.screen.myplan.view.MyPlanActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterModel
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import rx.functions.Actions

/**
 * The handler keeps no state between calls. Each call reads only the URI and the injected
 * collaborators.
 */
class DeeplinkHandler @Inject constructor() {

    /**
     * The injected fields are lateinit, so the DI graph must populate them before either handler
     * method runs; reading one earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var foodAppNavigator: FoodAppNavigator
    @Inject lateinit var externalActionHandler: ExternalActionHandler
    @Inject lateinit var context: Context
    @Inject lateinit var deeplinkBus: DeeplinkBus
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubRepository: ClubRepository

    /**
     * Dispatches one deep link. The order of the prefix checks matters because they use
     * startsWith: "/fitness/app/food" must be tested before "/fitness/app",
     * "/fitness/calendar/month" before "/fitness/calendar", and every "/fitness/club/..." route
     * before the bare "/fitness/club". A path that matches no branch, or does not start with
     * "/fitness", does nothing.
     */
    @Suppress("MagicNumber", "LongMethod", "ComplexMethod")
    fun handleDeepLink(uri: Uri, title: String?) {
        Logger.d("handleDeepLink: $uri")
        val uriPath = uri.path

        // Web addresses are checked before the login test, so a logged-out user can still open
        // them. handleUrl then applies its own login rule for portal pages.
        if (uri.toString().startsWith("http://") || uri.toString().startsWith("https://")) {
            handleUrl(uri.toString(), title)
            return
        }

        if (!userDetails.isLoggedIn()) {
            navigator.openCoachingAccess(context.getString(R.string.login_required_message), true)
            return
        }

        // Only the path is compared, so the scheme and host of a custom-scheme link do not affect
        // routing.
        if (uriPath != null && uriPath.isNotEmpty() && uriPath.startsWith("/fitness")) {
            if (uriPath.startsWith("/fitness/progresstracker")) {
                // For "/fitness/progresstracker/weight", the last segment "weight" goes to
                // openProgressDetail. A bare "/fitness/progresstracker" has "progresstracker" as
                // its last segment and opens the default progress view.
                val lastPathSegment = uri.lastPathSegment
                // If no optional param let`s use default behaviour
                if (lastPathSegment == "progresstracker") {
                    navigator.openProgressForDate(null)
                } else {
                    navigator.openProgressDetail(null, lastPathSegment!!)
                }
            } else if (uriPath.startsWith("/fitness/workout")) {
                val lastPathSegment = uri.lastPathSegment
                // Goals come from a comma list. For "goals=1,x,3", the entry "x" is dropped by the
                // NumberFormatException catch, and ids that findGoalById cannot resolve are
                // dropped by the null check. When the parameter is absent, goals stays null; when
                // it is present but nothing resolves, goals is an empty list.
                val goalsQueryParam = uri.getQueryParameter("goals")
                var goals: List<Goal>? = null
                if (goalsQueryParam != null) {
                    goals = mutableListOf()
                    val goalsString = goalsQueryParam.split(",")
                    for (goalString in goalsString) {
                        var goal: Goal? = null
                        try {
                            val goalDefaultId = java.lang.Long.parseLong(goalString)
                            goal = DefaultGoalOption.findGoalById(goalDefaultId, context.resources)
                        } catch (ignored: NumberFormatException) {
                            // -> null
                        }

                        if (goal != null) {
                            goals.add(goal)
                        }
                    }
                }
                // The last segment is read as a remote plan id. For the bare "/fitness/workout",
                // the segment "workout" fails to parse, and the catch opens the overview with no
                // plan name.
                try {
                    // A fresh repository is created and injected on every call, so it must go
                    // through Injector before use.
                    val workoutPlanRepo = ElraLorRepository()
                    Injector.component().inject(workoutPlanRepo)
                    val planId = java.lang.Long.parseLong(lastPathSegment!!)

                    // The overview opens only when the lookup emits a plan, and it opens
                    // asynchronously after handleDeepLink has already returned. Errors are only
                    // logged, so a failed lookup opens nothing.
                    workoutPlanRepo.findByRemoteId(planId).subscribe(
                        { plan ->
                            val config = WorkoutOverviewActivity.Config(
                                Timestamp.Factory.now(),
                                plan.name,
                                goals
                            )
                            navigator.openWorkoutOverview(config)
                        },
                        OnErrorLogException()
                    )
                } catch (ignored: NumberFormatException) {
                    val config = WorkoutOverviewActivity.Config(
                        Timestamp.Factory.now(),
                        null,
                        goals
                    )
                    navigator.openWorkoutOverview(config)
                }
            } else if (uriPath.startsWith("/fitness/writepost")) {
                navigator.openComposePost()
            } else if (uriPath.startsWith("/fitness/group")) {
                val lastPathSegment = uri.lastPathSegment
                try {
                    // A numeric last segment opens that group. Anything else, including the bare
                    // "/fitness/group", opens the group list.
                    val inGroupId = lastPathSegment!!.toInt()
                    navigator.openGroupDetail(inGroupId)
                } catch (e: NumberFormatException) {
                    navigator.openGroupOverview()
                }
            } else if (uriPath.startsWith("/fitness/challenge")) {
                val lastPathSegment = uri.lastPathSegment
                try {
                    // The id is parsed as Int and then widened to Long for the extra, so ids
                    // outside the Int range fall back to the challenge overview.
                    val challengeId = lastPathSegment!!.toInt()
                    val intent = Intent(navigator.activity, ChallengeDetailActivity::class.java)
                    intent.putExtra("extra_challenge_id", challengeId.toLong())
                    navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                } catch (e: NumberFormatException) {
                    navigator.openChallengeOverview(null)
                }
            } else if (uriPath.startsWith("/fitness/user")) {
                try {
                    val lastPathSegment = uri.lastPathSegment
                    val userId = lastPathSegment!!.toInt()
                    navigator.openUserProfile(userId)
                } catch (e: NumberFormatException) {
                    // When no numeric user id is given, the active user's own profile opens. The
                    // Long id is narrowed to Int here.
                    navigator.openUserProfile(navigator.userDetails.activeUserId.toInt())
                }
            } else if (uriPath.startsWith("/fitness/becomepro")) {
                navigator.openProScreen(null)
            } else if (uriPath.startsWith("/fitness/activity/today")) {
                val time = Timestamp.Factory.now()
                val openMonthView = false
                navigator.openTrainingDay(time, openMonthView, 0)
            } else if (uriPath.startsWith("/fitness/activity/search")) {
                val query = uri.getQueryParameter("q")
                // The config built here is locked and stamped with the current time. The "q"
                // parameter may be null, which starts the search empty.
                val config = ActivityFlowConfig.Builder().apply {
                    lastUpdated = Timestamp.Factory.now()
                    isLocked = true
                }.build()
                val startDirectInput = false
                navigator.openTrainingActivity(query, startDirectInput, config = config)
            } else if (uriPath.startsWith("/fitness/activity/date")) {
                val lastPathSegment = uri.lastPathSegment
                // Dates are expected as yyyy-MM-dd in the ENGLISH locale. The initial value is the
                // current time, so an unparsable segment is logged and the training day for today
                // opens instead.
                val activityDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                var activityDate: Date? = Date()
                try {
                    activityDate = activityDateFormat.parse(lastPathSegment!!)
                } catch (e: ParseException) {
                    Logger.logException(e)
                }

                val time = Timestamp.Factory.fromMillis(activityDate!!.time)
                val openMonthView = false
                navigator.openTrainingDay(time, openMonthView, 0)
            } else if (uriPath.startsWith("/fitness/club/finder")) {
                // A stored preference decides whether the club finder opens, with a resource
                // boolean as the default. When the feature is off, this link does nothing.
                val showClubFinder = VelratoAppBase.getPrefs().getBoolean(
                    "feature.enable_club_picker",
                    context.resources.getBoolean(R.bool.feature_enable_club_finder_default)
                )
                if (showClubFinder) {
                    // For "/fitness/club/finder/service/gym, pool", the last segment is split on
                    // commas with any surrounding whitespace, which gives ["gym", "pool"]. Without
                    // "service" in the path, the finder opens with no service filter.
                    if (uriPath.contains("service")) {
                        val lastPathSegment = uri.lastPathSegment
                        val clubServices = ArrayList<String>(Regex("\\s*,\\s*").split(lastPathSegment!!))
                        navigator.openClubFinder(clubServices)
                    } else {
                        val clubServices = ArrayList<String>()
                        navigator.openClubFinder(clubServices)
                    }
                }
            } else if (uriPath.startsWith("/fitness/club/openinghours")) {
                navigator.openClubDetail()
            } else if (uriPath.startsWith("/fitness/club/portalgroup")) {
                // The current club is looked up asynchronously. Any error goes to an empty action
                // and is dropped without logging.
                clubRepository
                    .findClubById(userDetails.getCurrentClubId())
                    .subscribe(androidx.camera.camera2.internal.compat.workaround.SharedCallbacks(this, 10), Actions.empty<Throwable, Any, Any, Any, Any, Any, Any, Any, Any>())
            } else if (uriPath.startsWith("/fitness/club/schedule")) {
                val lastPathSegment = uri.lastPathSegment
                // A segment after "schedule" is taken as one event type id to filter by. If it
                // does not parse, the failure is logged together with the primary club id, and the
                // schedule still opens without that filter.
                if (lastPathSegment != "schedule") {
                    val filterModel = ScheduleFilterModel(null)
                    try {
                        val eventTypeId = java.lang.Long.parseLong(lastPathSegment!!)
                        filterModel.eventTypes = listOf(eventTypeId)
                    } catch (error: Throwable) {
                        Logger.log("Can't parse deeplink in club : ${VelratoAppBase.getPrefs().getPrimaryClubId()} : $uri")
                    }
                    navigator.openScheduleForDate(filterModel, Timestamp.Factory.now())
                } else {
                    // For the bare "/fitness/club/schedule", the raw query string, which may be
                    // null, is handed to ScheduleFilterModel to build the filter.
                    val query = uri.query
                    val filterModel = ScheduleFilterModel(query)
                    navigator.openScheduleForDate(filterModel, Timestamp.Factory.now())
                }
            } else if (uriPath.startsWith("/fitness/club/appointment_schedule")) {
                // The appointment schedule is a web view. Its path carries the current club id and
                // goes through the autologin URL builder, so the page opens already signed in.
                val clubId = navigator.userDetails.getCurrentClubId()
                val schedulePath = "/web-view/schedule?pref_club=$clubId"
                val appointmentScheduleUrl = navigator.autologinUrlGenerator.buildAutologinUrl(schedulePath)
                val title = navigator.activity.getString(R.string.appointment_schedule)

                val intent = WebPageActivity.createIntent(
                    navigator.activity,
                    appointmentScheduleUrl,
                    title,
                    darkUi = true
                )
                navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            } else if (uriPath.startsWith("/fitness/club/barcode")) {
                val intent = Intent(navigator.activity, CheckInBarcodesActivity::class.java)
                navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            } else if (uriPath.startsWith("/fitness/club/qrcheckin")) {
                // Any path containing "club_member_id", such as
                // "/fitness/club/qrcheckin/club_member_id", sets the flag.
                val useClubMemberId = uriPath.contains("club_member_id")
                // The QR size defaults to 100. A non-empty integer "size" parameter replaces it,
                // so "size=250" gives 250 and "size=big" keeps 100.
                var size = 100
                if (uri.getQueryParameter("size") != null && uri.getQueryParameter("size")!!.isNotEmpty()) {
                    try {
                        size = uri.getQueryParameter("size")!!.toInt()
                    } catch (e: NumberFormatException) {
                        // nothing to do, use default
                    }
                }

                val qrCheckInIntent = Intent(navigator.activity, QrCodeGeneratorActivity::class.java)
                qrCheckInIntent.putExtra("use_club_member_id", useClubMemberId)
                qrCheckInIntent.putExtra("qr_code_size", size)
                // Unlike its neighbours, this screen is started without a transition animation.
                navigator.startIntent(qrCheckInIntent)
            } else if (uriPath.startsWith("/fitness/club")) {
                val lastPathSegment = uri.lastPathSegment
                // The bare "/fitness/club" opens the club detail. Any other path that reaches this
                // generic branch is acted on only if it contains "schedule".
                if (lastPathSegment == "club") {
                    navigator.openClubDetail()
                } else {
                    if (uriPath.contains("schedule")) {
                        var clubId = userDetails.getCurrentClubId()
                        var previousSegment: String? = null
                        // The club id is the segment right after "club" when it is numeric. For
                        // "/fitness/club/12/schedule/345", clubId becomes 12 and the event id is
                        // "345". A non-numeric segment keeps the current club id.
                        for (pathSegment in uri.pathSegments) {
                            if (previousSegment == "club") {
                                try {
                                    clubId = pathSegment.toLong()
                                } catch (e: NumberFormatException) {
                                    // nothing to do, use active club id instead
                                }
                            }
                            previousSegment = pathSegment
                        }
                        val intent = Intent(navigator.activity, ScheduleEventDetailActivity::class.java)
                        intent.putExtra("extra_event_id", lastPathSegment!!)
                        intent.putExtra("extra_club_id", clubId)
                        // Started for a result with request code 24, so the calling activity can
                        // handle the outcome of the event detail screen.
                        navigator.startActivityForResultWithTransition(intent, 24, ActivityTransition.PUSH_IN_FROM_RIGHT)
                    }
                }

            } else if (uriPath.startsWith("/fitness/app/food")) {
                foodAppNavigator.openFoodApp()
            } else if (uriPath.startsWith("/fitness/app/appaudio")) {
                externalActionHandler.openApp("com.myeentertainment.appaudio")
            } else if (uriPath.startsWith("/fitness/app")) {
                val lastPathSegment = uri.lastPathSegment
                // The last segment is passed to openApp as the app identifier. For the bare
                // "/fitness/app", that segment is "app".
                externalActionHandler.openApp(lastPathSegment!!)
            } else if (uriPath.startsWith("/fitness/calendar/month")) {
                val time = Timestamp.Factory.now()
                // Both calendar routes open today's training day and differ only in the month-view
                // flag.
                val openMonthView = true
                navigator.openTrainingDay(time, openMonthView, 0)
            } else if (uriPath.startsWith("/fitness/calendar")) {
                val time = Timestamp.Factory.now()
                val openMonthView = false
                navigator.openTrainingDay(time, openMonthView, 0)
            } else if (uriPath.startsWith("/fitness/myservices")) {
                val lastPathSegment = uri.lastPathSegment
                // A trailing segment is passed through as the account section to show. The bare
                // path passes null to open the default section.
                if (lastPathSegment != "myservices") {
                    navigator.openAccountInformation(lastPathSegment)
                } else {
                    navigator.openAccountInformation(null)
                }
            } else if (uriPath.startsWith("/fitness/mydevices")) {
                navigator.openConnectionDevices()
            } else if (uriPath.startsWith("/fitness/qrscanner")) {
                navigator.openQrCapture(Timestamp.Factory.now())
            } else if (uriPath.startsWith("/fitness/message")) {
                val lastPathSegment = uri.lastPathSegment
                try {
                    // A message id that is not an integer is only logged, and no screen opens.
                    val entityId = lastPathSegment!!.toInt()
                    val itemType = StreamItem.Type.MESSAGE
                    val intent = Intent(navigator.activity, StreamItemDetailActivity::class.java)
                    intent.putExtra("extra_entity_type", itemType)
                    intent.putExtra("extra_entity_id", entityId)
                    navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                } catch (e: NumberFormatException) {
                    Logger.logException(e)
                }

            } else if (uriPath.startsWith("/fitness/achievement")) {
                val lastPathSegment = uri.lastPathSegment
                if (lastPathSegment == "achievement") {
                    // Id 0 is passed when the path names no achievement. The catch below also
                    // falls back to 0, so an unparsable id or one outside the Int range opens the
                    // same screen as the bare path.
                    val achievementId: Long = 0
                    val intent = Intent(navigator.activity, AchievementActivity::class.java)
                    intent.putExtra("extra_achievement_id", achievementId)
                    navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                } else {
                    try {
                        val achievementId = lastPathSegment!!.toInt().toLong()
                        val intent = Intent(navigator.activity, AchievementActivity::class.java)
                        intent.putExtra("extra_achievement_id", achievementId)
                        navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                    } catch (e: NumberFormatException) {
                        Logger.logException(e)
                        val intent = Intent(navigator.activity, AchievementActivity::class.java)
                        intent.putExtra("extra_achievement_id", 0L)
                        navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                    }
                }
            } else if (uriPath.startsWith("/fitness/meraki/wifi")) {
                // Instead of navigating, this route publishes the SSID on the static DeeplinkBus
                // subject for any subscriber. A missing "ssid" parameter is sent as an empty
                // string.
                DeeplinkBus.deeplinkSubject.onNext(Pair(uri.getQueryParameter("ssid") ?: "", DeeplinkType.ADD_WIFI_SSID))
            } else if (uriPath.startsWith("/fitness/settings")) {
                navigator.openSettings()
            } else if (uriPath.startsWith("/fitness/fitness-on-demand")) {
                val contentType = VideoWorkoutContentType.VOD_VIDEO
                val videoCategory = null
                val time = Timestamp.Factory.now()
                val startWithSearch = false
                // On-demand content opens with no category and no category filter.
                val config = VideoWorkoutOverviewActivity.Config(contentType, videoCategory, null, time, startWithSearch)
                navigator.openVideoWorkoutOverview(config)
            } else if (uriPath.startsWith("/fitness/video-workouts")) {
                val categoriesQueryParam = uri.getQueryParameter("categories")
                var categories: List<ActivityCategory>? = null
                if (categoriesQueryParam != null) {
                    categories = mutableListOf()
                    val categoriesStringList = categoriesQueryParam.split(",")
                    for (categoryStringId in categoriesStringList) {
                        // Category ids are matched as strings against ActivityCategory ids, and
                        // unknown ids are skipped. As with goals, a missing parameter gives null
                        // and a present but unmatched one gives an empty list.
                        ActivityCategory.values().firstOrNull { it.id == categoryStringId }?.let {
                            categories.add(it)
                        }
                    }
                }

                val time = Timestamp.Factory.now()

                val startWithSearch = false
                val config = VideoWorkoutOverviewActivity.Config(
                    VideoWorkoutContentType.CLUB_VIDEO,
                    null,
                    categories,
                    time,
                    startWithSearch
                )
                navigator.openVideoWorkoutOverview(config)
            } else if (uriPath.startsWith("/fitness/coachfinder")) {
                val coachFinderIntent = Intent(navigator.activity, CoachOverviewActivity::class.java)
                navigator.startActivityWithTransition(coachFinderIntent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            } else if (uriPath.startsWith("/fitness/cardiotracking")) {
                val coachFinderIntent = Intent(navigator.activity, GpsTrackerActivity::class.java)
                navigator.startActivityWithTransition(coachFinderIntent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            } else if (uriPath.startsWith("/fitness/myplan")) {
                val myPlanIntent = Intent(navigator.activity, MyPlanActivity::class.java)
                navigator.startActivityWithTransition(myPlanIntent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            }
        }
    }

    /**
     * Opens a web URL. Portal pages need login and open through autologin or as group detail, a
     * second host opens through openExternalUrl, and all other hosts open outside the app, in a
     * custom tab or in the in-app web view, depending on query flags.
     */
    @Suppress("MagicNumber")
    fun handleUrl(url: String, title: String?) {
        val uri = Uri.parse(url)

        // A null or empty title becomes the generic website string.
        var websiteTitle = title
        if (websiteTitle == null || websiteTitle.isEmpty()) {
            websiteTitle = context.getString(R.string.website)
        }

        val host = uri.host!!
        if (host.contains("fitnessportal.example")) {
            if (!userDetails.isLoggedIn()) {
                navigator.openCoachingAccess(context.getString(R.string.login_required_message), true)
            } else {
                val path = uri.path!!

                // The part after "/groupid/" is parsed as a relative URI, and its first path
                // segment is used as the group id. For "/x/groupid/42/feed", that gives "42/feed",
                // whose segments are ["42", "feed"], so group 42 opens. A non-numeric id opens the
                // group list.
                if (path.contains("/groupid/")) {
                    val groupIdUri = Uri.parse(path.split("/groupid/".toRegex()).toTypedArray()[1])
                    try {
                        val groupId = Integer.parseInt(groupIdUri.pathSegments[0])
                        navigator.openGroupDetail(groupId)
                    } catch (e: NumberFormatException) {
                        navigator.openGroupOverview()
                    }

                } else {
                    // The generic website string replaces any title the caller supplied, and the
                    // portal path opens signed in through autologin.
                    websiteTitle = context.getString(R.string.website)
                    navigator.openAutologinPage(path, websiteTitle)
                }
            }
        } else if (uri.host!!.contains("mindvibe.net")) {
            navigator.openExternalUrl(url)
        } else {
            // Open everything else:
            // the "open_outside_app" parameter, or a plain http url, opens the url outside the app
            val openOutsideApp = uri.getQueryParameter("open_outside_app")
            if ((openOutsideApp != null && (openOutsideApp == "1" || openOutsideApp == "true")) || url.startsWith("http://")) {
                externalActionHandler.openWebUrl(url)
            } else {
                // the "open_chrome_tab" parameter dictates whether a url must be opened in Chrome custom tab
                val openChromeTab = uri.getQueryParameter("open_chrome_tab")
                if (openChromeTab != null && (openChromeTab == "1" || openChromeTab == "true")) {
                    externalActionHandler.openCustomTab(url)
                } else {
                    // This is the default for https URLs that set neither flag: the in-app web
                    // page, using the resolved title.
                    navigator.openWebPage(url, websiteTitle, true)
                }
            }
        }
    }

    companion object {
        @JvmField
        val deeplinkPaths: List<String> = listOf(
            "/fitness/achievement",
            "/fitness/activity/date",
            "/fitness/activity/today",
            "/fitness/activity/search",
            "/fitness/app",
            "/fitness/app/food",
            "/fitness/app/appaudio",
            "/fitness/becomepro",
            "/fitness/calendar",
            "/fitness/calendar/month",
            "/fitness/challenge",
            "/fitness/club",
            "/fitness/club/finder",
            "/fitness/club/schedule",
            "/fitness/club/appointment_schedule",
            "/fitness/club/openinghours",
            "/fitness/club/portalgroup",
            "/fitness/club/barcode",
            "/fitness/fitness-on-demand",
            "/fitness/group",
            "/fitness/message",
            "/fitness/myservices",
            "/fitness/mydevices",
            "/fitness/progresstracker",
            "/fitness/qrscanner",
            "/fitness/settings",
            "/fitness/user",
            "/fitness/workout",
            "/fitness/writepost",
            "fitness/coachfinder",
            "/fitness/club/qrcheckin",
            "/fitness/club/qrcheckin/club_member_id",
            "/fitness/cardiotracking",
            "/fitness/myplan"
        )
    }
}
