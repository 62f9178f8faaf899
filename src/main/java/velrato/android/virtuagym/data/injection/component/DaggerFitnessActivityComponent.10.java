package velrato.android.virtuagym.data.injection.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItemMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper;
import velrato.android.common.data.AppPackage;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.domain.access.email.EmailAccessRequester;
import velrato.android.common.domain.api.access.requester.IAccessRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.google.smartlock.presenter.GoogleSmartLockPresenter;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.dialog.rate.ReviewDialogInteractor;
import velrato.android.common.presentation.widget.dialog.rate.ReviewDialogPresenter;
import velrato.android.credit_history.screen.credits.CreditDetailActivity;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus;
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoReminderSettingsInteractor;
import velrato.android.ui.activity.domain.repository.ActivityInfoInteractor;
import velrato.android.ui.activity.presentation.screen.activity.browser.ActivityBrowserResultSimpleHelper;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemRepository;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNotesActivity;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.training.onboarding.presenter.TrainingDetailsOnboardingPresenter;
import velrato.android.virtuagym.data.location.LocationSettingsBus;
import velrato.android.virtuagym.data.location.LocationSettingsController;
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController;
import velrato.android.virtuagym.data.wifi.WifiConnectInteractor;
import velrato.android.virtuagym.domain.api.qrcode.requester.QrCodeRequester;
import velrato.android.virtuagym.domain.db.notification.NotificationRepository;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask;
import velrato.android.virtuagym.domain.wifi.meraki.MerakiWifiInteractor;
import velrato.android.virtuagym.presentation.navigation.DeeplinkBus;
import velrato.android.virtuagym.presentation.screen.home.overview.model.HomePromotionInteractor;
import velrato.android.virtuagym.presentation.screen.home.overview.model.HomeScreenTabsInteractor;
import velrato.android.virtuagym.presentation.screen.home.overview.presenter.HomeNavigationPresenter;
import velrato.android.virtuagym.presentation.screen.home.overview.presenter.HomePresenter;
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.model.NeoHealthGoSettingsModel;
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.NeoHealthGoSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view.NeoHealthGoSettingsActivity;
import velrato.android.virtuagym.presentation.screen.scanner.JsonQrContentInteractor;
import velrato.android.virtuagym.presentation.screen.scanner.result.QrScannerJsonContentDelegate;
import velrato.android.virtuagym.presentation.screen.scanner.result.QrScannerLfConnectDelegate;
import velrato.android.virtuagym.presentation.screen.scanner.result.QrScannerResultHandler;
import velrato.android.virtuagym.presentation.screen.settings.profile.presenter.AccountSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity;
import velrato.android.virtuagym.presentation.screen.training.onboarding.view.TrainingDetailsOnboardingActivity;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemRepository;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryModel;
import velrato.android.virtuagym.presentation.screen.workout.history.presenter.WorkoutHistoryPresenter;
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryActivity;
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryAdapter;
import velrato.android.virtuagym.presentation.widget.dialog.FitnessDialogFactory;
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditNameDialog;
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditUserEmailDialog;
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditUsernameDialog;

import javax.inject.Provider;

/*
 * Dagger-generated fitness activity component: builds and injects the dependencies of several
 * activities, presenters and helpers.
 */
@DaggerGenerated
public final class DaggerFitnessActivityComponent {
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    public final ApplicationComponent applicationComponent;

    public Provider<Activity> activityProvider;

    public Provider<Lifecycle> lifecycleProvider;

    public Provider<Context> providesContextProvider;

    /**
     * Builds a new player on every call; nothing is cached here, so each caller gets its own
     * instance with freshly built preferences and formatter.
     */
    public final ActivityAudioPlayer createActivityAudioPlayer() {
      ActivityAudioPlayer player = new ActivityAudioPlayer();
      player.audioPreferences = createAudioPreferences();
      ApplicationComponent applicationComponent = this.applicationComponent;
      AssetManager manager = applicationComponent.assetManager();
      // Preconditions.c is applied to every value fetched from the application component before it
      // is stored, so a null binding fails here during injection instead of later inside the
      // player.
      Preconditions.c(manager);
      player.assetManager = manager;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      player.resourceRetriever = retriever;
      // The player holds the activity from this component's provider, so it is bound to the
      // lifetime of the activity this component was created for and must not outlive it.
      player.activity = activityProvider.get();
      player.durationFormatter = createDurationFormatter();
      return player;
    }

