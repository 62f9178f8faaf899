/*
 * Implements many unrelated callback interfaces in one class, with an immutable target and kind
 * fixed at construction. Each interface method switches on kind, casts target and any arguments to
 * the types that branch expects, and runs that branch's body. An instance only works when its kind
 * and target match the interface it is registered under; a mismatch throws ClassCastException.
 * Methods whose when holds only an else branch ignore kind entirely. The class keeps no other
 * state, so each call acts only on the target and the values passed in.
 */
package androidx.camera.camera2.internal.compat.workaround

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.extensions.setElevationForScrollHeight
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.screen.pro.pricing.presenter.ProPricingPresenter
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.presenter.CalendarPagePresenter
import velrato.android.common.presentation.widget.confetti.ConfettiView
import velrato.android.common.presentation.widget.confetti.ConfettiPieceRemover
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.common.presentation.widget.userProfile.EditNameDialog
import velrato.android.common.presentation.widget.userProfile.EditUserEmailDialog
import velrato.android.common.presentation.widget.userProfile.EditUsernameDialog
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.presentation.presenter.AchievementPresenter
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter
import velrato.android.ui.activity.presentation.screen.activity.player.model.ActivityPlayerRetrieveInteractor
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.presenter.ActivityCalendarPagePresenter
import velrato.android.virtuagym.data.location.LocationSettingsController
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.presenter.CheckInBarcodeCreatePresenter
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodesPresenter
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderList
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItemViewHolder
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem
import velrato.android.virtuagym.presentation.screen.club.switcher.presenter.ClubSwitcherPresenter
import velrato.android.virtuagym.presentation.screen.coach.access.presenter.CoachingAccessPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailPresenter
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupHeaderItem
import velrato.android.virtuagym.presentation.screen.group.detail.presenter.GroupDetailPresenter
import velrato.android.virtuagym.presentation.screen.group.membersearch.view.GroupMembersActivity
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import velrato.android.virtuagym.presentation.screen.group.overview.presenter.GroupOverviewPresenter
import velrato.android.virtuagym.presentation.screen.home.community.presenter.HomeCommunityPresenter
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItem
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenBannerItem
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenClubInteractor
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenHeaderItem
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenTileItem
import velrato.android.virtuagym.presentation.screen.home.overview.presenter.HomePresenter
import velrato.android.virtuagym.presentation.screen.home.overview.presenter.HomeMerakiWifiConnectListener
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.presentation.screen.notificationcenter.presenter.NotificationCenterPresenter
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.HomeMeHeaderPresenter
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.UserProfileHeaderItemPresenter
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubFlexibleSchedule
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubWebSchedule
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.presenter.SearchGroupsPresenter
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.presenter.SearchUsersPresenter
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewRetrieveInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import io.requery.BlockingEntityStore
import io.requery.util.function.Function

import java.util.Random
import java.util.concurrent.CountDownLatch

import kotlin.jvm.functions.Function0

import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2
import rx.functions.FuncN

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView

import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.content.ContextCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.core.widget.NestedScrollView

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

/**
 * Shared callback implementation: [kind] selects which callback body runs and [target] is the object it was created with.
 */
