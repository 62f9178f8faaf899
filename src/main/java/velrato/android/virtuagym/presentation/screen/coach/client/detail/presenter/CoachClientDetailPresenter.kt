/*
 * Presents one coach client's detail screen, with the data flowing from repository streams into
 * the View. The selected client is loaded on IO schedulers, and each emission rebuilds the profile
 * fields and the list of contact options. The main goal is loaded alongside, and the sync bus
 * refreshes both when a selected-client sync finishes. Every subscription goes into one shared
 * CompositeSubscription, which unsubscribe clears. The view must be set before any load, and
 * initNavigationItems must run before toggleNavigation.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.image.BitmapResizer
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MemberPictureInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MessageOption
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationFabInteractor
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class CoachClientDetailPresenter @Inject internal constructor() : ScreenPresenter(), ImagePickerController.ActivityStarter {

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var imagePickerController: ImagePickerController

    @Inject
    lateinit var memberPermissionsRepository: MemberPermissionsRepository

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activity: AppCompatActivity

    @Inject
    lateinit var bitmapResizer: BitmapResizer

    @Inject
    lateinit var memberPictureInteractor: MemberPictureInteractor

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var coachClientGoalInteractor: CoachClientGoalInteractor

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    internal lateinit var navigationFabInteractor: NavigationFabInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    /**
     * Must be assigned before any method that touches it; reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var view: View

    /**
     * Holds the last non-null client emitted by the repository and stays null until one arrives.
     */
    var coachClient: CoachClient? = null

    /**
     * Only initNavigationItems assigns this, and toggleNavigation reads it, so navigation must be
     * initialised first.
     */
    lateinit var navigationItems: ArrayList<NavigationItem>

    /**
     * Read by trackScreenView: 0 plan, 1 performance, 2 notes, 3 coaching; any other value, for
     * example 4 or -1, counts as account.
     */
    var selectedTabIndex: Int = 0

    /**
     * Lets toggleNavigation alternate between open and closed; closeNavigation resets it.
     */
    var isNavigationOpen: Boolean = false

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var navigator: Navigator

    private val whatsAppPackageName = "com.whatsapp"
    /**
     * Replaced with a fresh list on every client emission, so options from an earlier emission
     * never carry over.
     */
    var messageOptions = ArrayList<MessageOption>()

    /**
     * clear() in unsubscribe stops every collected subscription but keeps the composite usable, so
     * later loads can add to it again.
     */
    val subscriptions = CompositeSubscription()

    /**
     * The destinations the navigation button offers for a client, in the order of NavigationItem;
     * video workouts only when the club has them.
     */
    fun initNavigationItems() {
        navigationItems = arrayListOf(NavigationItem.WORKOUTS, NavigationItem.ACTIVITIES, NavigationItem.PROGRESS, NavigationItem.CHALLENGES)
        if (ClubFeatures.isVideoWorkoutsEnabled()) navigationItems.add(NavigationItem.VIDEO_WORKOUT)
    }

    fun unsubscribe() {
        subscriptions.clear()
    }

    fun closeNavigation() {
        isNavigationOpen = false
        view.hideNavigation()
    }

    /**
     * Satisfies ImagePickerController.ActivityStarter by handing the launch request straight to
     * the view.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        view.startActivityForResult(intent, requestCode)
    }

    /**
     * Called from the sync-finished listener before the goal and client data are reloaded.
     */
    fun hideSyncLoader() {
        view.hideLoader()
        view.showContent()
    }

    fun loadSelectedClientData() {
        // Each repository emission is handled on the schedulers applied here, and null emissions
        // are skipped, which leaves the previous screen state in place.
        val subscription = RxJavaExtensionsUtils.subscribeOnNext(
            RxJavaExtensionsUtils.applyIoSchedulers(coachClientRepository.findSelected())
        ) { coachClient: CoachClient? ->
            if (coachClient != null) {
                this@CoachClientDetailPresenter.coachClient = coachClient
                val hasEmail = !coachClient.email.isNullOrEmpty()
                val hasMobile = !coachClient.phoneMobile.isNullOrEmpty()
                val hasLandline = !coachClient.phoneLandline.isNullOrEmpty()

                var hasWhatsApp = false
                // Used only to probe whether WhatsApp is installed.
                val packageManager = view.getPackageManager()
                try {
                    // Throws NameNotFoundException when the package is absent, so reaching the
                    // next line means it is installed.
                    packageManager.getPackageInfo(whatsAppPackageName, PackageManager.GET_ACTIVITIES)
                    hasWhatsApp = true
                } catch (e: PackageManager.NameNotFoundException) {
                    // Do nothing, the Whatsapp app is not installed on the device.
                }

                messageOptions = ArrayList()

                if (hasEmail) {
                    messageOptions.add(MessageOption.EMAIL)
                }

                // A landline alone yields only CALL, while a mobile yields CALL and TEXT, plus
                // WHATSAPP when the app is installed; an email puts EMAIL first.
                if (hasMobile || hasLandline) {
                    messageOptions.add(MessageOption.CALL)
                }

                if (hasMobile) {
                    messageOptions.add(MessageOption.TEXT)
                }

                if (hasMobile && hasWhatsApp) {
                    messageOptions.add(MessageOption.WHATSAPP)
                }

                if (coachClient.isPro) {
                    view.showActiveBadge()
                } else {
                    view.showInactiveBadge()
                }

                coachClient.pictureOrDefault()
                view.setProfileImage(coachClient.pictureOrDefault()!!)
                view.setName(coachClient.firstname + " " + coachClient.lastname)

                val age = coachClient.getAge()

                // With no age, the age label is left as it was.
                if (age != null) {
                    view.setAge(resourceRetriever.getString(R.string.coach_client_age, age.toString()))
                }

                // Gender is shown only when the club does not hide all gender options.
                if (!ClubFeatures.isAllGenderOptionsHidden()) {
                    val gender = coachClient.gender
                    @Suppress("SENSELESS_COMPARISON")
                    if (gender != null) view.setGender(gender)
                }

                // Neither email nor any phone number leaves the list empty, which hides the
                // contact buttons.
                if (messageOptions.isEmpty()) {
                    view.hideContactButtons()
                }

                if (view.isImageEditable()) {
                    view.showEmailComposer(coachClient.firstname, coachClient.email!!)
                }
            }
        }
        // Each call adds a new subscription without removing earlier ones, and all of them stay
        // active until unsubscribe.
        subscriptions.add(subscription)
    }

    fun toggleNavigation() {
        if (isNavigationOpen) {
            closeNavigation()
        } else {
            isNavigationOpen = true
            view.showNavigationItems(navigationItems)
        }
    }

    /**
     * Refreshes the client details first, then shows the goal's name, or the no-goal state when
     * either the result or its goal is null.
     */
    fun loadMainGoal() {
        loadSelectedClientData()
        val subscription = RxJavaExtensionsUtils.subscribeOnNext(coachClientGoalInteractor.loadCoachClientGoal()) { coachClientGoal ->
            val goal = coachClientGoal?.goal
            if (goal != null) {
                view.setMainGoal(goal.name)
            } else {
                view.showNoGoal()
            }
        }
        subscriptions.add(subscription)
    }

    fun trackScreenView() {
        val screen = when (selectedTabIndex) {
            0 -> AnalyticsScreen.COACH_CLIENT_DETAIL_PLAN
            1 -> AnalyticsScreen.COACH_CLIENT_DETAIL_PERFORMANCE
            2 -> AnalyticsScreen.COACH_CLIENT_DETAIL_NOTES
            3 -> AnalyticsScreen.COACH_CLIENT_DETAIL_COACHING
            else -> AnalyticsScreen.COACH_CLIENT_DETAIL_ACCOUNT
        }
        analyticsInteractor.trackScreen(screen)
    }

    fun registerSyncListeners() {
        // The three error streams share one callback class and pass a distinct integer each (0, 1,
        // 2).
        subscriptions.add(SyncBus.subscribeNoConnectionError(CoachClientDetailCallback(this, 0)))
        subscriptions.add(RxBus.subscribeSafely(
            SyncBus.sNotAllowedToSyncObservable, CoachClientDetailCallback(this, 1))
        )
        subscriptions.add(SyncBus.subscribeHttpError(CoachClientDetailCallback(this, 2)))
        // Fires only for COACH_CLIENT syncs; it hides the loader and then reloads the goal, which
        // also reloads the client data.
        subscriptions.add(SyncBus.subscribeSyncFinished(object : CoachClientSyncFinishedAction() {
            override fun onSyncFinished() {
                hideSyncLoader()
                loadMainGoal()
            }
        }))
    }

    fun startCoachSyncWorker() {
        // Queues the selected-client sync type, passing the injected activity.
        syncWorkerManager.appendSync(activity, FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
    }

    /**
     * Screen contract that the presenter drives, mostly from inside Rx subscription callbacks.
     */
    interface View {

        fun showLoadError()

        fun showSyncError()

        fun showGenericError()

        fun startActivityForResult(intent: Intent, requestCode: Int)

        fun setProfileImage(imageUrl: String)

        fun setName(name: String)

        fun setGender(gender: Gender)

        fun setAge(age: String)

        fun showInactiveBadge()

        fun showActiveBadge()

        fun showNavigationItems(items: ArrayList<NavigationItem>)

        fun hideNavigation()

        /**
         * When true, loadSelectedClientData opens the email composer with the client's first name
         * and email.
         */
        fun isImageEditable(): Boolean

        fun hideContactButtons()

        fun showEmailComposer(firstName: String, emailAddress: String)

        fun showMessageOptions(options: ArrayList<MessageOption>)

        fun setMainGoal(goalTitle: String)

        fun showGoalLoading()

        fun showNoGoal()

        fun showContent()

        fun showLoader()

        fun hideLoader()

        fun showClientDeleted()

        /**
         * Lets the presenter query installed packages for the WhatsApp check.
         */
        fun getPackageManager(): PackageManager

        fun getLastSyncTime(): Timestamp?

        fun showSyncProgress()

        fun hideSyncIndicator()

        fun closeScreen()
    }
}