    /**
     * Each call builds a separate formatter; the only state it gets is the resource retriever, so
     * instances are interchangeable.
     */
    public final DurationFormatter createDurationFormatter() {
      DurationFormatter formatter = new DurationFormatter();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      formatter.resourceRetriever = retriever;
      return formatter;
    }

    /**
     * Assembles the QR result handler with two delegates, one for JSON content and one for the
     * other connect flow; each calls createNavigator and createDialogFactory on its own, so the
     * delegates and the handler do not share those instances unless those factory methods return
     * shared ones.
     */
    public final QrScannerResultHandler createQrScannerResultHandler() {
      QrScannerResultHandler handler = new QrScannerResultHandler();
      handler.navigator = createNavigator();
      handler.deeplinkHandler = createDeeplinkHandler();
      QrScannerJsonContentDelegate delegate = new QrScannerJsonContentDelegate();
      delegate.navigator = createNavigator();
      JsonQrContentInteractor interactor = new JsonQrContentInteractor();
      interactor.activityFactory = createActivityFactory();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.bodyMetricDataMapper = createBodyMetricDataMapper();
      interactor.activityRepository = createActivityRepository();
      interactor.activityDefinitionRepository = createActivityDefinitionRepository();
      interactor.userDetails = createUserDetails();
      interactor.bodyMetricFactory = createBodyMetricFactory();
      interactor.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      // The local copy of applicationComponent is reused for the speed unit and, further down, for
      // the resource retriever of the second delegate.
      ApplicationComponent applicationComponent = this.applicationComponent;
      SpeedUnit unit = applicationComponent.speedUnit();
      Preconditions.c(unit);
      interactor.speedUnit = unit;
      interactor.distanceConverter = createDistanceConverter();
      // This WeightConverter is constructed and dropped; it is assigned to nothing, so removing it
      // changes only whatever its constructor does.
      new WeightConverter();
      interactor.analyticsInteractor = createAnalyticsInteractor();
      delegate.jsonQrContentInteractor = interactor;
      delegate.dialogFactory = createDialogFactory();
      // The JSON delegate is attached only after its interactor is fully filled in, so the handler
      // never holds a half-built delegate.
      handler.qrScannerJsonContentDelegate = delegate;
      QrScannerLfConnectDelegate lfConnectDelegate = new QrScannerLfConnectDelegate();
      lfConnectDelegate.navigator = createNavigator();
      QrCodeRequester requester = new QrCodeRequester();
      requester.apiClient = createApiClient();
      lfConnectDelegate.qrCodeRequester = requester;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      lfConnectDelegate.resourceRetriever = retriever;
      lfConnectDelegate.dialogFactory = createDialogFactory();
      // The connect delegate takes the context from this component's context provider, not the
      // application context used elsewhere, so it shares that provider's lifetime.
      lfConnectDelegate.context = providesContextProvider.get();
      handler.qrScannerLfConnectDelegate = lfConnectDelegate;
      return handler;
    }

    /**
     * Field injection: the presenter and image loader are written straight into the activity's
     * fields, so this must run before the activity reads them.
     */
    @Override
    public final void injectTrainingDetailsOnboardingActivity(
        TrainingDetailsOnboardingActivity activity) {
      TrainingDetailsOnboardingPresenter presenter = new TrainingDetailsOnboardingPresenter();
      // The presenter observes the lifecycle from this component's provider; each presenter in
      // this class is tied to that same lifecycle.
      presenter.lifecycle = lifecycleProvider.get();
      presenter.trainingSettingsInteractor = createTrainingSettingsDisplayDensityInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.imageLoader = createImageLoader();
    }

    @Override
    public final void injectActivityNotesActivity(ActivityNotesActivity activity) {
      ActivityNotesPresenter presenter = new ActivityNotesPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      // The interactor here needs only the activity data mapper; no other field of it is set in
      // this method.
      ActivityInfoInteractor interactor = new ActivityInfoInteractor();
      interactor.activityDataMapper = createActivityDataMapper();
      presenter.activityInfoInteractor = interactor;
      activity.presenter = presenter;
    }

