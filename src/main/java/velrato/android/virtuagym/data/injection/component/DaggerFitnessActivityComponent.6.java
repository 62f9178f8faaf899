package velrato.android.virtuagym.data.injection.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester;
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper;
import velrato.android.common.data.iab.IabInteractor;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeDataMapper;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.connections.domain.api.ExternalConnectionApiClient;
import velrato.android.features.connections.domain.api.connections.requester.UserConnectionApiRequester;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitClient;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitInteractor;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus;
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice;
import velrato.android.features.progress.presentation.screen.log.view.ProgressLoggingActivity;
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItemMapper;
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryRepository;
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryRetrieveInteractor;
import velrato.android.ui.activity.presentation.screen.activity.history.presenter.ActivityHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryActivity;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus;
import velrato.android.virtuagym.data.barcode.BarcodeValidator;
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper;
import velrato.android.virtuagym.domain.db.notification.NotificationRepository;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.presentation.screen.challenge.overview.model.ChallengeOverviewRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.challenge.overview.presenter.ChallengeOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.model.CheckInBarcodeCreateInteractor;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.presenter.CheckInBarcodeCreatePresenter;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity;
import velrato.android.virtuagym.presentation.screen.club.detail.presenter.ClubDetailPresenter;
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus;
import velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler.FragmentBackStackHandlerBus;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachIabInteractor;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter.ConnectionOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionDeviceItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewAdapter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionSupportedDevicesItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.NeoHealthBus;
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.presenter.NeoHealthConnectionOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter.GoogleFitConnectionOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter.UserConnectionOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view.GoogleFitConnectionItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view.UserConnectionItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.myplan.view.MyPlanActivity;
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettingsModel;
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter.NeoHealthOnyxSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view.NeoHealthOnyxSettingsActivity;
import velrato.android.virtuagym.presentation.screen.neohealth.setting.NeoHealthSettingsBus;
import velrato.android.virtuagym.presentation.screen.notificationcenter.presenter.NotificationCenterPresenter;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.NotificationCenterActivity;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.NotificationCenterAdapter;
import velrato.android.virtuagym.presentation.screen.onboarding.presenter.OnboardingPresenter;
import velrato.android.virtuagym.presentation.screen.settings.main.presenter.SettingsPresenter;
import velrato.android.virtuagym.presentation.screen.settings.main.view.SettingsActivity;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutInteractor;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter.WorkoutOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutCollectionRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutDurationFilterInteractor;
import velrato.android.virtuagym.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItemRepository;
import velrato.android.virtuagym.presentation.screen.workout.filter.model.WorkoutFilterRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.youtube.YoutubeVideoActivity;
import velrato.android.virtuagym.presentation.widget.card.challenge.model.ChallengeCardModel;

import javax.inject.Provider;

/**
 * Dagger component for activity-scoped screens. Each inject or get method builds a fresh object
 * graph by direct construction. Nothing is cached between calls except what the providers hand
 * back.
 */
@DaggerGenerated
public final class DaggerFitnessActivityComponent {
  /**
   * Activity-level objects come from per-activity providers: the activity, its lifecycle, the
   * billing client builder and a context. Shared app-wide objects come from the parent application
   * component.
   */
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    /**
     * Parent component, reached through its accessor methods. Accessors that could yield null are
     * passed through Preconditions.c before their result is stored, so a missing binding fails
     * here at injection time.
     */
    public final ApplicationComponent applicationComponent;

    public Provider<Activity> activityProvider;

    public Provider<Lifecycle> lifecycleProvider;

    public Provider<BillingClient.Builder> billingClientBuilderProvider;

    public Provider<Context> contextProvider;

