/*
 * Routes callbacks from Google Play services tasks, AppAuth token requests, swipe-to-refresh, Play
 * Billing, scroll views, OkHttp event listener creation and RxJava actions and functions into one
 * class, where the integer kind and the untyped target decide which screen logic runs. Each
 * interface method that switches on kind casts target, and usually its argument, to the type that
 * kind expects, so pairing a kind with the wrong target throws ClassCastException at call time.
 * The same kind number means different things in different methods: kind 2 is a CMA access
 * presenter for token callbacks but a diary removal interactor for map. onSuccess, onScrollChange,
 * onPurchasesUpdated and create ignore kind entirely. The only state is the two constructor
 * values.
 */
package velrato.android.virtuagym.data.location

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.database.Cursor
import android.widget.HorizontalScrollView
import androidx.camera.core.ImageProxy
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.mlkit.vision.barcode.common.Barcode
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteType
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.RxBus
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.extensions.setElevationForScrollHeight
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.domain.db.notification.SwitchMapper
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.access.cma.presenter.CmaAccessPresenter
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.CoachClientAccountFragment
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.CoachClientCoachingFragment
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MemberPictureInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverViewNoteItem
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverviewInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment
import velrato.android.virtuagym.presentation.screen.coach.client.performance.view.CoachClientPerformanceFragment
import velrato.android.virtuagym.presentation.screen.coach.client.plan.view.CoachClientPlanFragment
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment
import velrato.android.virtuagym.presentation.screen.coach.home.feed.view.CoachHomeFeedFragment
import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipPresenter
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayFuturePlanDayRemoveInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayInfoMapper
import velrato.android.virtuagym.presentation.screen.followers.presenter.UserFollowersPresenter
import velrato.android.virtuagym.presentation.screen.following.presenter.UserFollowingsPresenter
import velrato.android.virtuagym.presentation.screen.group.membersearch.presenter.GroupMembersPresenter
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewActivity
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItem
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenBannerItem
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenDefaultInteractor
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenHeaderItem
import velrato.android.virtuagym.presentation.screen.home.explore.view.HomeExploreFragment
import velrato.android.virtuagym.presentation.screen.home.me.view.HomeMeFragment
import velrato.android.virtuagym.presentation.screen.home.myplan.view.HomeMyPlanFragment
import velrato.android.virtuagym.presentation.screen.likers.stream.presenter.StreamItemLikersPresenter
import velrato.android.virtuagym.presentation.screen.likers.user.presenter.UserLikersPresenter
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettings
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettingsModel
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.NotificationCenterActivity
import velrato.android.virtuagym.presentation.screen.scanner.QrCaptureActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.schedule.detail.presenter.ScheduleEventDetailPresenter
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.presenter.SearchUsersPresenter
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.view.SearchUsersActivity
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorItemRepository
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorModel
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorRetrieveInteractor
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.presentation.widget.card.achievement.presenter.AchievementCardPresenter
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCardPresenter
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.model.WorkoutsCardRetrieveInteractor
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.presenter.WorkoutsLibraryCardPresenter
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter.CoachContactInfoPresenter
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.presenter.CoachProductsCardPresenter
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.presenter.CoachSkillsCardPresenter
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardItem
import velrato.android.virtuagym.presentation.widget.card.history.presenter.HistoryCardPresenter
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter.NutritionHistoryCardPresenter
import velrato.android.virtuagym.presentation.widget.splashscreen.presenter.AccessFragmentPresenter
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikersInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse
import okhttp3.Call
import okhttp3.EventListener
import org.json.JSONException
import org.json.JSONObject
import rx.Single
import rx.functions.Action1
import rx.functions.Func1
import rx.internal.util.ScalarSynchronousSingle
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Shared callback for many screens; [kind] selects the behaviour of each callback interface for the given [target].
 */