    /**
     * The mapper gets its own duration formatter and user details from fresh factory calls each
     * time a repository is built.
     */
    public final ActivityBrowserItemRepository createActivityBrowserItemRepository() {
      ActivityBrowserItemRepository repository = new ActivityBrowserItemRepository();
      ActivityBrowserItemMapper mapper = new ActivityBrowserItemMapper();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      mapper.resourceRetriever = retriever;
      mapper.userDetails = createUserDetails();
      mapper.durationFormatter = createDurationFormatter();
      repository.mapper = mapper;
      return repository;
    }

    /**
     * The clubFeatures field and the clubFeatureRepository field are filled from separate sources:
     * the first from createClubFeatures, the second from a new repository built right here with a
     * fresh mapper.
     */
    public final ReminderNotificationController createReminderNotificationController() {
      ReminderNotificationController controller = new ReminderNotificationController();
      controller.clubFeatures = createClubFeatures();
      controller.userDetails = createUserDetails();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.c(context);
      controller.context = context;
      controller.diaryEventItemInteractor = createDiaryEventItemInteractor();
      // A fresh repository and mapper are made per controller; nothing here shares them with other
      // objects.
      ClubFeatureRepository repository = new ClubFeatureRepository();
      repository.clubFeatureMapper = new ClubFeatureMapper();
      controller.clubFeatureRepository = repository;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      controller.resourceRetriever = retriever;
      return controller;
    }

    /**
     * The credit requester uses the coach API client rather than the client from createApiClient
     * used by the QR requester.
     */
    @Override
    public final void injectCreditDetailActivity(CreditDetailActivity activity) {
      ClubMemberCreditApiRequester requester = new ClubMemberCreditApiRequester();
      requester.clubMemberCreditMapper = new ClubMemberCreditMapper();
      requester.clubMemberCreditHistoryItemMapper = new ClubMemberCreditHistoryItemMapper();
      requester.coachApiClient = provideCoachApiClient();
      activity.clubCreditRequester = requester;
      // DateFormatter is created with no dependencies, so a new one per activity carries no shared
      // state.
      activity.dateFormatter = new DateFormatter();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.c(color);
      activity.primaryColor = color;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      activity.accentColor = accentColor;
      activity.memberPermissionsRepository = new MemberPermissionsRepository();
      activity.analyticsInteractor = createAnalyticsInteractor();
      activity.networkDetector = provideNetworkDetector();
      activity.userDetails = createUserDetails();
    }

    /**
     * Each of the three edit dialogs gets its own requester, mapper, dialog factory and fitness
     * requester from separate factory calls.
     */
    @Override
    public final void injectAccountSettingsActivity(AccountSettingsActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      activity.accentColor = color;
      activity.userDetails = createUserDetails();
      activity.navigator = createNavigator();
      FitnessEditNameDialog dialog = new FitnessEditNameDialog();
      dialog.userRequester = createUserRequester();
      dialog.userMapper = createUserMapper();
      dialog.dialogFactory = createDialogFactory();
      dialog.userDetails = createUserDetails();
      dialog.fitnessUserRequester = createFitnessUserRequester();
      activity.editNameDialog = dialog;
      FitnessEditUsernameDialog usernameDialog = new FitnessEditUsernameDialog();
      // The network detector made here is discarded; the username dialog receives no detector,
      // unlike the email dialog below.
      provideNetworkDetector();
      usernameDialog.userRequester = createUserRequester();
      usernameDialog.userMapper = createUserMapper();
      usernameDialog.dialogFactory = createDialogFactory();
      usernameDialog.userDetails = createUserDetails();
      usernameDialog.fitnessUserRequester = createFitnessUserRequester();
      activity.editUsernameDialog = usernameDialog;
      FitnessEditUserEmailDialog emailDialog = new FitnessEditUserEmailDialog();
      // Only the email dialog stores a network detector; it also receives no user details, unlike
      // the other two dialogs.
      emailDialog.networkDetector = provideNetworkDetector();
      emailDialog.userRequester = createUserRequester();
      emailDialog.userMapper = createUserMapper();
      emailDialog.dialogFactory = createDialogFactory();
      emailDialog.fitnessUserRequester = createFitnessUserRequester();
      activity.editUserEmailDialog = emailDialog;
      // The Smart Lock presenter shares the activity's lifecycle but gets no other dependency
      // here.
      GoogleSmartLockPresenter presenter = new GoogleSmartLockPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      activity.googleSmartLock = presenter;
      AccountSettingsPresenter accountSettingsPresenter = new AccountSettingsPresenter();
      accountSettingsPresenter.lifecycle = lifecycleProvider.get();
      accountSettingsPresenter.userDetails = createUserDetails();
      accountSettingsPresenter.features = createClubFeatures();
      accountSettingsPresenter.networkDetector = provideNetworkDetector();
      accountSettingsPresenter.weightConverter = new WeightConverter();
      accountSettingsPresenter.analyticsInteractor = createAnalyticsInteractor();
      // The presenter and the activity get separately built club features objects, one each from
      // createClubFeatures.
      accountSettingsPresenter.syncWorkerManager = buildSyncWorkerManager();
      activity.presenter = accountSettingsPresenter;
      activity.dialogFactory = createDialogFactory();
      activity.features = createClubFeatures();
      activity.dateFormatter = new DateFormatter();
      activity.syncPermissionInteractor = buildSyncPermissionInteractor();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      activity.resourceRetriever = retriever;
    }

