/*
 * Drives the home screen. It opens and closes the navigation FAB menu, and it sends results from
 * the activity browser and activity detail screens either to the diary or to the calendar. On
 * resume it subscribes to sync-finished and deeplink events, and once the app has started it
 * queues a background fitness sync and checks the Pro subscription. Every dependency and the View
 * are late-initialized, so injection and assigning the view must happen before any method runs. Rx
 * subscriptions made on resume collect in one shared CompositeSubscription.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.observeWorkInfo
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.screen.pro.pricing.model.ProIabInteractor
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController
import velrato.android.libraries.bluetooth.BluetoothEnabler
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor
import velrato.android.ui.activity.presentation.screen.activity.browser.ActivityBrowserResultSimpleHelper
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.location.LocationSettingsBus
import velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.domain.wifi.meraki.MerakiWifiInteractor
import velrato.android.virtuagym.presentation.navigation.DeeplinkBus
import velrato.android.virtuagym.presentation.navigation.DeeplinkType
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.screen.home.overview.model.HomePromotionInteractor
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationFabInteractor
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.presentation.screen.scanner.result.QrScannerResultHandler
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget

import javax.inject.Inject

import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

class HomePresenter @Inject constructor() : Presenter() {
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var foodAppNavigator: FoodAppNavigator
    @Inject lateinit var merakiWifiInteractor: MerakiWifiInteractor
    @Inject lateinit var syncBus: SyncBus
    @Inject internal lateinit var navigationFabInteractor: NavigationFabInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var activityBrowserResultSimpleHelper: ActivityBrowserResultSimpleHelper
    @Inject lateinit var syncWorkerManager: SyncWorkerManager
    @Inject lateinit var activityEditableDataSaveInteractor: ActivityEditableDataSaveInteractor
    @Inject lateinit var proIabInteractor: ProIabInteractor
    @Inject lateinit var googleFitSyncTask: GoogleFitSyncTask
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject internal lateinit var homePromotionInteractor: HomePromotionInteractor
    @Inject lateinit var context: Context

    /**
     * Must be assigned before any method that calls into it, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View

    /**
     * Holds the FAB menu state. toggleNavigationFab reads it to choose between opening and
     * closing, and hideNavigationFab resets it.
     */
    internal var fabMenuOpen = false

    @Inject lateinit var neoHealthGo: NeoHealthGo
    @Inject lateinit var neoHealthGoController: NeoHealthGoController
    @Inject lateinit var qrScannerResultHandler: QrScannerResultHandler

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var locationSettingsBus: LocationSettingsBus
    /**
     * Being lazy delays reading the injected context until first use in connectNeoHealthGo, after
     * injection has set it.
     */
    private val bluetoothEnabler by lazy { BluetoothEnabler(context) }
    @Inject lateinit var deeplinkBus: DeeplinkBus

    /**
     * Each call to onViewResumed adds two subscriptions here: sync-finished and deeplink.
     */
    internal val subscriptions = CompositeSubscription()

    // Starts the device service only for a supported, paired device while bluetooth is on
    internal fun connectNeoHealthGo() {
        if (!neoHealthGo.isSupported || !neoHealthGo.hasMacAddress()) return

        if (bluetoothEnabler.isBluetoothEnabled()) {
            // The device's stored last-sync timestamp is copied into the controller before the
            // connect intent is built.
            neoHealthGoController.lastSyncTime = neoHealthGo.getLastSyncTimestamp()
            val macAddress = neoHealthGoController.savedMacAddress
            // This is a separate check on the controller's saved address, apart from hasMacAddress
            // on the device model; an empty address skips starting the service.
            if (macAddress.isNotEmpty()) {
                val serviceIntent = neoHealthGoController.connectIntent(macAddress)
                // The service is started through the controller's own context, not the presenter's
                // injected one.
                neoHealthGoController.context.startService(serviceIntent)
            }
        }
    }

    /**
     * When the menu is closed, this sets the flag and shows the enabled items, which are fetched
     * anew on every open; when it is open, it calls hideNavigationFab.
     */
    fun toggleNavigationFab() {
        if (fabMenuOpen) {
            hideNavigationFab()
        } else {
            fabMenuOpen = true
            view.showNavigationItems(navigationFabInteractor.getEnabledNavigationItems())
        }
    }

    fun hideNavigationFab() {
        fabMenuOpen = false
        view.hideNavigationMenu()
    }

    /**
     * A null data argument does nothing; otherwise the data and the month-view flag are wrapped
     * for the calendar widget.
     */
    fun redirectToCalendar(data: DiaryModifiedActivitiesData?, openMonthView: Boolean) {
        data?.let {
            val redirectData = CalendarWidget.RedirectData(it, openMonthView)
            view.showCalendar(redirectData)
        }
    }

    fun onActivityBrowserResult(resultCode: Int, intent: Intent?) {
        // Loading is hidden at once, before the result is parsed, so it is hidden even when the
        // helper returns null.
        view.hideLoading()

        scope.launch {
            val result = activityBrowserResultSimpleHelper.onActivityResult(resultCode, intent, Timestamp.now())

            // The activity count becomes the diary position. For example, 3 activities added for
            // today call openDiary with DAILY_VIEW and position 3, which maps to the SINGLE
            // display state with amountOfActivitiesAdded 3.
            result?.let { res -> val (timestamp, activities) = res.day to res.activities
                // Today's activities open directly, other days go through the calendar
                if (timestamp.isToday()) {
                    openDiary(
                        timestamp = timestamp,
                        viewType = DiaryViewType.DAILY_VIEW,
                        position = activities.size
                    )
                } else {
                    // For another day, the calendar opens in daily view with the activity count,
                    // and month view stays off.
                    redirectToCalendar(
                        DiaryModifiedActivitiesData(timestamp, DiaryViewType.DAILY_VIEW, activities.size),
                        false
                    )
                }
            }
        }
    }

    fun onActivityDetailResult(resultCode: Int, intent: Intent?) {
        // Only an OK result with an intent is handled; any other result leaves the loading state
        // untouched.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            view.hideLoading()
            val activityEditableData: ActivityEditableData = intent.getSerializableExtra("extra_editable_data") as ActivityEditableData
            // If the flow config has no last-updated time, the current time is used as the save
            // timestamp.
            val timestamp = activityEditableData.flowConfig.lastUpdated ?: Timestamp.now()
            // The save itself runs as the coroutine body given by HomeEditedActivitySaver, which
            // receives this presenter, the edited data and the timestamp.
            scope.launch(block = HomeEditedActivitySaver(this, activityEditableData, timestamp))
        }
    }

    fun onViewResumed() {
        subscriptions.add(SyncBus.subscribeSyncFinished(HomeSyncFinishedAction(this)))
        // Each deeplink arrives as a pair: the payload is first and the type is second. Only the
        // food-app and Wi-Fi SSID types trigger an action.
        subscriptions.add(RxBus.subscribeSafely(DeeplinkBus.deeplinkSubject) { deeplinkData ->
            deeplinkData?.let {
                when (it.second) {
                    DeeplinkType.OPEN_FOOD_APP -> foodAppNavigator.openFoodApp()
                    DeeplinkType.ADD_WIFI_SSID -> merakiWifiInteractor.connect(it.first, HomeMerakiWifiConnectListener(this))
                    else -> {}
                }
                // Both pending deeplink types are cleared after every non-null emission, whichever
                // type arrived.
                deeplinkBus.removeData(DeeplinkType.OPEN_FOOD_APP)
                deeplinkBus.removeData(DeeplinkType.ADD_WIFI_SSID)
            }

            // The explicit Unit gives the lambda a non-null Unit result, because the let
            // expression above would yield Unit?.
            Unit
        })

        // Background sync and the Pro check run only once the application reports it has started.
        // Success of the sync work is ignored, while failure and other work states go to their
        // handler classes.
        if (Virtuagym.instance.isAppStarted) {
            observeWorkInfo(
                syncWorkerManager
                .enqueueSync(FitnessSyncWorkerType.FROM_BACKGROUND_SYNC.type),
                    onSuccess = { },
                    onFailure = HomeBackgroundSyncFailureHandler(this),
                    onOtherState = HomeBackgroundSyncStateHandler(this)
                )

            scope.launch {
                proIabInteractor.checkActiveProSubscription()
            }
        }
    }

    /**
     * The contract the home screen's UI implements; the presenter drives loading, messages,
     * calendar and navigation menu state through it.
     */
    interface View {
        fun showLoading()

        fun showProgressMessage(message: String)

        fun showMessage(message: String)

        fun showEmptyView()

        fun hidePromotion()

        fun requestLocationPermission()

        fun getCommunityFragment(): HomeCommunityFragment?

        fun getDate(): Timestamp?

        fun showSuggestionCreatedMessage(message: String)

        fun showCalendar(data: CalendarWidget.RedirectData)

        fun hideLoading()

        fun hideNavigationMenu()

        fun refresh()

        fun showNavigationItems(items: ArrayList<NavigationItem>)

        fun isNavigationMenuOpen(): Boolean
    }

    /**
     * Only DiaryViewType.TRAINING_PLAN maps to the PLAN display state; every other view type,
     * including DAILY_VIEW, opens SINGLE. localId and remoteId pass through as plan ids, and
     * position becomes the count of activities added.
     */
    fun openDiary(
        timestamp: Timestamp,
        viewType: Int,
        localId: Long? = null,
        remoteId: Long? = null,
        position: Int = 0
    ) {
        navigator.openTrainingDetailsForPlan(
            day = timestamp,
            displayState = if (viewType == DiaryViewType.TRAINING_PLAN) TrainingDetailsPresenter.DisplayState.PLAN else TrainingDetailsPresenter.DisplayState.SINGLE,
            planLocalId = localId,
            planRemoteId = remoteId,
            amountOfActivitiesAdded = position
        )
    }
}
