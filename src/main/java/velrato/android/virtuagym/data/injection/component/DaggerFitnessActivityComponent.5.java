package velrato.android.virtuagym.data.injection.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipmentMapper;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.common.data.AppPackage;
import velrato.android.common.data.http.HttpRequester;
import velrato.android.common.data.http.HttpRequester_MembersInjector;
import velrato.android.common.data.network.NetworkDetector;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.domain.api.access.AccessRequester;
import velrato.android.common.domain.api.club.requester.ClubRequester;
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser;
import velrato.android.common.domain.api.club.response.ClubV0SingleApiResponseParser;
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester;
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser;
import velrato.android.common.domain.api.usersettings.requester.UserSettingsRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.club.ClubRepository;
import velrato.android.common.domain.db.clubmember.ClubMemberRepository;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.club.member.ClubMemberMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.usersettings.UserSettingsMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe;
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacketFactory;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.presentation.screen.settings.detail.model.HabitSettingsDetailInteractor;
import velrato.android.features.habits.presentation.screen.settings.detail.presenter.HabitSettingsDetailPresenter;
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity;
import velrato.android.features.notifications.presentation.NotificationPermissionActivity;
import velrato.android.ui.activity.presentation.navigation.NavigatorActivityUI;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.model.ActivityFilterEquipmentItemRepository;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserModel;
import velrato.android.ui.activity.presentation.screen.activity.browser.presenter.ActivityBrowserPresenter;
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor;
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailPresenter;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentAdapter;
import velrato.android.ui.activity.presentation.screen.settings.training.presenter.TrainingSettingsPresenter;
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessActivity;
import velrato.android.virtuagym.presentation.screen.activity.detail.view.ActivityDetailActivity;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.CmaCustomAccessPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.model.IntakeModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter.IntakePresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.EditIntakeActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor;
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus;
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItemMapper;
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItemRepository;
import velrato.android.virtuagym.presentation.screen.group.overview.presenter.GroupOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewActivity;
import velrato.android.virtuagym.presentation.screen.progress.log.FitnessProgressLoggingActivity;
import velrato.android.virtuagym.presentation.screen.progress.overview.presenter.ProgressOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity;
import velrato.android.virtuagym.presentation.screen.settings.notification.model.NotificationSettingsModel;
import velrato.android.virtuagym.presentation.screen.settings.notification.presenter.NotificationSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.settings.notification.view.NotificationSettingsActivity;
import velrato.android.virtuagym.presentation.screen.settings.training.view.TrainingSettingsActivity;
import velrato.android.virtuagym.presentation.screen.ixretix.IxreTixBus;
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.SearchGroupsBus;
import velrato.android.virtuagym.presentation.screen.ixretix.presenter.IxreTixPresenter;
import velrato.android.virtuagym.presentation.screen.ixretix.view.IxreTixActivity;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.widget.headerimageview.HeaderImageViewActivity;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerFitnessActivityComponent {
  /**
   * Per-activity component: every inject method fills an activity's fields from the application
   * component, the navigation module and the activity-scoped providers.
   */
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    public final ApplicationComponent applicationComponent;

    public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    public Provider<Activity> activityProvider;

    public Provider<Lifecycle> lifecycleProvider;

    /**
     * The presenter, the data mapper, the factory and the goal interactor each get their own coach
     * client repository and medical info repository, since every accessor call builds a new one.
     */
    @Override
    public final void inject(EditIntakeActivity activity) {
      IntakePresenter presenter = new IntakePresenter();
      presenter.lifecycle = lifecycleProvider.get();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      IntakeModel model = new IntakeModel();
      model.medicalInfoRepository = medicalInfoRepository();
      MedicalInfoDataMapper mapper = new MedicalInfoDataMapper();
      mapper.coachClientRepository = coachClientRepository();
      mapper.medicalInfoMapper = new MedicalInfoMapper();
      model.medicalInfoDataMapper = mapper;
      userDetails();
      presenter.model = model;
      presenter.navigator = navigator();
      MedicalInfoFactory factory = new MedicalInfoFactory();
      factory.coachClientRepository = coachClientRepository();
      presenter.medicalInfoFactory = factory;
      presenter.clubFeatures = clubFeatures();
      presenter.goalRetrieveInteractor = goalRetrieveInteractor();
      // The goal interactor receives a second goalRetrieveInteractor() result, separate from the
      // one on the presenter.
      CoachClientGoalInteractor interactor = new CoachClientGoalInteractor();
      interactor.medicalInfoRepository = medicalInfoRepository();
      interactor.goalRetrieveInteractor = goalRetrieveInteractor();
      presenter.clientGoalInteractor = interactor;
      presenter.analyticsInteractor = analyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * The activity gets two navigators, for training and for coaching. Both come from separate
     * navigator() calls, routed through the fitness library navigation module.
     */
    @Override
    public final void inject(ActivityBrowserActivity activity) {
      activity.userDetails = userDetails();
      ActivityBrowserPresenter presenter = new ActivityBrowserPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      ActivityBrowserModel model = new ActivityBrowserModel();
      model.repository = activityBrowserItemRepository();
      presenter.model = model;
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      Preconditions.c(applicationComponent.browserDependency());
      new NavigatorActivityUI().activity = this.activityProvider.get();
      presenter.analyticsInteractor = analyticsInteractor();
      // The equipment filter repository uses the application component's context, not the
      // activity, so it does not hold on to the activity.
      ActivityFilterEquipmentItemRepository repository = new ActivityFilterEquipmentItemRepository();
      Context context = applicationComponent.context();
      Preconditions.c(context);
      repository.context = context;
      presenter.activityFilterEquipmentItemRepository = repository;
      activity.presenter = presenter;
      new NavigatorActivityUI().activity = this.activityProvider.get();
      Navigator navigator = navigator();
      FitnessLibraryNavigationModule fitnessLibraryNavigationModule = this.fitnessLibraryNavigationModule;
      // The module only passes the navigator through; its presence is still checked.
      fitnessLibraryNavigationModule.getClass();
      activity.trainingNavigator = navigator;
      Navigator coachNavigator = navigator();
      fitnessLibraryNavigationModule.getClass();
      activity.coachNavigator = coachNavigator;
      dialogFactory();
      Preconditions.c(applicationComponent.browserDependency());
      activity.dateFormatter = new DateFormatter();
    }

    /**
     * Builds a new repository on every call, so each caller gets its own instance and its own
     * mapper.
     */
    public final ClubMemberRepository clubMemberRepository() {
      ClubMemberRepository repository = new ClubMemberRepository();
      repository.userDetails = userDetails();
      repository.clubMemberMapper = new ClubMemberMapper();
      return repository;
    }

    /**
     * Builds a new device model on every call. The package manager and resource retriever come
     * from the application component and are shared across calls.
     */
    public final NeoHealthOnyx neoHealthOnyx() {
      NeoHealthOnyx onyx = new NeoHealthOnyx();
      onyx.clubFeatures = clubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.c(manager);
      onyx.packageManager = manager;
      onyx.userDetails = userDetails();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      onyx.resourceRetriever = retriever;
      return onyx;
    }

    @Override
    public final void inject(AccessActivity activity) {
      activity.presenter = accessPresenter();
      Preconditions.c(applicationComponent.accentColor());
      activity.view = accessView();
    }

    /**
     * Each collaborator of the detail screen gets its own activityRepository() instance: the
     * interactor, the history interactor and any other caller.
     */
    @Override
    public final void inject(ActivityDetailActivity activity) {
      ActivityDetailPresenter presenter = new ActivityDetailPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      activityRepository();
      ActivityDetailInteractor interactor = new ActivityDetailInteractor();
      interactor.activityRepository = activityRepository();
      interactor.activityDefinitionRepository = activityDefinitionRepository();
      interactor.activityInstructionRepository = new ActivityInstructionRepository();
      interactor.activityEquipmentMapper = new ActivityEquipmentMapper();
      interactor.activityFactory = activityFactory();
      presenter.activityDetailInteractor = interactor;
      ActivityHistoryInteractor historyInteractor = new ActivityHistoryInteractor();
      historyInteractor.activityRepository = activityRepository();
      historyInteractor.userDetails = userDetails();
      presenter.activityHistoryInteractor = historyInteractor;
      presenter.userDetails = userDetails();
      // The presenter's navigator and the activity's navigator are separate instances from two
      // navigator() calls.
      Navigator navigator = navigator();
      fitnessLibraryNavigationModule.getClass();
      presenter.navigator = navigator;
      presenter.analyticsInteractor = analyticsInteractor();
      activity.presenter = presenter;
      activity.userDetails = userDetails();
      ActivityDetailEquipmentAdapter adapter = new ActivityDetailEquipmentAdapter();
      adapter.imageLoader = imageLoader();
      Preconditions.c(applicationComponent.equipmentAdapterDependency());
      activity.equipmentAdapter = adapter;
      activity.navigator = navigator();
      activity.dialogFactory = dialogFactory();
      activity.becomeProController = becomeProController();
      activity.dateFormatter = new DateFormatter();
    }

    public final ClubMemberRequester clubMemberRequester() {
      ClubMemberRequester requester = new ClubMemberRequester();
      requester.apiClient = apiClient();
      return requester;
    }

    /**
     * The controller and its packet factory each get a separate NeoHealthOnyx, because
     * neoHealthOnyx() builds a new one on every call. State set on one is not visible through the
     * other.
     */
    public final NeoHealthOnyxController neoHealthOnyxController() {
      NeoHealthOnyxController controller = new NeoHealthOnyxController();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      controller.context = context;
      controller.neoHealthOnyx = neoHealthOnyx();
      // The packet factory needs the weight unit system from the application component so the user
      // profile packet it writes uses the app's unit setting.
      NeoHealthOnyxUserProfilePacketFactory factory = new NeoHealthOnyxUserProfilePacketFactory();
      WeightUnitSystem system = applicationComponent.weightUnitSystem();
      Preconditions.c(system);
      factory.weightUnitSystem = system;
      factory.neoHealthOnyx = neoHealthOnyx();
      controller.userProfilePacketFactory = factory;
      // Each call creates a new measurement bus, so listeners on one controller's bus hear nothing
      // from another controller.
      controller.measurementBus = new NeoHealthOnyxMeasurementBus();
      return controller;
    }

    @Override
    public final void inject(FitnessProgressLoggingActivity activity) {
      activity.presenter = progressLoggingPresenter();
      activity.dateFormatter = new DateFormatter();
      activity.dialogFactory = dialogFactory();
      activity.navigatorExternalDevices = navigatorExternalDevices();
      activity.neoHealthOnyx = neoHealthOnyx();
      activity.neoHealthOnyxSe = neoHealthOnyxSe();
      activity.userDetails = userDetails();
      activity.clubFeatures = clubFeatures();
    }

    /**
     * The presenter and the activity each receive their own audioPreferences() result.
     */
    @Override
    public final void inject(TrainingSettingsActivity activity) {
      TrainingSettingsPresenter presenter = new TrainingSettingsPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.audioPreferences = audioPreferences();
      presenter.analyticsInteractor = analyticsInteractor();
      presenter.displayDensityInteractor = trainingSettingsDisplayDensityInteractor();
      activity.presenter = presenter;
      activity.audioPreferences = audioPreferences();
    }

    public final ClubRepository clubRepository() {
      ClubRepository repository = new ClubRepository();
      ClubMapper mapper = new ClubMapper();
      mapper.clubFeatureMapper = new ClubFeatureMapper();
      ClubSubscribedContentMapper subscribedContentMapper = new ClubSubscribedContentMapper();
      userDetails();
      mapper.clubSubscribedContentMapper = subscribedContentMapper;
      repository.clubMapper = mapper;
      return repository;
    }

    /**
     * Built exactly like neoHealthOnyx(), but as the SE model. Each call returns a new instance.
     */
    public final NeoHealthOnyxSe neoHealthOnyxSe() {
      NeoHealthOnyxSe se = new NeoHealthOnyxSe();
      se.clubFeatures = clubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.c(manager);
      se.packageManager = manager;
      se.userDetails = userDetails();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      se.resourceRetriever = retriever;
      return se;
    }

    /**
     * The pro and home navigators come from separate navigator() calls, each routed through the
     * navigation module.
     */
    @Override
    public final void inject(NotificationPermissionActivity activity) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      activity.accentColor = color;
      activity.permissionRequester = permissionRequester();
      Navigator navigator = navigator();
      FitnessLibraryNavigationModule fitnessLibraryNavigationModule = this.fitnessLibraryNavigationModule;
      fitnessLibraryNavigationModule.getClass();
      activity.proNavigator = navigator;
      Navigator homeNavigator = navigator();
      fitnessLibraryNavigationModule.getClass();
      activity.homeNavigator = homeNavigator;
      activity.clubFeatures = clubFeatures();
      activity.userDetails = userDetails();
    }

    /**
     * The presenter gets a new group overview bus and item repository on each injection, so
     * nothing carries over between screens.
     */
    @Override
    public final void inject(GroupOverviewActivity activity) {
      GroupOverviewPresenter presenter = new GroupOverviewPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      GroupOverviewItemRepository repository = new GroupOverviewItemRepository();
      repository.groupOverviewItemMapper = new GroupOverviewItemMapper();
      presenter.groupOverviewItemRepository = repository;
      presenter.groupOverviewBus = new GroupOverviewBus();
      presenter.navigator = navigator();
      presenter.groupRequester = groupRequester();
      presenter.syncWorkerManager = syncWorkerManager();
      new SyncBus();
      presenter.analyticsInteractor = analyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * The club mapper here is built inline, the same way as in clubRepository(), so the requester
     * and the repository never share a mapper.
     */
    public final ClubRequester clubRequester() {
      ClubRequester requester = new ClubRequester();
      requester.apiClient = apiClient();
      requester.apiResponseParser = new ClubV0ApiResponseParser();
      requester.singleApiResponseParser = new ClubV0SingleApiResponseParser();
      ClubMapper mapper = new ClubMapper();
      mapper.clubFeatureMapper = new ClubFeatureMapper();
      ClubSubscribedContentMapper subscribedContentMapper = new ClubSubscribedContentMapper();
      userDetails();
      mapper.clubSubscribedContentMapper = subscribedContentMapper;
      requester.clubMapper = mapper;
      requester.userDetails = userDetails();
      return requester;
    }

    /**
     * Unlike the Onyx controller, this controller has no packet factory. It takes user details
     * directly instead.
     */
    public final NeoHealthOnyxSeController neoHealthOnyxSeController() {
      NeoHealthOnyxSeController controller = new NeoHealthOnyxSeController();
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      controller.context = context;
      controller.neoHealthOnyxSe = neoHealthOnyxSe();
      controller.measurementBus = new NeoHealthOnyxMeasurementBus();
      controller.userDetails = userDetails();
      new WeightConverter();
      return controller;
    }

    /**
     * The user settings requester takes both the plain API client and the Retrofit client. The
     * mapper and the requester each get their own user details instance.
     */
    @Override
    public final void inject(NotificationSettingsActivity activity) {
      NotificationSettingsPresenter presenter = new NotificationSettingsPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      NotificationSettingsModel model = new NotificationSettingsModel();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Preconditions.c(applicationComponent.context());
      UserSettingsRequester requester = new UserSettingsRequester();
      requester.apiClient = apiClient();
      UserSettingsMapper mapper = new UserSettingsMapper();
      mapper.userDetails = userDetails();
      requester.userSettingsMapper = mapper;
      requester.userDetails = userDetails();
      requester.retrofitApiClient = retrofitApiClient();
      model.userSettingsRequester = requester;
      model.deviceRegistrationDataMapper = new DeviceRegistrationDataMapper();
      // The model and the presenter each get a separate reminder notification controller from two
      // calls.
      model.reminderNotificationController = reminderNotificationController();
      presenter.model = model;
      presenter.networkDetector = networkDetector();
      presenter.clubFeatures = clubFeatures();
      presenter.reminderNotificationController = reminderNotificationController();
      presenter.analyticsInteractor = analyticsInteractor();
      presenter.externalActionHandler = externalActionHandler();
      Context context = applicationComponent.context();
      Preconditions.c(context);
      presenter.context = context;
      userDetails();
      activity.presenter = presenter;
      clubFeatures();
      activity.dialogFactory = dialogFactory();
    }

    @Override
    public final void inject(HeaderImageViewActivity activity) {
      activity.imageLoader = imageLoader();
      activity.userDetails = userDetails();
    }

    /**
     * The access requester and the presenter each get their own HttpRequester. Each one goes
     * through HttpRequester_MembersInjector before use, because its fields are filled by member
     * injection, not by a constructor.
     */
    public final CmaCustomAccessPresenter cmaCustomAccessPresenter() {
      CmaCustomAccessPresenter presenter = new CmaCustomAccessPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      // The access view and access presenter are new instances here, separate from the ones
      // injected into AccessActivity.
      presenter.accessView = accessView();
      presenter.accessPresenter = accessPresenter();
      presenter.clubMemberRequester = clubMemberRequester();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      presenter.switchClub = switchClub();
      presenter.clubMemberRepository = clubMemberRepository();
      AccessRequester requester = new AccessRequester();
      requester.apiClient = apiClient();
      requester.userCurrentApiResponseParser = new UserCurrentApiResponseParser();
      requester.userMapper = userMapper();
      // The app package comes from the application component and is shared app-wide.
      AppPackage ap = applicationComponent.appPackage();
      Preconditions.c(ap);
      requester.appPackage = ap;
      HttpRequester accessHttpRequester = new HttpRequester();
      HttpRequester_MembersInjector.injectDependencies(accessHttpRequester);
      requester.httpRequester = accessHttpRequester;
      ResourceRetriever accessRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(accessRetriever);
      requester.resourceRetriever = accessRetriever;
      presenter.accessRequester = requester;
      HttpRequester httpRequester = new HttpRequester();
      HttpRequester_MembersInjector.injectDependencies(httpRequester);
      presenter.httpRequester = httpRequester;
      presenter.cryptLib = applicationComponent.cryptLib();
      return presenter;
    }

    /**
     * Same wiring as the Onyx models: new instance per call, with app-wide package manager and
     * resources.
     */
    public final NeoHealthPulse neoHealthPulse() {
      NeoHealthPulse pulse = new NeoHealthPulse();
      pulse.clubFeatures = clubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.c(manager);
      pulse.packageManager = manager;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      pulse.resourceRetriever = retriever;
      pulse.userDetails = userDetails();
      return pulse;
    }

    /**
     * Base wiring shared by fitness activities: session handler, navigator, review dialog, sync
     * bus and resources. The session handler and resource retriever are application-wide, while
     * the rest are built per activity.
     */
    @Override
    public final void inject(FitnessBaseActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
      activity.fitnessNavigator = navigator();
      activity.reviewDialogPresenter = reviewDialogPresenter();
      // Each activity gets a new SyncBus instance.
      activity.syncBus = new SyncBus();
      activity.userDetails = userDetails();
      activity.externalActionHandler = externalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      activity.resourceRetriever = retriever;
    }

    @Override
    public final void inject(ProgressOverviewActivity activity) {
      ProgressOverviewPresenter presenter = new ProgressOverviewPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.navigator = navigator();
      presenter.analyticsInteractor = analyticsInteractor();
      activity.presenter = presenter;
    }

    @Override
    public final void inject(IxreTixActivity activity) {
      IxreTixPresenter presenter = new IxreTixPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.ixreTixBus = new IxreTixBus();
      presenter.searchGroupsBus = new SearchGroupsBus();
      presenter.userListBus = new UserListBus();
      presenter.navigator = navigator();
      presenter.analyticsInteractor = analyticsInteractor();
      activity.presenter = presenter;
    }

    public final CoachApiClient coachApiClient() {
      CoachApiClient client = new CoachApiClient();
      client.monolithRetrofitFactory = monolithRetrofitFactory();
      return client;
    }

    /**
     * Uses the application component's context, so the detector does not keep the activity alive.
     */
    public final NetworkDetector networkDetector() {
      NetworkDetector detector = new NetworkDetector();
      Context context = applicationComponent.context();
      Preconditions.c(context);
      detector.context = context;
      return detector;
    }

    /**
     * The habit factory needs user details. The data mapper and interactor are built with no
     * dependencies.
     */
    @Override
    public final void inject(HabitSettingsDetailActivity activity) {
      HabitSettingsDetailPresenter presenter = new HabitSettingsDetailPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      HabitFactory factory = new HabitFactory();
      factory.userDetails = userDetails();
      presenter.habitFactory = factory;
      presenter.habitDataMapper = new HabitDataMapper();
      presenter.habitSettingsDetailInteractor = new HabitSettingsDetailInteractor();
      presenter.analyticsInteractor = analyticsInteractor();
      activity.presenter = presenter;
    }
  }
}