    /**
     * Wires the barcode create screen. The presenter is assigned to the activity only after all
     * its fields are set, so the activity never sees a half-built presenter.
     */
    @Override
    public final void injectCheckInBarcodeCreateActivity(
        CheckInCheckInBarcodeCreateActivity activity) {
      CheckInBarcodeCreatePresenter presenter = new CheckInBarcodeCreatePresenter();
      // Each presenter gets the lifecycle of the activity being injected. Presenters built in one
      // call share that one lifecycle.
      presenter.lifecycle = lifecycleProvider.get();
      CheckInBarcodeCreateInteractor interactor = new CheckInBarcodeCreateInteractor();
      interactor.dataMapper = new CheckInBarcodeDataMapper();
      interactor.barcodeValidator = new BarcodeValidator();
      presenter.interactor = interactor;
      presenter.navigator = createNavigator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Builds an onboarding presenter without injecting an activity. Each call returns a new
     * instance with newly created collaborators.
     */
    public final OnboardingPresenter getOnboardingPresenter() {
      OnboardingPresenter presenter = new OnboardingPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.postIntakeNavigator = providePostIntakeNavigator();
      return presenter;
    }

    /**
     * The settings and Onyx-settings dependencies are checked only for presence and are never
     * stored. Injection fails early if the parent component cannot supply them.
     */
    @Override
    public final void injectNeoHealthOnyxSettingsActivity(
        NeoHealthOnyxSettingsActivity activity) {
      NeoHealthOnyxSettingsPresenter presenter = new NeoHealthOnyxSettingsPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      // Local copy of the parent component, reused for the several accessor calls below.
      ApplicationComponent applicationComponent = this.applicationComponent;
      Preconditions.c(applicationComponent.settingsDependency());
      NeoHealthOnyxSettingsModel model = new NeoHealthOnyxSettingsModel();
      // The model and the presenter each receive their own result from createUserDetails. Whether
      // they share state depends on that method, not on this code.
      model.userDetails = createUserDetails();
      model.neoHealthOnyx = provideNeoHealthOnyx();
      model.coachClientRepository = createCoachClientRepository();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      model.resourceRetriever = retriever;
      presenter.model = model;
      // provideNeoHealthOnyx and provideNeoHealthOnyxSe are called once per field. Presenter,
      // model and activity may receive separate or shared instances depending on those providers.
      presenter.userDetails = createUserDetails();
      presenter.navigator = createNavigator();
      presenter.settingsBus = new NeoHealthSettingsBus();
      // The analytics result is discarded, so this presenter gets no analytics field. The call
      // stays for its side effects, if any.
      createAnalyticsInteractor();
      presenter.bluetoothDeviceBondInteractor = createBluetoothDeviceBondInteractor();
      presenter.neoHealthOnyxSe = provideNeoHealthOnyxSe();
      presenter.neoHealthOnyx = provideNeoHealthOnyx();
      activity.presenter = presenter;
      // Checked here, after the presenter is assigned, so a missing Onyx dependency still aborts
      // before the activity fields below are set.
      Preconditions.c(applicationComponent.onyxSettingsActivityDependency());
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      activity.accentColor = color;
      activity.dateFormatter = new DateFormatter();
      activity.dialogFactory = provideDialogFactory();
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
      activity.neoHealthOnyxSe = provideNeoHealthOnyxSe();
    }

    /**
     * The notification repository is given its mapper before being handed to the presenter, so the
     * presenter never holds a repository without one.
     */
    @Override
    public final void injectNotificationCenterActivity(NotificationCenterActivity activity) {
      NotificationCenterPresenter presenter = new NotificationCenterPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      NotificationRepository repository = new NotificationRepository();
      repository.notificationMapper = new NotificationMapper();
      presenter.notificationRepository = repository;
      presenter.notificationDataMapper = new NotificationDataMapper();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.adapter = new NotificationCenterAdapter();
    }

    /**
     * The challenge screen's activity fields are set before its presenter is built. If presenter
     * construction throws, the activity is left with partial fields and no presenter.
     */
    @Override
    public final void injectChallengeOverviewActivity(ChallengeOverviewActivity activity) {
      // Result unused; the image loader is created but not assigned.
      createImageLoader();
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
      activity.navigator = createNavigator();
      activity.networkDetector = provideNetworkDetector();
      ApplicationComponent applicationComponent = this.applicationComponent;
      // The challenge-overview dependency is only checked for non-null, never stored.
      Preconditions.c(applicationComponent.challengeOverviewDependency());
      ChallengeOverviewPresenter presenter = new ChallengeOverviewPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userDetails = createUserDetails();
      ChallengeOverviewRetrieveInteractor interactor = new ChallengeOverviewRetrieveInteractor();
      // The retrieve interactor and the challenge card model each get their own
      // createChallengeRequester result.
      interactor.challengeRequester = createChallengeRequester();
      interactor.userDetails = createUserDetails();
      presenter.retrieveInteractor = interactor;
      // A SyncBus is constructed and dropped at once, so nothing keeps a reference to it.
      new SyncBus();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.navigator = createNavigator();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      ChallengeCardModel model = new ChallengeCardModel();
      model.userDetails = createUserDetails();
      model.challengeRequester = createChallengeRequester();
      presenter.challengeCardModel = model;
      activity.presenter = presenter;
      // The dialog factory is provided but not assigned to the activity.
      provideDialogFactory();
    }

    /**
     * Builds a device object for the generic Bluetooth entry. The package manager and resource
     * retriever come from the parent component and are null-checked before use.
     */
    public final OtherOpenBluetoothDevice getOtherOpenBluetoothDevice() {
      OtherOpenBluetoothDevice device = new OtherOpenBluetoothDevice();
      device.clubFeatures = createClubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.c(manager);
      device.packageManager = manager;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      device.resourceRetriever = retriever;
      device.userDetails = createUserDetails();
      return device;
    }

    /**
     * The history item mapper formats rows with the app's speed and distance units. Both units are
     * null-checked, so a missing unit binding fails at injection rather than at render time.
     */
    @Override
    public final void injectActivityHistoryActivity(ActivityHistoryActivity activity) {
      ActivityHistoryPresenter presenter = new ActivityHistoryPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      ActivityHistoryRetrieveInteractor interactor = new ActivityHistoryRetrieveInteractor();
      interactor.activityDefinitionRepository = createActivityDefinitionRepository();
      // The repository is fully wired, including its mapper, before it is attached to the
      // interactor.
      ActivityHistoryRepository repository = new ActivityHistoryRepository();
      repository.userDetails = createUserDetails();
      ActivityHistoryItemMapper mapper = new ActivityHistoryItemMapper();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SpeedUnit speedUnit = applicationComponent.speedUnit();
      Preconditions.c(speedUnit);
      mapper.speedUnit = speedUnit;
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.c(distanceUnit);
      mapper.distanceUnit = distanceUnit;
      mapper.durationFormatter = createDurationFormatter();
      repository.itemMapper = mapper;
      interactor.historyRepository = repository;
      presenter.retrieveInteractor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.historyBus = new ActivityHistoryBus();
    }

    /**
     * The workout overview needs the largest graph here. Several interactors each get their own
     * createElraLorRepository result, and resourceRetriever is fetched and checked three
     * separate times.
     */
    @Override
    public final void injectWorkoutOverviewActivity(WorkoutOverviewActivity activity) {
      WorkoutOverviewPresenter presenter = new WorkoutOverviewPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.workoutBus = new WorkoutBus();
      presenter.userDetails = createUserDetails();
      presenter.navigator = createNavigator();
      WorkoutInteractor interactor = new WorkoutInteractor();
      interactor.elraLorFactory = createElraLorFactory();
      interactor.elraLorRepository = createElraLorRepository();
      presenter.workoutInteractor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      WorkoutFilterRetrieveInteractor filterInteractor = new WorkoutFilterRetrieveInteractor();
      filterInteractor.elraLorRepository = createElraLorRepository();
      presenter.filterRetrieveInteractor = filterInteractor;
      WorkoutCollectionRetrieveInteractor collectionInteractor = new WorkoutCollectionRetrieveInteractor();
      // buildGoalRetrieveInteractor and getWorkoutPreviewRetrieveInteractor are called again below
      // for the presenter. The collection interactor and the presenter hold separate results.
      collectionInteractor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      collectionInteractor.workoutPreviewRetrieveInteractor = getWorkoutPreviewRetrieveInteractor();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      collectionInteractor.resourceRetriever = retriever;
      collectionInteractor.clubFeatures = createClubFeatures();
      presenter.collectionRetrieveInteractor = collectionInteractor;
      presenter.workoutPreviewRetrieveInteractor = getWorkoutPreviewRetrieveInteractor();
      WorkoutFilterEquipmentItemRepository equipmentRepository = new WorkoutFilterEquipmentItemRepository();
      equipmentRepository.context = contextProvider.get();
      equipmentRepository.elraLorRepository = createElraLorRepository();
      // The equipment item mapper, club features and user details here are created and dropped.
      // None of them reach the equipment repository.
      new WorkoutFilterEquipmentItemMapper();
      createClubFeatures();
      createUserDetails();
      // The subscribed-content repository is fully wired but never attached to the presenter or
      // activity.
      ClubSubscribedContentRepository contentRepository = new ClubSubscribedContentRepository();
      ClubSubscribedContentMapper mapper = new ClubSubscribedContentMapper();
      createUserDetails();
      contentRepository.mapper = mapper;
      contentRepository.userDetails = createUserDetails();
      presenter.equipmentItemRepository = equipmentRepository;
      presenter.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      ResourceRetriever presenterRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(presenterRetriever);
      presenter.resourceRetriever = presenterRetriever;
      WorkoutDurationFilterInteractor durationInteractor = new WorkoutDurationFilterInteractor();
      ResourceRetriever durationRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(durationRetriever);
      durationInteractor.resourceRetriever = durationRetriever;
      // The duration filter uses its own WorkoutFilterRetrieveInteractor, separate from the
      // presenter's filterRetrieveInteractor above.
      WorkoutFilterRetrieveInteractor durationFilterInteractor = new WorkoutFilterRetrieveInteractor();
      durationFilterInteractor.elraLorRepository = createElraLorRepository();
      durationInteractor.filterRetrieveInteractor = durationFilterInteractor;
      presenter.durationFilterInteractor = durationInteractor;
      presenter.clubFeatures = createClubFeatures();
      activity.presenter = presenter;
      provideDialogFactory();
      activity.becomeProController = createBecomeProController();
      // The accent color is only checked for non-null here. This activity does not store it.
      Preconditions.c(applicationComponent.accentColor());
      activity.navigator = createNavigator();
      createUserDetails();
    }

    /**
     * Wires the club finder directly onto the activity. This screen has no presenter, so every
     * field is set on the activity itself.
     */
    @Override
    public final void injectClubFinderActivity(ClubFinderActivity activity) {
      activity.permissionRequester = getPermissionRequester();
      activity.clubRepository = provideClubRepository();
      activity.navigator = createNavigator();
      activity.clubDetailItemMapper = createClubDetailItemMapper();
      activity.userDetails = createUserDetails();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      activity.accentColor = color;
      activity.clubFinderBus = new ClubFinderBus();
      activity.backStackHandlerBus = new FragmentBackStackHandlerBus();
      activity.retrofitApiClient = createRetrofitApiClient();
      activity.analyticsInteractor = createAnalyticsInteractor();
    }

    /**
     * Each call builds a new IAB interactor around the activity's billing client builder. The IAB
     * interactor is set before it is attached to the coach interactor.
     */
    public final CoachIabInteractor getCoachIabInteractor() {
      CoachIabInteractor interactor = new CoachIabInteractor();
      IabInteractor iabInteractor = new IabInteractor();
      iabInteractor.billingClientBuilder = billingClientBuilderProvider.get();
      interactor.iabInteractor = iabInteractor;
      interactor.membershipInteractor = new CoachMembershipInteractor();
      interactor.userDetails = createUserDetails();
      interactor.paymentDataMapper = new IABPaymentDataMapper();
      return interactor;
    }

    /**
     * Uses the application context, not the activity, so the checker does not hold the activity.
     */
    public final PermissionChecker getPermissionChecker() {
      PermissionChecker checker = new PermissionChecker();
      Context context = applicationComponent.context();
      Preconditions.c(context);
      checker.context = context;
      return checker;
    }

    @Override
    public final void injectLoggingActivity(ProgressLoggingActivity activity) {
      activity.presenter = createProgressLoggingPresenter();
      activity.dateFormatter = new DateFormatter();
      activity.dialogFactory = provideDialogFactory();
    }

    /**
     * The connection overview combines three sub-presenters: Google Fit, user connections and
     * NeoHealth. Each sub-presenter gets the same activity lifecycle as the parent.
     */
    @Override
    public final void injectConnectionOverviewActivity(ConnectionOverviewActivity activity) {
      ConnectionOverviewPresenter presenter = new ConnectionOverviewPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.connectionOverviewModel = createConnectionOverviewModel();
      GoogleFitConnectionOverviewPresenter googleFitPresenter = new GoogleFitConnectionOverviewPresenter();
      googleFitPresenter.lifecycle = lifecycleProvider.get();
      GoogleFitInteractor googleFitInteractor = new GoogleFitInteractor();
      googleFitInteractor.googleFit = createGoogleFit();
      // Google Fit interaction needs the activity itself for permission requests and dialogs. Its
      // client uses the application context instead.
      googleFitInteractor.activity = activityProvider.get();
      googleFitInteractor.permissionRequester = getPermissionRequester();
      googleFitInteractor.permissionChecker = getPermissionChecker();
      googleFitInteractor.dialogFactory = provideDialogFactory();
      GoogleFitClient googleFitClient = new GoogleFitClient();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.c(context);
      googleFitClient.context = context;
      googleFitInteractor.googleFitClient = googleFitClient;
      googleFitPresenter.googleFitInteractor = googleFitInteractor;
      googleFitPresenter.activityInteractor = createGoogleFitActivityInteractor();
      presenter.googleFitPresenter = googleFitPresenter;
      UserConnectionOverviewPresenter userConnectionPresenter = new UserConnectionOverviewPresenter();
      userConnectionPresenter.lifecycle = lifecycleProvider.get();
      userConnectionPresenter.fitbit = createFitbit();
      userConnectionPresenter.lifeFitness = getLifeFitness();
      UserConnectionApiRequester requester = new UserConnectionApiRequester();
      ExternalConnectionApiClient apiClient = new ExternalConnectionApiClient();
      // The external-connection API client is built on the monolith Retrofit factory.
      apiClient.retrofitFactory = getMonolithRetrofitFactory();
      requester.apiClient = apiClient;
      userConnectionPresenter.connectionApiRequester = requester;
      userConnectionPresenter.autologinUrlGenerator = createAutologinUrlGenerator();
      userConnectionPresenter.navigator = createNavigator();
      presenter.userConnectionPresenter = userConnectionPresenter;
      NeoHealthConnectionOverviewPresenter neoHealthPresenter = new NeoHealthConnectionOverviewPresenter();
      neoHealthPresenter.lifecycle = lifecycleProvider.get();
      neoHealthPresenter.deviceOverviewModel = createConnectionDeviceOverviewModel();
      neoHealthPresenter.navigator = createNavigator();
      neoHealthPresenter.navigatorExternalDevices = createNavigatorExternalDevices();
      // Result discarded; the NeoHealth presenter gets no club features field.
      createClubFeatures();
      neoHealthPresenter.userDetails = createUserDetails();
      neoHealthPresenter.permissionRequester = getPermissionRequester();
      // The NeoHealth sub-presenter and the parent presenter each get a new NeoHealthBus. They are
      // two separate instances.
      neoHealthPresenter.neoHealthBus = new NeoHealthBus();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      neoHealthPresenter.resourceRetriever = retriever;
      neoHealthPresenter.context = contextProvider.get();
      presenter.neoHealthPresenter = neoHealthPresenter;
      presenter.goServiceBus = new NeoHealthGoServiceBus();
      presenter.neoHealthBus = new NeoHealthBus();
      // Only checked for presence; the package manager is not stored for this screen.
      Preconditions.c(applicationComponent.packageManager());
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.dialogFactory = provideDialogFactory();
      // Each row type of the overview list gets its own delegate adapter. Only the device row
      // receives the accent color.
      ConnectionOverviewAdapter adapter = new ConnectionOverviewAdapter();
      ConnectionDeviceItemDelegateAdapter deviceItemAdapter = new ConnectionDeviceItemDelegateAdapter();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      deviceItemAdapter.accentColor = color;
      adapter.deviceItemAdapter = deviceItemAdapter;
      adapter.supportedDevicesItemAdapter = new ConnectionSupportedDevicesItemDelegateAdapter();
      adapter.googleFitItemAdapter = new GoogleFitConnectionItemDelegateAdapter();
      adapter.userConnectionItemAdapter = new UserConnectionItemDelegateAdapter();
      activity.adapter = adapter;
      activity.externalActionHandler = createExternalActionHandler();
    }

    /**
     * Wires the settings screen. The session handler comes from the parent component and is
     * null-checked before use.
     */
    @Override
    public final void injectSettingsActivity(SettingsActivity activity) {
      SettingsPresenter presenter = new SettingsPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.networkDetector = provideNetworkDetector();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      presenter.sessionHandler = handler;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      // The settings dependency is checked but not stored, as in the Onyx settings injection.
      Preconditions.c(applicationComponent.settingsDependency());
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      activity.presenter = presenter;
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      activity.accentColor = color;
      activity.dialogFactory = provideDialogFactory();
      activity.connectionOverviewModel = createConnectionOverviewModel();
    }

    /**
     * The coach profile mapper receives its user details before it is attached to the requester.
     */
    public final CoachProfileRequester getCoachProfileRequester() {
      CoachProfileRequester requester = new CoachProfileRequester();
      requester.coachApiClient = provideCoachApiClient();
      CoachProfileMapper mapper = new CoachProfileMapper();
      mapper.userDetails = createUserDetails();
      requester.coachProfileMapper = mapper;
      return requester;
    }

    /**
     * A new requester bound to the current activity. Every caller gets its own instance.
     */
    public final PermissionRequester getPermissionRequester() {
      PermissionRequester requester = new PermissionRequester();
      requester.activity = activityProvider.get();
      return requester;
    }

    /**
     * This activity only needs analytics; everything else is supplied elsewhere.
     */
    @Override
    public final void injectMyPlanActivity(MyPlanActivity activity) {
      activity.analyticsInteractor = createAnalyticsInteractor();
    }

    @Override
    public final void injectClubDetailActivity(ClubDetailActivity activity) {
      activity.dialogFactory = provideDialogFactory();
      ClubDetailPresenter presenter = new ClubDetailPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.userDetails = createUserDetails();
      presenter.clubRepository = provideClubRepository();
      presenter.clubRequester = provideClubRequester();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.switchClub = createSwitchClub();
      presenter.networkDetector = provideNetworkDetector();
      presenter.clubDetailItemMapper = createClubDetailItemMapper();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.navigator = createNavigator();
      activity.presenter = presenter;
    }

    /**
     * The dialog factory result is discarded. Only the network detector reaches the activity.
     */
    @Override
    public final void injectYoutubeVideoActivity(YoutubeVideoActivity activity) {
      activity.networkDetector = provideNetworkDetector();
      provideDialogFactory();
    }
  }
}