    /**
     * Every helper gets new save interactors, so two helpers built by this method do not share
     * save state.
     */
    public final ActivityBrowserResultSimpleHelper createActivityBrowserResultSimpleHelper() {
      ActivityBrowserResultSimpleHelper helper = new ActivityBrowserResultSimpleHelper();
      helper.editableDataSaveInteractor = createActivityEditableDataSaveInteractor();
      helper.activityMultipleSaveInteractor = createActivityMultipleSaveInteractor();
      helper.userDetails = createUserDetails();
      helper.analyticsInteractor = createAnalyticsInteractor();
      return helper;
    }

    public final EmailAccessRequester createEmailAccessRequester() {
      EmailAccessRequester requester = new EmailAccessRequester();
      IAccessRequester accessRequester = applicationComponent.accessRequester();
      Preconditions.c(accessRequester);
      requester.accessRequester = accessRequester;
      requester.userRequester = createUserRequester();
      return requester;
    }

    /**
     * The client is built from two factories: the microservices factory filled in here, and the
     * monolith factory from createMonolithRetrofitFactory.
     */
    public final RetrofitApiClient createRetrofitApiClient() {
      RetrofitApiClient client = new RetrofitApiClient();
      MicroservicesNetworkingFactory factory = new MicroservicesNetworkingFactory();
      factory.userDetails = createUserDetails();
      Context context = applicationComponent.context();
      Preconditions.c(context);
      factory.context = context;
      factory.userCredentialsProvider = createUserCredentialsProvider();
      // The certificate transparency and app information providers are built with no arguments and
      // no injected fields in this method.
      factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      factory.appInformationProvider = new AppInformationProvider();
      factory.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      client.microservicesNetworkingFactory = factory;
      client.monolithRetrofitFactory = createMonolithRetrofitFactory();
      return client;
    }

    @Override
    public final void injectWorkoutHistoryActivity(WorkoutHistoryActivity activity) {
      // The adapter is created with no dependencies and stored on the activity before the
      // presenter is built.
      activity.adapter = new WorkoutHistoryAdapter();
      WorkoutHistoryPresenter presenter = new WorkoutHistoryPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      WorkoutHistoryModel model = new WorkoutHistoryModel();
      WorkoutHistoryItemRepository repository = new WorkoutHistoryItemRepository();
      WorkoutHistoryItemMapper mapper = new WorkoutHistoryItemMapper();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      mapper.resourceRetriever = retriever;
      repository.mapper = mapper;
      model.repository = repository;
      // The result of this call is discarded; the model gets no activity data mapper.
      createActivityDataMapper();
      model.userDetails = createUserDetails();
      presenter.model = model;
      presenter.deletePlanInstanceInteractor = createDeletePlanInstanceInteractor();
      presenter.navigator = createNavigator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
      activity.userDetails = createUserDetails();
    }