@Suppress("KotlinConstantConditions")
@SuppressWarnings("all")
class SharedCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) : ListenerSet.Event<Any>, Continuation<Any?, Any?>,
    OnCompleteListener<Any?>, PurchasesUpdatedListener, NestedScrollView.OnScrollChangeListener,
    GoogleMap.OnCameraMoveStartedListener, ComponentFactory<Any?>, FuncN<Any?>, Func2<Any?, Any?, Any?>, Action1<Any?> {

    /**
     * Combines two values into one result: kind 0 pairs medical info with a goal, kind 1 assembles
     * the custom home screen list, and every other kind maps workout preview data.
     */
    override fun call(obj1: Any?, obj2: Any?): Any? = when (kind) {
        // Goals are matched by the string form of their id, so a goal with id 42 matches an info
        // value of "42"; when several match, the earliest in the list wins.
        0 -> (target as CoachClientGoalInteractor).run {
            (obj1 as List<Goal>).run {
                (obj2 as MedicalInfo?)?.let {
                    // Returns null when there is no medical info. Otherwise it pairs the info with
                    // the first goal whose id matches its value, which may also be null.
                    CoachClientGoalInteractor.CoachClientGoal(it, find { goal -> goal.id.toString() == it.value })
                }
            }
        }
        // For a regular user with 3 tiles and 2 banners the result holds 5 entries: the header,
        // the 3 tiles and one banner item wrapping both banners.
        1 -> (target as CustomHomeScreenClubInteractor).run {
            val tiles = obj1 as List<CustomHomeScreenTileItem>
            val banners = obj2 as List<ClubBannerItem>
            // The list is typed Any because it mixes header, tile and banner items.
            val items = ArrayList<Any>()

            // The header's look comes from the primary club values kept in shared preferences.
            val backgroundType = VelratoAppBase.Companion.getPrefs().getString("primary_club.header_background_type", "")
            val logo = VelratoAppBase.Companion.getPrefs().getString("primary_club.logo", "")
            val logoBackground = VelratoAppBase.Companion.getPrefs().getString("primary_club.logo_bg", "")
            // The header item is always added first, so it sits above the tiles and the optional
            // banner. Missing prefs fall back to empty strings.
            items.add(
                CustomHomeScreenHeaderItem(
                    logo,
                    logoBackground,
                    CustomHomeScreenHeaderItem.BackgroundType.fromType(backgroundType)
                )
            )
            // For the Apple test account, tiles whose description contains the app's fitness deep
            // link are hidden. All other users get every tile.
            items.addAll(
                if (userDetails.isAppleTestAccount) tiles.filter { !it.description.contains("appscheme://app.example/fitness/app") }
                else tiles

            )
            // The banner item is added only when there is at least one banner, and it is always
            // placed after the tiles.
            if (banners.isNotEmpty()) items.add(CustomHomeScreenBannerItem(ArrayList(banners)))
            items
        }
        else -> (target as WorkoutPreviewRetrieveInteractor).run {
            // The arguments are swapped on the way in: obj2 is the ElraLor list and goes first,
            // obj1 is the goal list and goes second.
            mapToListItems(obj2 as List<ElraLor>, obj1 as List<Goal>)
        }
    }

    /**
     * Combines any number of values: kind 0 counts the singles, kind 1 keeps the activity info
     * results, and every other kind returns the size of the target list and ignores args.
     */
    override fun call(vararg args: Any?): Any? = when (kind) {
        // For a zip, the result is the number of singles. It is not the combined values.
        0 -> (target as ZipSinglesAction<*, *>).run { singles.size }
        1 -> (target as ActivityPlayerRetrieveInteractor).run {
            // Logs the milliseconds elapsed since the interactor's startTime, so a startTime taken
            // 250 ms earlier logs "Query time : 250ms".
            velrato.android.logging.Logger.log("Query time : ${System.currentTimeMillis() - startTime}ms")
            // Only ActivityInfo results from the zipped inputs are kept. Any other types are
            // dropped.
            args.toList().filterIsInstance<ActivityInfo>().toMutableList()
        }
        else -> (target as List<*>).run { count() }
    }

    /**
     * Consumes one value and returns nothing; kinds 0 to 28 each have a branch, and every other
     * kind goes to the user search branch at the end.
     */
    override fun call(obj: Any?) {
        when (kind) {
            0 -> (target as CalendarPagePresenter).run {
                (obj as Timestamp).also {
                    // The date is marked as selected only when actions are shown, but the listener
                    // is always notified.
                    if (view.getSetup()?.showActions == true) {
                        // A null setup compares unequal to true, so it counts as actions hidden.
                        view.setSelectedDate(it)
                    }
                    view.getListener()?.onDateSelected(it)
                }
            }
            // Each call launches exactly one confetti particle.
            1 -> (target as ConfettiView).run {
                // A fresh Random is made for each particle, so no generator state carries over
                // between calls.
                val random = Random()
                val particle = ImageView(context)
                // Picks one drawable at random from images. An empty images list makes nextInt
                // throw.
                particle.setImageDrawable(ContextCompat.getDrawable(context, images[random.nextInt(images.size)]))
                // The particle is attached before its position and alpha are set. The
                // measuredWidth and measuredHeight used below belong to this confetti view, not to
                // the particle.
                addView(particle)
                // nextInt throws when measuredWidth is 0, so this branch only works after the view
                // has been laid out. With a width under 10, maxOffset is 0 and the drift is always
                // 0.
                particle.translationX = random.nextInt(measuredWidth).toFloat()
                // The particle starts 100 px above the top edge, so it enters the view from
                // outside.
                particle.translationY = -100.0f
                // Alpha takes one of three values: 0.3, 0.4 or 0.5.
                particle.alpha = random.nextInt(3).toFloat() / 10 + 0.3f
                val maxOffset = measuredWidth / 10
                val minOffset = -maxOffset
                // Horizontal drift is a random whole number in the range -maxOffset to +maxOffset
                // inclusive. For a 500 px wide view, maxOffset is 50, so nextInt(101) - 50 gives a
                // value from -50 to 50.
                val offsetX = (random.nextInt(maxOffset + 1 - minOffset) + minOffset).toFloat()
                // The end position is relative to the random start, so a particle starting at 120
                // px with an offset of -30 ends at 90 px.
                val toX = particle.translationX + offsetX
                // The fall takes between 1800 and 2299 ms.
                val duration = random.nextInt(500) + 1800

                // The fall, the drift and a random rotation of 0 to 359 degrees share one linear
                // animation that ends at the view's bottom edge, with ConfettiPieceRemover
                // attached as its listener.
                particle.animate().setDuration(duration.toLong()).translationY(measuredHeight.toFloat())
                    .setInterpolator(LinearInterpolator()).translationX(toX).rotation(random.nextInt(360).toFloat())
                    .setListener(ConfettiPieceRemover(this, particle)).start()
            }
            2 -> (target as EditNameDialog).run {
                (obj as Throwable).also {
                    // The loading dialog is closed first. An error with no message shows no
                    // dialog.
                    loadingDialog?.dismiss()
                    it.message?.let { dialogFactory.createMessageDialog(it).show() }
                }
            }
            // Error handling matches the name dialog branch above.
            3 -> (target as EditUserEmailDialog).run {
                (obj as Throwable).also {
                    loadingDialog?.dismiss()
                    it.message?.let { dialogFactory.createMessageDialog(it).show() }
                }
            }
            4 -> (target as EditUsernameDialog).run {
                (obj as Throwable).also {
                    loadingDialog?.dismiss()
                    it.message?.let { dialogFactory.createMessageDialog(it).show() }
                }
            }
            // Every delivered achievement opens its dialog; nothing is deduplicated here.
            5 -> (target as AchievementPresenter).run {
                (obj as Achievement).also {
                    view.showAchievementDialog(it)
                }
            }
            // The delivered value, even null, is not read; any emission finishes the screen with a
            // result.
            6 -> (target as ActivityNotesPresenter).run {
                (obj as Int?).also {
                    view.finishWithResult()
                }
            }
            7 -> (target as ActivityCalendarPagePresenter).run {
                (obj as Timestamp).also {
                    // The date is marked as selected only when actions are shown, but the listener
                    // is always notified.
                    if (view.monthSetup()?.showActions == true) {
                        view.showSelectedDay(it)
                    }
                    view.pagerListener()?.onDateSelected(it)
                }
            }
            8 -> (target as LocationSettingsController).run {
                (obj as Boolean?).also {
                    // The result is passed to the subscriber first, and only then are the
                    // subscriptions cleared.
                    subscriber?.onSuccess(it)
                    subscriptions.clear()
                }
            }
            // The HttpError value is not read here; every error reaching this branch calls
            // logoutIfNeeded.
            9 -> (target as FitnessBaseActivity).run {
                (obj as HttpError).also {
                    logoutIfNeeded()
                }
            }
            10 -> (target as DeeplinkHandler).run {
                (obj as Club?).also {
                    // timeZoneOffset is read here as the club group id. A null club or a value of
                    // 0 falls back to the stored primary club portal group id.
                    val clubGroupId = it?.timeZoneOffset ?: 0
                    // A club whose value is 1234 opens group 1234; a null club with no stored
                    // portal group id opens group 0.
                    navigator.openGroupDetail(
                        if (clubGroupId == 0) com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.getInt(
                            VelratoAppBase.Companion, "primary_club.portal_group_id", 0
                        ) else clubGroupId
                    )
                }
            }
            // The error is handed straight to the presenter's own sync error handling.
            11 -> {
                (target as AccessPresenter).onSyncError(obj as HttpError)
            }
            12 -> (target as CheckInBarcodeCreatePresenter).run {
                (obj as Int?).also {
                    // The caller sees a successful creation.
                    navigator.activity.setResult(Activity.RESULT_OK)
                    // Finishing right after setting the result hands control back to the screen
                    // that started this one; the Int value is not read.
                    navigator.activity.finish()
                }
            }
            13 -> (target as CheckInBarcodesPresenter).run {
                (obj as MutableList<CheckInBarcode>).also {
                    // With no barcodes yet, the user is sent straight to creation under request
                    // code 4 instead of being shown an empty list.
                    if (it.isEmpty()) {
                        navigator.startActivityForResultWithTransition(
                            Intent(navigator.activity, CheckInCheckInBarcodeCreateActivity::class.java), 4, null
                        )
                    } else {
                        view.showBarcodes(it)
                    }
                }
            }
            14 -> (target as ClubFinderList).run {
                (obj as ClubFinderActivity.ClubDataUpdated).also {
                    // The adapter must already exist; a null adapter throws here.
                    val adapter = adapter!!
                    // The adapter takes the activity's drawnListItems as a whole and redraws every
                    // row. The event's contents are not read, and activity must be a
                    // ClubFinderActivity or the cast throws.
                    adapter.items = (activity as ClubFinderActivity).drawnListItems
                    adapter.notifyDataSetChanged()
                }
            }
            15 -> (target as ClubFinderSearchDialog).run {
                (obj as ClubFinderSearchServiceItemViewHolder.ServiceCheckChanged).also {
                    // Sets the checked state of the service at the event's position. A position
                    // outside services throws.
                    services.let { _ -> it.position }.let { _ -> services[it.position].checked = it.checked }
                    // serviceAdapter must exist too, and the whole service list is handed back
                    // before a full redraw.
                    val adapter = serviceAdapter!!
                    adapter.services = services
                    adapter.notifyDataSetChanged()
                }
            }
            16 -> (target as ClubSwitcherPresenter).run {
                (obj as List<ClubSwitcherItem>).also {
                    view.showItems(it)
                }
            }
            17 -> (target as CoachingAccessPresenter).run {
                (obj as HttpError).also {
                    onSyncError(it)
                }
            }
            18 -> (target as CoachDetailPresenter).run {
                (obj as ArrayList<Long>).also {
                    // The stored ids are replaced by the new list, not merged with earlier ones.
                    myConnectedCoachIds = it
                }
            }
            19 -> (target as GroupDetailPresenter).run {
                (obj as GroupHeaderItem).also {
                    // Does nothing until the group has been loaded.
                    currentGroup?.let { group ->
                        val intent = Intent(navigator.activity, GroupMembersActivity::class.java)
                        // The loaded group travels under the key "extra_remote"; the
                        // GroupHeaderItem value itself is not read.
                        intent.putExtra("extra_remote", group)
                        navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                    }
                }
            }
            20 -> (target as GroupOverviewPresenter).run {
                (obj as GroupOverviewItem).also {
                    // The group detail screen opens for the tapped item's groupId.
                    navigator.openGroupDetail(it.groupId)
                }
            }
            21 -> (target as HomeCommunityPresenter).run {
                (obj as SocialUpdateRequester.ContentType).also {
                    // Changing the content type triggers a full reload.
                    contentType = it
                    reload()
                }
            }
            22 -> (target as HomePresenter).let { p ->
                (obj as Int?).also {
                    p.merakiWifiInteractor.run {
                        // A new listener wrapping the presenter replaces any earlier one on every
                        // call, and the delivered Int is not read.
                        listener = HomeMerakiWifiConnectListener(p)
                        // Pro and non-pro users connect to different network credentials. The
                        // connection is attempted only when a listener is set.
                        if (userDetails.isPro) {
                            val ssid = resourceRetriever.getString(R.string.wifi_ssid_pro)
                            val key = resourceRetriever.getString(R.string.wifi_wpa_key_pro)
                            listener?.let {
                                wifiConnectInteractor.connect(ssid, key, it)
                            }
                        } else {
                            val ssid = resourceRetriever.getString(R.string.wifi_ssid)
                            val key = resourceRetriever.getString(R.string.wifi_wpa_key)
                            listener?.let {
                                wifiConnectInteractor.connect(ssid, key, it)
                            }
                        }
                    }
                }
            }
            23 -> (target as NotificationCenterPresenter).run {
                (obj as List<Notification>).also {
                    view.showNotifications(it)
                    // Content and empty state are set together: an empty list shows the no content
                    // state, and a non-empty one hides it.
                    view.showNoContent(it.isEmpty())
                }
            }
            24 -> (target as HomeMeHeaderPresenter.View).run {
                (obj as Bitmap).also {
                    setImage(it)
                }
            }
            // This branch matches the one above, except for the view type that receives the
            // bitmap.
            25 -> (target as UserProfileHeaderItemPresenter.View).run {
                (obj as Bitmap).also {
                    setImage(it)
                }
            }
            26 -> (target as ClubFlexibleSchedule).run {
                (obj as Unit).also {
                    // The fragment removes itself; when it is detached there is no activity and
                    // nothing happens.
                    activity?.supportFragmentManager?.beginTransaction()?.remove(this@run)?.commit()
                }
            }
            // The fragment removes itself the same way as in the flexible schedule branch.
            27 -> (target as ClubWebSchedule).run {
                (obj as Unit).also {
                    activity?.supportFragmentManager?.beginTransaction()?.remove(this@run)?.commit()
                }
            }
            28 -> (target as SearchGroupsPresenter).run {
                (obj as String?).also {
                    // A new query resets paging and loads again from page 1.
                    searchQuery = it
                    view.resetPagination()
                    searchGroups(1)
                }
            }
            else -> (target as SearchUsersPresenter).run {
                (obj as String).also {
                    // Unlike the group search, paging starts again at page 0. obj is cast to a
                    // non-null String, so a null query throws.
                    query = it
                    view.resetPagination()
                    loadPage(0)
                }
            }
        }
    }

    /**
     * Every kind takes the same branch, so kind is not read here.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            else -> (target as FirebaseRemoteConfigInteractor).run {
                // Fetched values are activated only on success. A failure is only recorded.
                if (task.isSuccessful) {
                    // activate is started without waiting for its result, and the success line is
                    // logged right after.
                    firebaseRemoteConfig.activate()
                    velrato.android.logging.Logger.log("REMOTE CONFIG : Fetch and activate succeeded")
                } else {
                    // A failed task without an exception message logs "REMOTE CONFIG : Fetch
                    // failed | null".
                    velrato.android.logging.Logger.recordMessage("REMOTE CONFIG : Fetch failed | " + task.exception?.message)
                }
            }
        }
    }

    override fun create(container: ComponentContainer): Any? = when (kind) {
        // For 0 and 1, the factory returns the fixed instance it was created with, whatever the
        // container holds.
        else -> target
    }

    override fun then(task: Task<Any?>): Any? = when (kind) {
        else -> (target as CountDownLatch).run {
            // Releases a waiter whatever the task outcome was. The result is always null.
            countDown()
            null
        }
    }

    /**
     * billingResult is not read. purchases must be null or an ArrayList, since any other list type
     * fails the cast.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (kind) {
            else -> (target as ProPricingPresenter).run {
                // The billing client must be set by the time purchases are delivered. The
                // purchases list may be null.
                becomeProInteractor.acknowledgePurchases((purchases as ArrayList<Purchase>?), billingClient!!)
            }
        }
    }

    /**
     * Kind 0 ignores obj and returns target as a SocialUpdate. Every other kind runs target as an
     * error callback when the response was not successful, and returns the response itself either
     * way.
     */
    fun callFunction(obj: Any?): Any? = when (kind) {
        0 -> target as SocialUpdate
        else -> (target as Function0<Unit>).let { onError ->
            (obj as ApiResponse).also { response ->
                if (!response.isSuccessful) {
                    onError.invoke()
                }
            }
        }
    }

    /**
     * Camera moves started by an API call or by a developer animation are ignored.
     */
    override fun onCameraMoveStarted(status: Int) {
        when (kind) {
            else -> (target as Function0<Unit>).run {
                // The callback runs only for status 1.
                if (status == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) invoke()
            }
        }
    }

    /**
     * Delivers one captured player value to each listener: kind 16 sends a timeline with a source
     * update reason, kind 17 a media item with a seek transition reason, and every other kind the
     * playback parameters.
     */
    override fun invoke(obj: Any) {
        when (kind) {
            16 -> (target as Timeline).run {
                (obj as Player.Listener).onTimelineChanged(this@run, Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE)
            }
            17 -> (target as MediaItem).run {
                (obj as Player.Listener).onMediaItemTransition(this@run, Player.MEDIA_ITEM_TRANSITION_REASON_SEEK)
            }
            else -> (target as PlaybackParameters).run {
                (obj as Player.Listener).onPlaybackParametersChanged(this@run)
            }
        }
    }

    /**
     * Only scrollY is read; scrollX and the previous offsets do not affect the result.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (kind) {
            else -> (target as VideoWorkoutOverviewActivity).run {
                // Any scroll closes overlays, then the toolbar and filter bar are updated for the
                // new scrollY.
                presenter.view.dismissOverlays()
                // A null context from the scroll view skips both elevation updates, while overlays
                // are dismissed regardless.
                findViewById<NestedScrollView>(R.id.collection_scroll_view).context?.let { context ->
                    findViewById<BrandAwareToolbar>(R.id.toolbar).run { setElevationForScrollHeight(context, this, scrollY) }
                    findViewById<HorizontalScrollView>(R.id.filter_bar).run { setElevationForScrollHeight(context, this, scrollY) }
                }
            }
        }
    }
}