class MultiCallback(val target: Any, val kind: Int) : OnCompleteListener<Any?>, AuthorizationService.TokenResponseCallback, SwipeRefreshLayout.OnRefreshListener, PurchasesUpdatedListener, OnSuccessListener<Any?>, NestedScrollView.OnScrollChangeListener, EventListener.Factory, Action1<Any?> {
 // Func1 and Action1 both declare call(Object), so the Func1 side is exposed through this adapter.
 fun asFunc1(): Func1<Any?, Any?> = object : Func1<Any?, Any?> {
  // Passes the argument to map, so the Func1 view and map share the same kind dispatch.
  override fun call(arg: Any?): Any? = map(arg)
 }
 /**
  * Every OkHttp call gets the same object, namely target cast to EventListener, whatever the kind.
  * A target of any other type throws ClassCastException here.
  */
 override fun create(it: Call): EventListener {
  return target as EventListener
 }
 /**
  * Kind 2 treats target as CmaAccessPresenter, and every other kind treats it as
  * AccessFragmentPresenter. In both cases a non-null token response is merged into the stored
  * OAuth state, saved, and the auth type preference is written before the UI moves on. A null
  * response expects a non-null exception, whose message is shown as the failure text.
  */
 override fun onTokenRequestCompleted(tokenResponse: TokenResponse?, exception: AuthorizationException?) {
  when (kind) {
   2 -> {
    val presenter = target as CmaAccessPresenter
    if (tokenResponse != null) {
     // Here the prefs interactor is held by the presenter, while the other branch gets it from the
     // singleton using the presenter's context.
     val interactor = presenter.vgOauthStatePrefsInteractor
     val authState = interactor.getState()
     // The token response (or the error) is applied to the stored OAuth state.
     authState.update(tokenResponse, exception)
     interactor.saveAuthState(authState)
     // The auth type preference is written only on this success path, after the state has been
     // saved.
     VelratoAppBase.getPrefs().setString("profile.authtype", VelratoPrefs.AUTH_TYPE_VG_OAUTH)
     val accessPresenter = presenter.accessPresenter
     // Loading is shown on the access presenter's view before the VG OAuth login is started.
     accessPresenter.view.showLoading()
     accessPresenter.loginWithVgOauth("")
    } else {
     // The failure goes to this presenter's own view, not to the access presenter used on success.
     presenter.view.showError("authorization failed: " + exception!!.message)
    }
   }
   else -> {
    val presenter = target as AccessFragmentPresenter
    if (tokenResponse != null) {
     // The interactor is fetched by context on each call rather than kept on the presenter.
     val interactor = VgOauthStatePrefsInteractor.getInstance(presenter.context)
     val authState = interactor.getState()
     // The token response (or the error) is applied to the stored OAuth state.
     authState.update(tokenResponse, exception)
     interactor.saveAuthState(authState)
     VelratoAppBase.getPrefs().setString("profile.authtype", VelratoPrefs.AUTH_TYPE_VG_OAUTH)
     presenter.view.onAuthorizationCompleted()
    } else {
     presenter.view.showAuthorizationFailure("authorization failed: " + exception!!.message)
    }
   }
  }
 }
 /**
  * Transforms an upstream value according to kind. It returns either a plain value or an rx Single
  * for flatMap-style chaining. Kinds 0 to 17 are listed explicitly, and any other kind builds the
  * liker summary text.
  */
 fun map(data: Any?): Any? {
  when (kind) {
   0 -> {
    val interactor = target as MemberPictureInteractor
    val response = data as ApiResponse
    try {
     // Reads result.filename from the upload response body. A body that is not JSON, or that lacks
     // either key, lands in the catch and yields a Single of false instead of an error.
     val filename = (JSONObject(response.responseBody).getJSONObject("result")).getString("filename")
     velrato.android.logging.Logger.d("Image file name : $filename")
     // Looks up the selected coach client, passes the interactor and filename into the next step,
     // and maps that result through SwitchMapper(6).
     return interactor.coachClientRepository.findSelected().flatMap(androidx.camera.camera2.interop.SharedResultCallbacks(9, interactor, filename) as Func1<in velrato.android.coaching.domain.model.client.CoachClient?, Single<Any>>).map(SwitchMapper(6))
    } catch (e: JSONException) {
     velrato.android.logging.Logger.logException(e)
     return ScalarSynchronousSingle.create(false)
    }
   }
   1 -> {
    val interactor = target as NoteOverviewInteractor
    val notes = data as List<MemberNote>
    // The whole note list goes through the interactor's item mapper in one call.
    return interactor.noteItemMapper.map(notes)
   }
   2 -> {
    val interactor = target as ActivityDiaryDayFuturePlanDayRemoveInteractor
    val activities = data as List<Nothing>
    // The interactor's pending removal state must already be set. It is mutated in place and
    // returned, so the caller receives the same object the interactor holds.
    val res = interactor.removalState!!
    res.activities = activities
    return res
   }
   3 -> {
    val repository = target as DiaryActivityItemRepository
    val cursor = data as Cursor
    // Only the first row is read. The start and end timestamp columns are returned as a
    // two-element list in the order start, end. The cursor is closed here, so callers must not use
    // it afterwards.
    cursor.moveToFirst()
    val startAndEnd = ArrayList<Any?>()
    repository.mapper
    startAndEnd.add(DiaryDayInfoMapper.getTimestampColumn(cursor, "start"))
    repository.mapper
    startAndEnd.add(DiaryDayInfoMapper.getTimestampColumn(cursor, "end"))
    cursor.close()
    return startAndEnd
   }
   4 -> {
    // Kinds 4, 5, 6, 8, 9 and 13 share this body. The presenter's mapper field is only read, and
    // the static UserListItemMapper.mapToItems does the conversion.
    val presenter = target as UserFollowersPresenter
    val userCompacts = data as List<UserCompact>
    presenter.userListItemMapper
    return UserListItemMapper.mapToItems(userCompacts)
   }
   5 -> {
    val presenter = target as UserFollowingsPresenter
    val userCompacts = data as List<UserCompact>
    presenter.userListItemMapper
    return UserListItemMapper.mapToItems(userCompacts)
   }
   6 -> {
    val presenter = target as GroupMembersPresenter
    val userCompacts = data as List<UserCompact>
    presenter.userListItemMapper
    return UserListItemMapper.mapToItems(userCompacts)
   }
   7 -> {
    val interactor = target as CustomHomeScreenDefaultInteractor
    val banners = data as List<ClubBannerItem>
    // Builds the custom home list in a fixed order: one header item from the primary club
    // preferences, then menu items gated by club features, then at most one banner item.
    val items = ArrayList<Any?>()
    // Missing preferences default to empty strings, which are passed unchanged into the header
    // item and BackgroundType.fromType.
    val backgroundType = VelratoAppBase.getPrefs().getString("primary_club.header_background_type", "")
    val primaryClubLogoUrl = VelratoAppBase.getPrefs().getString("primary_club.logo", "")
    val primaryClubLogoBackgroundUrl = VelratoAppBase.getPrefs().getString("primary_club.logo_bg", "")
    items.add(CustomHomeScreenHeaderItem(primaryClubLogoUrl, primaryClubLogoBackgroundUrl, CustomHomeScreenHeaderItem.BackgroundType.fromType(backgroundType)))
    val webInterfaceMenuItems = ArrayList<Any?>()
    // The activity calendar feature gates both the activities entry and the calendar entry, so
    // both appear or neither does.
    if (interactor.clubFeatures.isActivityCalendarEnabled()) { webInterfaceMenuItems.add(interactor.createMenuItem(R.string.activities, R.drawable.default_chs_exercises, "fitapp://app.example/fitness/activity/search")) }
    if (interactor.clubFeatures.isClubPlansEnabled()) { webInterfaceMenuItems.add(interactor.createMenuItem(R.string.workouts, R.drawable.default_chs_workouts, "fitapp://app.example/fitness/workout")) }
    if (interactor.clubFeatures.isActivityCalendarEnabled()) { webInterfaceMenuItems.add(interactor.createMenuItem(R.string.calendar, R.drawable.default_chs_calendar, "fitapp://app.example/fitness/calendar")) }
    interactor.userDetails
    // Schedule, club and membership entries are offered only to club members. Club and membership
    // also need the ACCOUNT_INFO option, which is checked through the static ClubFeatures helper
    // rather than the interactor's instance.
    if (interactor.userDetails.isClubMember()) {
     if (interactor.clubFeatures.isScheduleEnabled()) { webInterfaceMenuItems.add(interactor.createMenuItem(R.string.schedule, R.drawable.default_chs_schedule, "fitapp://app.example/fitness/club/schedule")) }
     interactor.clubFeatures
     if (ClubFeatures.isFeatureEnabled(velrato.android.common.domain.model.club.feature.ClubFeatureOption.ACCOUNT_INFO)) {
      webInterfaceMenuItems.add(interactor.createMenuItem(R.string.club, R.drawable.default_chs_clubinfo, "fitapp://app.example/fitness/club"))
      webInterfaceMenuItems.add(interactor.createMenuItem(R.string.membership, R.drawable.default_chs_myclubaccount, "fitapp://app.example/fitness/myservices"))
     }
    }
    if (interactor.clubFeatures.isProgressTrackerEnabled()) { webInterfaceMenuItems.add(interactor.createMenuItem(R.string.progress, R.drawable.default_chs_progress, "fitapp://app.example/fitness/progresstracker")) }
    if (interactor.clubFeatures.isChallengesEnabled()) { webInterfaceMenuItems.add(interactor.createMenuItem(R.string.challenges, R.drawable.default_chs_challenges, "fitapp://app.example/fitness/challenge")) }
    if (interactor.clubFeatures.isQrCodesEnabled()) { webInterfaceMenuItems.add(interactor.createMenuItem(R.string.scanner, R.drawable.default_chs_scanner, "fitapp://app.example/fitness/qrscanner")) }
    // Menu order follows the checks above. For example, a club member with every feature on gets
    // activities, workouts, calendar, schedule, club, membership, progress, challenges and
    // scanner.
    items.addAll(webInterfaceMenuItems)
    // An empty banner list adds nothing. Otherwise a copy of all banners goes into a single
    // CustomHomeScreenBannerItem placed last.
    if (!banners.isEmpty()) {
     val bannerList = ArrayList<ClubBannerItem>(banners)
     items.add(CustomHomeScreenBannerItem(bannerList))
    }
    return items
   }
   8 -> {
    val presenter = target as StreamItemLikersPresenter
    val userCompacts = data as List<UserCompact>
    presenter.userListItemMapper
    return UserListItemMapper.mapToItems(userCompacts)
   }
   9 -> {
    val presenter = target as UserLikersPresenter
    val userCompacts = data as List<UserCompact>
    presenter.userListItemMapper
    return UserListItemMapper.mapToItems(userCompacts)
   }
   10 -> {
    val model = target as NeoHealthOnyxSettingsModel
    // The model keeps the settings exactly as received, and the value returned downstream must be
    // non-null.
    val settings = data as NeoHealthOnyxSettings?
    model.settings = settings
    return settings!!
   }
   11 -> {
    val interactor = target as ScheduleEventRetrieveInteractor
    val eventModel = data as ScheduleEventJsonModel
    val mapper = interactor.scheduleEventMapper
    // The single event is wrapped in a list so the list-based lookup can be used. Activity
    // definitions are fetched by each event's activityId, treated as a remote id.
    val models = arrayListOf(eventModel)
    val single: Single<*> = if (models.isEmpty()) {
     ScalarSynchronousSingle.create(ArrayList<Any?>())
    } else {
     val activityDefinitionIds = models.map { it.activityId.toLong() }
     // The definitions found are then mapped in a step that captures both the event list and the
     // interactor.
     mapper.activityDefinitionRepository.findAllByRemoteId(ArrayList(activityDefinitionIds)).map(androidx.camera.camera2.interop.SharedResultCallbacks(6, models, interactor))
    }
    return single
   }
   12 -> {
    val presenter = target as ScheduleEventDetailPresenter
    // Kind 12 ignores the upstream value and returns whatever the club event sync task produces.
    return presenter.clubEventSyncTask.sync()
   }
   13 -> {
    val presenter = target as SearchUsersPresenter
    val userCompacts = data as List<UserCompact>
    presenter.userListItemMapper
    return UserListItemMapper.mapToItems(userCompacts)
   }
   14 -> {
    val repository = target as WorkoutEditorItemRepository
    val li = data as List<WorkoutEditorActivityListItem>
    // Groups items by getOrderIndex. The LinkedHashMap keeps keys in first-seen order, and each
    // group keeps input order. For example, items a, b, c with indexes 1, 0, 1 give {1: [a, c], 0:
    // [b]}.
    val liMap = LinkedHashMap<Int, MutableList<WorkoutEditorActivityListItem>>()
    for (i in li.indices) {
     val wkItem = li[i]
     val day = wkItem.getOrderIndex()
     val list = if (liMap.containsKey(day)) liMap[day]!! else ArrayList<WorkoutEditorActivityListItem>()
     list.add(wkItem)
     liMap[day] = list
    }
    return liMap
   }
   15 -> {
    val model = target as WorkoutEditorModel
    val definition = data as ElraLor
    // The definition is stored on the model as a side effect and passed on unchanged.
    model.elraLor = definition
    return definition
   }
   16 -> {
    val interactor = target as WorkoutEditorRetrieveInteractor
    val itemsPerDay = data as LinkedHashMap<Int, MutableList<WorkoutEditorActivityListItem>>
    // The same map instance is passed to groupLinkedActivities and then returned, so the caller
    // receives that instance.
    WorkoutEditorRetrieveInteractor.groupLinkedActivities(interactor, itemsPerDay as LinkedHashMap<Int, List<velrato.android.common.presentation.adapter.ListItem>>)
    return itemsPerDay
   }
   17 -> {
    val interactor = target as WorkoutsCardRetrieveInteractor
    val definitions = data as List<ElraLor>
    // Each workout becomes a preview item built with an empty second list, and input order is
    // kept.
    return definitions.map { workout ->
     val mapper = interactor.workoutPreviewListItemMapper
     mapper.toListItem(workout, emptyList())
    }
   }
   else -> {
    val interactor = target as StreamItemLikersInteractor
    val likers = data as List<UserCompact>
    // No likers gives an empty string. One liker gives their name, or the own-user string when
    // that liker is the current user. Two likers give "A and B". Three or more give "A, B and N
    // others" with N = size - 2, so 5 likers give N = 3. The names are then placed in the
    // liked-this plural chosen by the full size.
    val likersText = if (likers.size > 0) {
     var names: String
     when (likers.size) {
      1 -> {
       val user = likers[0]
       names = interactor.getLikerName(user)
       if (user.userId.toLong() == interactor.userDetails.getUserId()) {
        // This early return skips the liked-this plural wrapping below.
        return interactor.resourceRetriever.getFormattedString(R.string.social_only_own_user_likes_this, names)
       }
      }
      2 -> {
       // Locale.ENGLISH only governs how the pattern itself is formatted, while the connecting
       // word comes from resources.
       names = String.format(Locale.ENGLISH, "%s %s %s", interactor.getLikerName(likers[0]), interactor.resourceRetriever.getString(R.string.social_people_that_like_this_and), interactor.getLikerName(likers[1]))
      }
      else -> {
       // The remaining count serves both as the plural selector and, converted to a string, as the
       // format argument.
       names = String.format(Locale.ENGLISH, "%s, %s %s %s", interactor.getLikerName(likers[0]), interactor.getLikerName(likers[1]), interactor.resourceRetriever.getString(R.string.social_people_that_like_this_and), interactor.resourceRetriever.getQuantityString(R.plurals.social_others, likers.size - 2, "" + (likers.size - 2)))
      }
     }
     // The plural is selected by the total number of likers, not by the remaining count.
     interactor.resourceRetriever.getQuantityString(R.plurals.social_liked_this, likers.size, names)
    } else {
     ""
    }
    return likersText
   }
  }
 }
 /**
  * Kind 0 turns a location settings check into a Boolean for the controller's subscriber. Kind 1
  * records that the rating flow finished. Any other kind closes the target ImageProxy.
  */
 override fun onComplete(task: Task<Any?>) {
  when (kind) {
   0 -> {
    val controller = target as LocationSettingsController
    try {
     val response = task.getResult(ApiException::class.java) as LocationSettingsResponse?
     val settingsStates = response?.locationSettingsStates
     // Requirements count as met when either GPS or network location is usable. A response without
     // settings states is reported as an error instead of false.
     val locationRequirementsMet: Boolean? = if (settingsStates != null) {
      settingsStates.isGpsUsable || settingsStates.isNetworkLocationUsable
     } else {
      null
     }
     if (locationRequirementsMet != null) {
      // The subscriber is optional, so with none attached the outcome is dropped.
      controller.subscriber?.onSuccess(locationRequirementsMet)
     } else {
      controller.subscriber?.onError(Throwable("Invalid location settings response"))
     }
    } catch (apiE: ApiException) {
     // For status code 6 the exception is cast to ResolvableApiException. A SharedCallbacks
     // handler for the controller is subscribed to the bus subject before the dialog starts, so a
     // result published there is not missed. The method then returns without notifying the
     // subscriber.
     if (apiE.statusCode == 6) {
      try {
       val resultAvailable = androidx.camera.camera2.internal.compat.workaround.SharedCallbacks(controller, 8)
       // fails fast when the bus has not been injected
       controller.locationSettingsBus
       val dialogClicked = LocationSettingsBus.locationSettingsSubject
       val subscription = RxBus.subscribe(dialogClicked, resultAvailable)
       // The subscription is kept with the controller's other subscriptions rather than being
       // dropped.
       controller.subscriptions.add(subscription)
       (apiE as ResolvableApiException).status.startResolutionForResult(controller.activity, 15)
       return
      } catch (intentE: IntentSender.SendIntentException) {
       // reported below as unmet requirements
      }
     }
     // Any other API error, or a failure to start the dialog, reports false rather than an error.
     controller.subscriber?.onSuccess(false)
    }
   }
   1 -> {
    val activity = target as FitnessBaseActivity
    activity.reviewDialogPresenter
    // The review presenter is only read. The rate flag is set whatever the task outcome, because
    // the task result is never inspected.
    com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.putBoolean(VelratoAppBase.Companion, "app.rate_done", true)
   }
   else -> {
    val imageProxy = target as ImageProxy
    // The image is closed once its task completes, which lets CameraX deliver further frames to
    // the analyzer.
    imageProxy.close()
   }
  }
 }
 /**
  * Kinds 3 to 18 pick the screen to refresh. Kind 12 and any unlisted kind fall through to the
  * notification center. The coach client screens (kinds 5 to 9) all enqueue the same
  * selected-client sync instead of reloading directly.
  */
 override fun onRefresh() {
  when (kind) {
   3 -> {
    val activity = target as ChallengeDetailActivity
    // The challenge detail refresh runs a challenge update sync rather than a local reload.
    activity.presenter.syncData(FitnessSyncWorkerType.CHALLENGE_UPDATE_SYNC.type)
   }
   4 -> {
    val activity = target as ChallengeOverviewActivity
    val presenter = activity.presenter
    // Pagination is reset first, so the search or refresh that follows starts from the first page.
    presenter.view.resetPagination()
    // A non-empty query is re-run instead of a full refresh, which keeps the list filtered.
    if (presenter.searchQuery.length > 0) {
     presenter.search(presenter.searchQuery)
    } else {
     presenter.refreshData()
    }
   }
   5 -> {
    val fragment = target as CoachClientAccountFragment
    fragment.presenter.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
   }
   6 -> {
    val fragment = target as CoachClientCoachingFragment
    fragment.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
   }
   7 -> {
    val fragment = target as NoteOverviewFragment
    fragment.presenter.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
   }
   8 -> {
    val fragment = target as CoachClientPerformanceFragment
    fragment.presenter.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
   }
   9 -> {
    val fragment = target as CoachClientPlanFragment
    fragment.presenter.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
   }
   10 -> {
    val fragment = target as CoachHomeClientListFragment
    // Client list and several home screens delegate to their presenter's onSwipeToRefresh hook.
    fragment.presenter.onSwipeToRefresh()
   }
   11 -> {
    val fragment = target as CoachHomeFeedFragment
    fragment.presenter.reload()
   }
   13 -> {
    val activity = target as TrainingDetailsActivity
    activity.presenter.onSwipeToRefresh()
   }
   14 -> {
    val activity = target as GroupOverviewActivity
    val presenter = activity.presenter
    // Joined groups are refreshed from remote first, then the other groups are reloaded.
    presenter.refreshJoinedGroupsFromRemote()
    presenter.reloadOtherGroups()
   }
   15 -> {
    val fragment = target as HomeCommunityFragment
    val presenter = fragment.presenter
    presenter.reload()
   }
   16 -> {
    val fragment = target as HomeExploreFragment
    fragment.presenter.onSwipeToRefresh()
   }
   17 -> {
    val fragment = target as HomeMeFragment
    fragment.presenter.onSwipeToRefresh()
   }
   18 -> {
    val fragment = target as HomeMyPlanFragment
    fragment.presenter.reload()
   }
   else -> {
    val activity = target as NotificationCenterActivity
    activity.presenter.refresh()
   }
  }
 }
 /**
  * Each barcode with a non-null raw value is passed to the presenter in list order. Barcodes
  * without one are skipped, and an empty list does nothing.
  */
 override fun onSuccess(barcodes: Any?) {
  val activity = target as QrCaptureActivity
  for (barcode in barcodes as List<Barcode>) {
   val rawValue = barcode.rawValue
   if (rawValue != null) {
    activity.presenter.parseQrCode(rawValue)
   }
  }
 }
 /**
  * The scroll view is looked up again by id instead of using v. The toolbar and filter bar get
  * elevation from the same scrollY, so they lift together.
  */
 override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
  val activity = target as WorkoutOverviewActivity
  // Elevation is updated only when the scroll view has a context. The presenter below is only
  // read: it has no scroll handler, as the collections are loaded whole.
  val context: Context? = activity.findViewById<NestedScrollView>(R.id.collection_view).context
  if (context != null) {
   val toolbar = activity.findViewById<BrandAwareToolbar>(R.id.toolbar)
   setElevationForScrollHeight(context, toolbar, scrollY)
   val filterBar = activity.findViewById<HorizontalScrollView>(R.id.filter_bar)
   setElevationForScrollHeight(context, filterBar, scrollY)
  }
  activity.presenter
 }
 /**
  * Each purchase is handed, together with the billing client and presenter, to the IAP interactor.
  * A null list does nothing, and billingResult is not inspected. The presenter's billing client
  * must already be set.
  */
 override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
  val presenter = target as CoachMembershipPresenter
  val interactor = presenter.coachIabInteractor
  val billingClient = presenter.billingClient!!
  if (purchases != null) {
   for (purchase in purchases) {
    interactor.handlePurchase(purchase, billingClient, presenter)
   }
  }
 }
 /**
  * Handles clicks and loaded values for kinds 0 to 9. Every other kind handles a nutrition history
  * error.
  */
 override fun call(value: Any?) {
  when (kind) {
   0 -> {
    val activity = target as SearchUsersActivity
    val itemClicked = value as UserListItem
    // When the caller asked for a result, the clicked item is returned as Gson JSON under
    // extra_social_search_item with result code 601, and the screen closes. Otherwise the user's
    // profile opens.
    if (activity.intent.getBooleanExtra("extra_return_user_as_result", false)) {
     val json = Gson().toJson(itemClicked)
     val intent = Intent()
     intent.putExtra("extra_social_search_item", json)
     activity.setResult(601, intent)
     activity.finish()
    } else {
     activity.navigator.openUserProfile(itemClicked.id)
    }
   }
   1 -> {
    val presenter = target as UserListPresenter<*>
    val item = value as UserListItem
    // Generic user lists always open the clicked user's profile.
    presenter.navigator.openUserProfile(item.id)
   }
   2 -> {
    val presenter = target as WorkoutDetailPresenter
    val definition = value as ElraLor
    // The workout must have a local id. The start date is read before the screen closes, because
    // the view is gone afterwards.
    val id = definition.localId!!
    val timestamp = presenter.view.getStartDate()
    val navigator = presenter.navigator
    // The current screen closes with no transition animation and the same workout reopens with
    // that start date, followed by a toast.
    navigator.closeActivity()
    navigator.activity.overridePendingTransition(0, 0)
    presenter.navigator.openWorkoutDetail(id, timestamp)
    android.widget.Toast.makeText(navigator.activity, R.string.workout_available_custom_plan, android.widget.Toast.LENGTH_LONG).show()
   }
   3 -> {
    val presenter = target as AchievementCardPresenter
    val achievement = value as Achievement
    // The loaded achievement is shown directly.
    presenter.showAchievement(achievement)
   }
   4 -> {
    val presenter = target as ActivateCoachClientCardPresenter
    // The incoming value is ignored, and the selected client is reloaded.
    presenter.loadSelectedClient()
   }
   5 -> {
    val presenter = target as WorkoutsLibraryCardPresenter
    val item = value as WorkoutPreviewListItem
    val navigator = presenter.navigator
    // Library items open with the current time as their start date.
    val now = Timestamp.Factory.now()
    navigator.openWorkoutDetail(item.uniqueId, now)
   }
   6 -> {
    val presenter = target as CoachContactInfoPresenter
    val profile = value as CoachProfile
    // The profile is stored before it is checked, so presenter.coachProfile holds it even when the
    // card is hidden.
    presenter.coachProfile = profile
    if (profile.hasContactInfo) {
     presenter.view.show()
     presenter.view.setCardTitle(presenter.resourceRetriever.getString(R.string.contact))
     val navigationCardItems = ArrayList<NavigationCardItem>()
     // Items are added in the order phone, email, website, and each only when the profile has it.
     if (presenter.coachProfile.hasPhone) {
      navigationCardItems.add(NavigationCardItem(R.drawable.ic_phone, R.string.phone, type = "type_phone"))
     }
     if (presenter.coachProfile.hasEmail) {
      navigationCardItems.add(NavigationCardItem(R.drawable.ic_chat, R.string.email, type = "type_email"))
     }
     if (presenter.coachProfile.hasLink) {
      navigationCardItems.add(NavigationCardItem(R.drawable.ic_globe, R.string.website, type = "type_website"))
     }
     presenter.view.setNavigationItems(navigationCardItems)
    } else {
     presenter.view.hide()
    }
   }
   7 -> {
    val presenter = target as CoachProductsCardPresenter
    val coachProfile = value as CoachProfile
    val products = coachProfile.products.toMutableList()
    presenter.products = products
    // Sorting by ascending price works on the copy made by toMutableList, which the presenter
    // holds, so the profile's own list keeps its order.
    if (products.size > 1) {
     products.sortBy { it.price }
    }
    if (presenter.products.size > 0) {
     presenter.view.showContent()
     presenter.view.setCardTitle(presenter.resourceRetriever.getString(R.string.product_and_pricing))
     presenter.view.showProducts(presenter.products)
     // More than five products collapse the card to three item heights and add a show-more action.
     // Five or fewer size it to all items, so 4 products give 4 item heights.
     if (presenter.products.size > 5) {
      presenter.view.setTopActionTitleAndListener(presenter.resourceRetriever.getString(R.string.show_more))
      presenter.view.setCardClickablity(true)
      presenter.isExpanded = true
      val view = presenter.view
      view.animateHeight((view.getProductItemHeight() * 3).toInt(), 0L)
     } else {
      presenter.view.showEmptyState()
      presenter.view.setCardClickablity(false)
      presenter.isExpanded = false
      val height = presenter.view.getProductItemHeight() * presenter.products.size
      presenter.view.animateHeight(height.toInt(), 0L)
     }
    } else {
     presenter.view.hideContent()
    }
   }
   8 -> {
    val presenter = target as CoachSkillsCardPresenter
    val profile = value as CoachProfile
    val skills = profile.skills
    if (skills.isNotEmpty()) {
     presenter.view.showContent()
     // Skills are shown only when the list is non-empty, and otherwise the content is hidden.
     presenter.view.showSkills(skills)
    } else {
     presenter.view.hideContent()
    }
   }
   9 -> {
    val presenter = target as HistoryCardPresenter
    val item = value as HistoryCardItem
    var day = item.timestamp
    // Unless the four-week view is selected, the timestamp is moved to the start of the day before
    // the diary opens.
    if (!presenter.isFourWeeksSelected()) {
     day = day.startOfDay()
    }
    presenter.navigator.openDiary(day, null)
   }
   else -> {
    val presenter = target as NutritionHistoryCardPresenter
    val throwable = value as Throwable?
    val error = throwable as HttpError
    // A status of zero or below becomes -4 before the checks, which sends it to the no-internet
    // branch.
    var statusCode = error.httpResponse.statusCode
    if (statusCode <= 0) {
     statusCode = -4
    }
    // Only status 420 takes this branch. It shows seven placeholder items dated from today back to
    // six days ago, newest first, and then the data error.
    if (statusCode == 420) {
     val view = presenter.view
     val historyItems = ArrayList<NutritionHistoryItemJsonModel>()
     val calendar = Calendar.getInstance()
     for (i in 0 until 7) {
      val model = NutritionHistoryItemJsonModel()
      val timestamp = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.timestampOf(calendar, Timestamp.Factory)
      presenter.dateFormatter
      // Each placeholder carries only a hyphenated date string, and its other fields keep their
      // defaults.
      model.date = DateFormatter.formatDate(DateFormatter.DateFormat._1970_01_01_HYPHENATED, timestamp, false)
      historyItems.add(model)
      calendar.add(Calendar.DAY_OF_YEAR, -1)
     }
     view!!.showItems(historyItems, false)
     presenter.view!!.showDataError()
    } else {
     // Every other status hides the data error and shows the no-internet state.
     presenter.view!!.hideDataError()
     presenter.view!!.showNoInternet()
    }
   }
  }
 }
}