    /**
     * The largest graph in this class; every dependency is built during this one call, including
     * the full QR handler and the Wi-Fi chain, so the cost of constructing them is paid when the
     * home screen is injected.
     */
    @Override
    public final void injectHomeActivity(HomeActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
      activity.fitnessNavigator = createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      // The activity, the presenter, the sync task and the navigation presenter each get their own
      // new SyncBus; any sharing between them must come from inside SyncBus, because nothing here
      // passes one instance to several objects.
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      activity.resourceRetriever = retriever;
      HomePresenter presenter = new HomePresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.neoHealthGo = createNeoHealthGo();
      presenter.neoHealthGoController = createNeoHealthGoController();
      presenter.qrScannerResultHandler = createQrScannerResultHandler();
      // A new DeeplinkBus per presenter; the activity's deeplink handler further down comes from
      // createDeeplinkHandler, not from this bus.
      presenter.deeplinkBus = new DeeplinkBus();
      ResourceRetriever presenterRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(presenterRetriever);
      presenter.resourceRetriever = presenterRetriever;
      // The presenter and the location settings controller below each receive a separate new
      // LocationSettingsBus.
      presenter.locationSettingsBus = new LocationSettingsBus();
      presenter.userDetails = createUserDetails();
      presenter.syncBus = new SyncBus();
      presenter.navigationFabInteractor = createNavigationFabInteractor();
      presenter.navigator = createNavigator();
      presenter.foodAppNavigator = createFoodAppNavigator();
      // The Wi-Fi chain is built inside out: the controller goes into the connect interactor, the
      // connect interactor into the Meraki interactor, and the Meraki interactor into the
      // presenter.
      MerakiWifiInteractor interactor = new MerakiWifiInteractor();
      interactor.userDetails = createUserDetails();
      ResourceRetriever merakiRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(merakiRetriever);
      interactor.resourceRetriever = merakiRetriever;
      WifiConnectInteractor wifiConnectInteractor = new WifiConnectInteractor();
      // The connect interactor uses applicationContext, while other objects in this class use
      // context; the two are separate bindings on the application component.
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      wifiConnectInteractor.context = context;
      LocationSettingsController controller = new LocationSettingsController();
      controller.activity = activityProvider.get();
      controller.permissionRequester = createPermissionRequester();
      controller.locationSettingsBus = new LocationSettingsBus();
      wifiConnectInteractor.locationSettingsController = controller;
      // This provider result is discarded, and so is the network detector two steps later; the
      // connect interactor stores neither.
      activityProvider.get();
      ResourceRetriever wifiRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(wifiRetriever);
      wifiConnectInteractor.resourceRetriever = wifiRetriever;
      provideNetworkDetector();
      WifiManager manager = applicationComponent.wifiManager();
      Preconditions.c(manager);
      wifiConnectInteractor.wifiManager = manager;
      ConnectivityManager connectivityManager = applicationComponent.connectivityManager();
      Preconditions.c(connectivityManager);
      wifiConnectInteractor.connectivityManager = connectivityManager;
      interactor.wifiConnectInteractor = wifiConnectInteractor;
      presenter.merakiWifiInteractor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.activityBrowserResultHelper = createActivityBrowserResultSimpleHelper();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.activityEditableDataSaveInteractor = createActivityEditableDataSaveInteractor();
      presenter.proIabInteractor = createProIabInteractor();
      // The sync task is created here with a fresh Google Fit activity interactor, so it is
      // separate from any task built elsewhere.
      GoogleFitSyncTask task = new GoogleFitSyncTask();
      task.googleFitActivityInteractor = createGoogleFitActivityInteractor();
      task.syncBus = new SyncBus();
      presenter.googleFitSyncTask = task;
      presenter.clubFeatures = createClubFeatures();
      presenter.homePromotionInteractor = new HomePromotionInteractor();
      Context presenterContext = applicationComponent.applicationContext();
      Preconditions.c(presenterContext);
      presenter.context = presenterContext;
      activity.presenter = presenter;
      HomeNavigationPresenter navigationPresenter = new HomeNavigationPresenter();
      navigationPresenter.lifecycle = lifecycleProvider.get();
      // The accent color is only checked for null and never stored, so a missing binding still
      // fails injection here.
      Preconditions.c(applicationComponent.accentColor());
      HomeScreenTabsInteractor tabsInteractor = new HomeScreenTabsInteractor();
      tabsInteractor.activity = activityProvider.get();
      tabsInteractor.features = createClubFeatures();
      tabsInteractor.userDetails = createUserDetails();
      // This config interactor is built and dropped; the tabs interactor does not get it.
      new FirebaseRemoteConfigInteractor();
      navigationPresenter.tabsInteractor = tabsInteractor;
      // The notification repository gets a fresh mapper and is owned by the navigation presenter
      // alone.
      NotificationRepository repository = new NotificationRepository();
      repository.mapper = new NotificationMapper();
      navigationPresenter.notificationRepository = repository;
      navigationPresenter.syncBus = new SyncBus();
      activity.navigationPresenter = navigationPresenter;
      activity.deeplinkHandler = createDeeplinkHandler();
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.c(color);
      activity.primaryColor = color;
      activity.dialogFactory = createDialogFactory();
    }

    /**
     * The calorie calculator gets its own weight converter and duration calculator, both made with
     * no arguments.
     */
    public final ActivityCalorieCalculator createActivityCalorieCalculator() {
      ActivityCalorieCalculator calculator = new ActivityCalorieCalculator();
      calculator.userDetails = createUserDetails();
      calculator.weightConverter = new WeightConverter();
      calculator.durationCalculator = new ActivityDurationCalculator();
      return calculator;
    }

    /**
     * The primary color is only checked for null; the handler keeps the context and the analytics
     * interactor.
     */
    public final ExternalActionHandler createExternalActionHandler() {
      ExternalActionHandler handler = new ExternalActionHandler();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.c(context);
      handler.context = context;
      Preconditions.c(applicationComponent.primaryColor());
      handler.analyticsInteractor = createAnalyticsInteractor();
      return handler;
    }

    /**
     * The review presenter uses the context from this component's provider, not the application
     * context.
     */
    public final ReviewDialogPresenter createReviewDialogPresenter() {
      ReviewDialogPresenter presenter = new ReviewDialogPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.context = providesContextProvider.get();
      presenter.reviewDialogInteractor = new ReviewDialogInteractor();
      presenter.userDetails = createUserDetails();
      return presenter;
    }

    @Override
    public final void injectNeoHealthGoSettingsActivity(NeoHealthGoSettingsActivity activity) {
      NeoHealthGoSettingsPresenter presenter = new NeoHealthGoSettingsPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.c(context);
      presenter.context = context;
      presenter.userDetails = createUserDetails();
      // Null check only; the accent color that is stored further down is fetched again for the
      // activity.
      Preconditions.c(applicationComponent.accentColor());
      presenter.navigator = createNavigator();
      // createNeoHealthGo is called three times here, for the presenter, the model and the
      // reminder interactor, so whether they share one device object depends on that method.
      presenter.neoHealthGo = createNeoHealthGo();
      NeoHealthGoSettingsModel model = new NeoHealthGoSettingsModel();
      model.neoHealthGo = createNeoHealthGo();
      model.neoHealthGoController = createNeoHealthGoController();
      model.userDetails = createUserDetails();
      DistanceUnit unit = applicationComponent.distanceUnit();
      Preconditions.c(unit);
      model.distanceUnit = unit;
      Context modelContext = applicationComponent.applicationContext();
      Preconditions.c(modelContext);
      model.context = modelContext;
      presenter.model = model;
      presenter.activity = activityProvider.get();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      presenter.serviceBus = new NeoHealthGoServiceBus();
      NeoHealthGoReminderSettingsInteractor interactor = new NeoHealthGoReminderSettingsInteractor();
      Context reminderContext = applicationComponent.context();
      Preconditions.c(reminderContext);
      interactor.context = reminderContext;
      AppPackage appPackage = applicationComponent.appPackage();
      Preconditions.c(appPackage);
      interactor.appPackage = appPackage;
      interactor.neoHealthGo = createNeoHealthGo();
      interactor.permissionChecker = createPermissionChecker();
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.c(manager);
      interactor.packageManager = manager;
      presenter.reminderSettingsInteractor = interactor;
      presenter.permissionRequester = createPermissionRequester();
      // The package manager is fetched again for the presenter instead of reusing the one given to
      // the interactor; both come from the same binding.
      PackageManager presenterPackageManager = applicationComponent.packageManager();
      Preconditions.c(presenterPackageManager);
      presenter.packageManager = presenterPackageManager;
      // Result discarded; the presenter gets no analytics interactor.
      createAnalyticsInteractor();
      presenter.bluetoothDeviceBondInteractor = createBluetoothDeviceBondInteractor();
      activity.presenter = presenter;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      activity.color = color;
      // The dialog factory made here gets only the provider's context; the activity also keeps a
      // separate generic factory from createDialogFactory.
      FitnessDialogFactory factory = new FitnessDialogFactory();
      factory.context = providesContextProvider.get();
      activity.fitnessDialogFactory = factory;
      activity.dialogFactory = createDialogFactory();
    }
  }
}
