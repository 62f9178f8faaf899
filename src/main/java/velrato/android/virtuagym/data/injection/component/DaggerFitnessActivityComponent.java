package velrato.android.virtuagym.data.injection.component;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper;
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.group.requester.GroupRequester;
import velrato.android.common.domain.api.group.response.GroupApiResponseParser;
import velrato.android.common.domain.api.group.response.GroupDetailApiResponseParser;
import velrato.android.common.domain.api.image.ImageUploadRequester;
import velrato.android.common.domain.api.visits.model.ClubMemberVisitsItemMapper;
import velrato.android.common.domain.api.visits.requester.ClubMemberVisitsApiRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.user.UserDataMapper;
import velrato.android.common.domain.db.user.UserRepository;
import velrato.android.common.domain.model.group.GroupMapper;
import velrato.android.common.domain.model.user.UserMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.app.AppActivityModule;
import velrato.android.common.injection.module.app.AppActivityModule_ProvideBillingClientBuilderFactory;
import velrato.android.common.injection.module.app.AppActivityModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.app.AppActivityModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.app.AppActivityModule_ProvidesContextFactory;
import velrato.android.common.injection.module.app.AppActivityModule_ProvidesFragmentActivityFactory;
import velrato.android.common.injection.module.app.AppActivityModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.google.smartlock.presenter.GoogleSmartLockPresenter;
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.connections.domain.model.googlefit.GoogleFit;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitActivityInteractor;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitActivityMapper;
import velrato.android.features.connections.domain.model.googlefit.GoogleFitClient;
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.screen.history.presenter.HabitsOverviewPresenter;
import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity;
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItemFactory;
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsInteractor;
import velrato.android.features.progress.presentation.screen.selector.presenter.ProgressMetricsSelectorPresenter;
import velrato.android.features.progress.presentation.screen.selector.view.ProgressMetricsSelectorActivity;
import velrato.android.ui.activity.domain.model.activity.ActivityMultipleSaveInteractor;
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor;
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingActivityInteractor;
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingInteractor;
import velrato.android.ui.activity.presentation.screen.training.gpstracking.view.GpsTrackerActivity;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.coach.access.presenter.CoachingAccessPresenter;
import velrato.android.virtuagym.presentation.screen.coach.access.view.CoachingAccessActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddCoachClientRemoteInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientAddressPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientAddressActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.select.model.CoachClientSelectInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.select.presenter.SelectCoachClientPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.SelectCoachClientActivity;
import velrato.android.virtuagym.presentation.screen.coach.home.clients.model.CoachClientListModel;
import velrato.android.virtuagym.presentation.screen.following.presenter.UserFollowingsPresenter;
import velrato.android.virtuagym.presentation.screen.following.view.UserFollowingsActivity;
import velrato.android.virtuagym.presentation.screen.imagezoom.ImageZoomActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.pro.presenter.TalraVexPresenter;
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.TalraVexActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.view.FitnessOnboardingActivity;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileImageInteractor;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper;
import velrato.android.visit_history.screen.visits.VisitDetailActivity;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerFitnessActivityComponent {
  /**
   * Component for one screen's injection. Activity-level objects (activity, lifecycle, context,
   * billing builder) are cached per component, while nearly every other dependency is built fresh
   * on each create or inject call, so two fields filled by separate create calls never share an
   * instance.
   */
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    public final ApplicationComponent applicationComponent;

    public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    public Provider<Activity> providesActivityProvider;

    public Provider<Lifecycle> providesLifecycleProvider;

    public Provider<BillingClient.Builder> provideBillingClientBuilderProvider;

    public Provider<Context> providesContextProvider;

    public Provider<FragmentActivity> providesFragmentActivityProvider;

    public Provider<AppCompatActivity> providesAppCompatActivityProvider;

    /**
     * The module and the application component must both be given; the module is only read through
     * the factories built here, so it is not kept as a field.
     */
    public FitnessActivityComponentImpl(AppActivityModule appActivityModuleParam,
        FitnessLibraryNavigationModule fitnessLibraryNavigationModuleParam,
        ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
      this.fitnessLibraryNavigationModule = fitnessLibraryNavigationModuleParam;
      // The six activity-scoped providers are wrapped in DoubleCheck so each module factory runs
      // at most once per component; every presenter and helper built by this component therefore
      // shares the same Activity, Lifecycle and BillingClient.Builder instance.
      providesActivityProvider = DoubleCheck.provider(new AppActivityModule_ProvidesActivityFactory(appActivityModuleParam));
      providesLifecycleProvider = DoubleCheck.provider(new AppActivityModule_ProvidesLifecycleFactory(appActivityModuleParam));
      provideBillingClientBuilderProvider = DoubleCheck.provider(new AppActivityModule_ProvideBillingClientBuilderFactory(appActivityModuleParam));
      providesContextProvider = DoubleCheck.provider(new AppActivityModule_ProvidesContextFactory(appActivityModuleParam));
      providesFragmentActivityProvider = DoubleCheck.provider(new AppActivityModule_ProvidesFragmentActivityFactory(appActivityModuleParam));
      providesAppCompatActivityProvider = DoubleCheck.provider(new AppActivityModule_ProvidesAppCompatActivityFactory(appActivityModuleParam));
    }

    /**
     * Static because nothing it builds depends on the activity or the application component. Each
     * call yields a new repository with its own CoachClientRepository.
     */
    public static MedicalInfoRepository createMedicalInfoRepository() {
      MedicalInfoRepository repository = new MedicalInfoRepository();
      repository.medicalInfoMapper = new MedicalInfoMapper();
      repository.coachClientRepository = createCoachClientRepository();
      return repository;
    }

    /**
     * Static and stateless: a new mapper and a new CoachClientMapper on every call.
     */
    public static CoachClientDataMapper createCoachClientDataMapper() {
      CoachClientDataMapper mapper = new CoachClientDataMapper();
      mapper.coachClientMapper = new CoachClientMapper();
      return mapper;
    }

    /**
     * Each call gives a separate repository instance; callers that also need a data mapper get an
     * unrelated CoachClientMapper from createCoachClientDataMapper.
     */
    public static CoachClientRepository createCoachClientRepository() {
      CoachClientRepository repository = new CoachClientRepository();
      repository.coachClientMapper = new CoachClientMapper();
      return repository;
    }

    public static PlanInstanceRepository createPlanInstanceRepository() {
      PlanInstanceRepository repository = new PlanInstanceRepository();
      repository.planInstanceMapper = new PlanInstanceMapper();
      return repository;
    }

    /**
     * The repository and data mapper are built independently, so each holds its own
     * CoachClientMapper rather than one shared one.
     */
    public static EditCoachClientInteractor createEditCoachClientInteractor() {
      EditCoachClientInteractor interactor = new EditCoachClientInteractor();
      interactor.coachClientRepository = createCoachClientRepository();
      interactor.coachClientDataMapper = createCoachClientDataMapper();
      return interactor;
    }

    /**
     * The presenter takes the cached Lifecycle, so it observes the same lifecycle as any other
     * presenter injected into this component.
     */
    @Override
    public final void injectUserFollowingsActivity(UserFollowingsActivity activity) {
      UserFollowingsPresenter presenter = new UserFollowingsPresenter();
      // Calling get() here triggers the module's lifecycle factory on first use only; later calls
      // return the cached value.
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.userListBus = new UserListBus();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userProfileRequester = createUserProfileRequester();
      presenter.userListItemMapper = new UserListItemMapper();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Fills every field of the GPS tracker screen. The activity and its two interactors each
     * receive their own ActivityDefinitionRepository and UserDetails, as every create call builds
     * a new object.
     */
    @Override
    public final void injectGpsTrackerActivity(GpsTrackerActivity activity) {
      GpsTrackingActivityInteractor interactor = new GpsTrackingActivityInteractor();
      ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
      mapper.userDetails = createUserDetails();
      interactor.activityDefinitionMapper = mapper;
      interactor.activityBrowserItemRepository = createActivityBrowserItemRepository();
      interactor.activityDefinitionRepository = createActivityDefinitionRepository();
      activity.gpsTrackingActivityInteractor = interactor;
      // A second repository, distinct from the one given to the interactor above.
      activity.activityDefinitionRepository = createActivityDefinitionRepository();
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      // Preconditions.c rejects a null from the application component here, so a missing color
      // fails during injection rather than later when the screen draws.
      Preconditions.c(accentColor);
      activity.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      activity.primaryColor = primaryColor;
      activity.durationFormatter = createDurationFormatter();
      activity.imageLoader = createImageLoader();
      activity.bluetoothDeviceHeartRateInteractor = getBluetoothDeviceHeartRateInteractor();
      activity.navigatorExternalDevices = createNavigatorExternalDevices();
      activity.permissionRequester = createPermissionRequester();
      activity.permissionChecker = createPermissionChecker();
      Navigator navigator = createNavigator();
      activity.navigator = navigator;
      activity.activityCalorieCalculator = createActivityCalorieCalculator();
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
      activity.distanceConverter = createDistanceConverter();
      // Built inline rather than through a create method; its cardio, activity and user
      // collaborators are all new instances separate from those on the activity.
      GpsTrackingInteractor gpsTrackingInteractor = new GpsTrackingInteractor();
      gpsTrackingInteractor.heartRateCardioSessionInteractor = createHeartRateCardioSessionInteractor();
      gpsTrackingInteractor.gpsCardioSessionInteractor = createGpsCardioSessionInteractor();
      gpsTrackingInteractor.activityFactory = createActivityFactory();
      gpsTrackingInteractor.activityRepository = createActivityRepository();
      gpsTrackingInteractor.activityDataMapper = createActivityDataMapper();
      gpsTrackingInteractor.userDetails = createUserDetails();
      activity.gpsTrackingInteractor = gpsTrackingInteractor;
      activity.analyticsInteractor = createAnalyticsInteractor();
      activity.externalActionHandler = createExternalActionHandler();
      activity.neoHealthBeat = createNeoHealthBeat();
    }

    /**
     * New interactor per call, with its own factory, data mapper and user details.
     */
    public final ActivityMultipleSaveInteractor createActivityMultipleSaveInteractor() {
      ActivityMultipleSaveInteractor interactor = new ActivityMultipleSaveInteractor();
      interactor.activityFactory = createActivityFactory();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.userDetails = createUserDetails();
      return interactor;
    }

    /**
     * Built anew each time; the onboarding screen and the Google Fit activity interactor therefore
     * each hold their own GoogleFit.
     */
    public final GoogleFit createGoogleFit() {
      GoogleFit googleFit = new GoogleFit();
      googleFit.clubFeatures = createClubFeatures();
      googleFit.userDetails = createUserDetails();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      // Fails fast on a null resource retriever from the application component.
      Preconditions.c(retriever);
      googleFit.resourceRetriever = retriever;
      googleFit.permissionChecker = createPermissionChecker();
      return googleFit;
    }

    /**
     * Each call builds its own activity factory and user details.
     */
    public final TrainingSettingsDisplayDensityInteractor createTrainingSettingsDisplayDensityInteractor() {
      TrainingSettingsDisplayDensityInteractor interactor = new TrainingSettingsDisplayDensityInteractor();
      interactor.activityFactory = createActivityFactory();
      interactor.userDetails = createUserDetails();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      interactor.resourceRetriever = retriever;
      return interactor;
    }

    /**
     * Wires the habits overview. NavigatorHabits is given the cached Activity, so navigation
     * starts from the same activity the lifecycle belongs to.
     */
    @Override
    public final void injectHabitsOverviewActivity(HabitsOverviewActivity activity) {
      HabitsOverviewPresenter presenter = new HabitsOverviewPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      NavigatorHabits habits = new NavigatorHabits();
      habits.activity = providesActivityProvider.get();
      presenter.navigator = habits;
      presenter.habitWeekInteractor = createHabitWeekInteractor();
      // The widget item factory needs only the resource retriever, checked non-null before use.
      HabitWeekWidgetItemFactory factory = new HabitWeekWidgetItemFactory();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      factory.resourceRetriever = retriever;
      presenter.habitWeekWidgetItemFactory = factory;
      // The dialog interactor takes the cached FragmentActivity, the same activity that
      // NavigatorHabits holds.
      presenter.habitCompletedDialogInteractor = createHabitCompletedDialogInteractor();
      // A new SyncBus per injection; whether instances share events is not decided here.
      presenter.syncBus = new SyncBus();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Presenter and activity receive separate Navigator and UserDetails objects from separate
     * create calls.
     */
    @Override
    public final void injectTalraVexActivity(TalraVexActivity activity) {
      TalraVexPresenter presenter = new TalraVexPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.proIabInteractor = createProIabInteractor();
      presenter.becomeProInteractor = createBecomeProInteractor();
      presenter.userDetails = createUserDetails();
      activity.presenter = presenter;
      activity.navigator = createNavigator();
      activity.goalRetrieveInteractor = buildGoalRetrieveInteractor();
    }

    /**
     * New repository per call with a freshly built activity mapper.
     */
    public final ActivityRepository createActivityRepository() {
      ActivityRepository repository = new ActivityRepository();
      repository.activityMapper = buildActivityMapper();
      return repository;
    }

    /**
     * Builds the Google Fit sync chain. The client uses context(), not applicationContext(); both
     * are checked non-null.
     */
    public final GoogleFitActivityInteractor createGoogleFitActivityInteractor() {
      GoogleFitActivityInteractor interactor = new GoogleFitActivityInteractor();
      GoogleFitClient client = new GoogleFitClient();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.c(context);
      client.context = context;
      interactor.googleFitClient = client;
      interactor.googleFit = createGoogleFit();
      GoogleFitActivityMapper mapper = new GoogleFitActivityMapper();
      mapper.distanceConverter = createDistanceConverter();
      // Length, speed and distance units are each null-checked before the mapper gets them.
      LengthUnitSystem system = applicationComponent.lengthUnitSystem();
      Preconditions.c(system);
      mapper.lengthUnitSystem = system;
      SpeedUnit speedUnit = applicationComponent.speedUnit();
      Preconditions.c(speedUnit);
      mapper.speedUnit = speedUnit;
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.c(distanceUnit);
      mapper.distanceUnit = distanceUnit;
      // The mapper, the interactor and the nested GoogleFit each end up with their own
      // UserDetails.
      mapper.userDetails = createUserDetails();
      mapper.activityDefinitionRepository = createActivityDefinitionRepository();
      interactor.googleFitActivityMapper = mapper;
      interactor.permissionChecker = createPermissionChecker();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.userDetails = createUserDetails();
      interactor.activityRepository = createActivityRepository();
      return interactor;
    }

    /**
     * Uses the application context from the application component, not the cached activity
     * Context.
     */
    public final UserCredentialsProvider createUserCredentialsProvider() {
      UserCredentialsProvider provider = new UserCredentialsProvider();
      provider.userDetails = createUserDetails();
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      provider.context = context;
      return provider;
    }

    /**
     * Fills the onboarding screen.
     */
    @Override
    public final void injectFitnessOnboardingActivity(FitnessOnboardingActivity activity) {
      activity.presenter = createOnboardingPresenter();
      ApplicationComponent applicationComponent = this.applicationComponent;
      // The primary color is only null-checked and then dropped; injection still fails if the
      // application component returns null for it.
      Preconditions.c(applicationComponent.primaryColor());
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      activity.accentColor = color;
      activity.dialogFactory = createDialogFactory();
      activity.userDetails = createUserDetails();
      activity.clubFeatures = createClubFeatures();
      activity.googleFit = createGoogleFit();
    }

    /**
     * The list model and the presenter get separate UserDetails objects.
     */
    @Override
    public final void injectSelectCoachClientActivity(SelectCoachClientActivity activity) {
      SelectCoachClientPresenter presenter = new SelectCoachClientPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      CoachClientListModel model = new CoachClientListModel();
      model.coachClientRepository = createCoachClientRepository();
      model.coachClientDataMapper = createCoachClientDataMapper();
      model.userDetails = createUserDetails();
      // Plain construction: this interactor has no injected fields set here.
      model.coachClientSelectInteractor = new CoachClientSelectInteractor();
      presenter.coachClientListModel = model;
      presenter.userDetails = createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Each call builds a fresh coaches requester and mappers; the club member requester and coach
     * API client come from provide methods.
     */
    public final AddCoachClientRemoteInteractor createAddCoachClientRemoteInteractor() {
      AddCoachClientRemoteInteractor interactor = new AddCoachClientRemoteInteractor();
      interactor.clubMemberRequester = provideClubMemberRequester();
      ClubMemberCoachesRequester requester = new ClubMemberCoachesRequester();
      requester.coachApiClient = provideCoachApiClient();
      interactor.clubMemberCoachesRequester = requester;
      interactor.coachClientMapper = new CoachClientMapper();
      interactor.coachClientDataMapper = createCoachClientDataMapper();
      return interactor;
    }

    /**
     * New interactor per call with its own calorie calculator and definition repository.
     */
    public final GpsCardioSessionInteractor createGpsCardioSessionInteractor() {
      GpsCardioSessionInteractor interactor = new GpsCardioSessionInteractor();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.activityCalorieCalculator = createActivityCalorieCalculator();
      interactor.activityDefinitionRepository = createActivityDefinitionRepository();
      return interactor;
    }

    /**
     * Built on every call with the application context and resource retriever, both checked
     * non-null; callers never share a UserDetails instance.
     */
    public final UserDetails createUserDetails() {
      UserDetails details = new UserDetails();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      details.context = context;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      details.resourceRetriever = retriever;
      details.weightConverter = new WeightConverter();
      return details;
    }

    /**
     * The visits requester is given a new Retrofit API client per injection.
     */
    @Override
    public final void injectVisitDetailActivity(VisitDetailActivity activity) {
      ClubMemberVisitsApiRequester requester = new ClubMemberVisitsApiRequester();
      requester.retrofitApiClient = createRetrofitApiClient();
      activity.visitsApiRequester = requester;
      activity.dateFormatter = new DateFormatter();
      // Fails fast when the application component yields no primary color.
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.c(color);
      activity.primaryColor = color;
      activity.userDetails = createUserDetails();
      activity.analyticsInteractor = createAnalyticsInteractor();
      activity.networkDetector = provideNetworkDetector();
      activity.visitsItemMapper = new ClubMemberVisitsItemMapper();
    }

    /**
     * Activity and presenter each get their own Navigator and UserDetails.
     */
    @Override
    public final void injectCoachingAccessActivity(CoachingAccessActivity activity) {
      activity.navigator = createNavigator();
      CoachingAccessPresenter presenter = new CoachingAccessPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      presenter.accentColor = color;
      presenter.fitnessPreloader = createFitnessPreloader();
      presenter.emailAccessRequester = createEmailAccessRequester();
      presenter.syncBus = new SyncBus();
      presenter.userDetails = createUserDetails();
      // The session handler comes from the application component and is null-checked before it is
      // assigned.
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      presenter.sessionHandler = handler;
      // The smart lock presenter shares the cached Lifecycle with the coaching presenter that
      // holds it.
      GoogleSmartLockPresenter smartLockPresenter = new GoogleSmartLockPresenter();
      smartLockPresenter.lifecycle = providesLifecycleProvider.get();
      presenter.googleSmartLockPresenter = smartLockPresenter;
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.navigator = createNavigator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.fitnessPreloadCleaner = createFitnessPreloadCleaner();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
      activity.userDetails = createUserDetails();
    }

    /**
     * The constructor needs a context, so it is checked before construction; user details, club
     * features and goal interactor are built anew per call.
     */
    public final AnalyticsInteractor createAnalyticsInteractor() {
      Context context = applicationComponent.context();
      Preconditions.c(context);
      AnalyticsInteractor interactor = new AnalyticsInteractor(context);
      interactor.userDetails = createUserDetails();
      interactor.clubFeatures = createClubFeatures();
      interactor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      return interactor;
    }

    /**
     * New requester per call; both parsers and the group mapper are fresh objects.
     */
    public final GroupRequester createGroupRequester() {
      GroupRequester requester = new GroupRequester();
      requester.apiClient = createApiClient();
      requester.userDetails = createUserDetails();
      requester.groupApiResponseParser = new GroupApiResponseParser();
      requester.groupDetailApiResponseParser = new GroupDetailApiResponseParser();
      requester.groupMapper = new GroupMapper();
      return requester;
    }

    /**
     * Each mapper gets its own UserDetails.
     */
    public final UserMapper createUserMapper() {
      UserMapper mapper = new UserMapper();
      mapper.userDetails = createUserDetails();
      return mapper;
    }

    /**
     * Fills the metrics selector. Only the presenter, its body metrics interactor and the keyboard
     * controller are stored.
     */
    @Override
    public final void injectMetricsSelectorActivity(ProgressMetricsSelectorActivity activity) {
      ProgressMetricsSelectorPresenter presenter = new ProgressMetricsSelectorPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      BodyMetricsInteractor interactor = new BodyMetricsInteractor();
      interactor.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
      presenter.bodyMetricsInteractor = interactor;
      // Built but not kept.
      createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      // Built but not kept.
      createDialogFactory();
      // The keyboard controller comes from the application component and must not be null.
      SoftKeyboardController controller = applicationComponent.softKeyboardController();
      Preconditions.c(controller);
      activity.softKeyboardController = controller;
    }

    /**
     * The presenter's interactor carries its own repository and data mapper from static create
     * calls.
     */
    @Override
    public final void injectEditClientAddressActivity(EditClientAddressActivity activity) {
      EditClientAddressPresenter presenter = new EditClientAddressPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      presenter.editCoachClientInteractor = createEditCoachClientInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * New client per call; its error handler is a fresh ApiErrorHandler and its resource retriever
     * must be non-null.
     */
    public final ApiClient createApiClient() {
      ApiClient client = new ApiClient();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      client.resourceRetriever = retriever;
      client.apiErrorHandler = new ApiErrorHandler();
      client.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      return client;
    }

    /**
     * Holds the cached FragmentActivity, so it lives no longer than this component's activity.
     */
    public final HabitCompletedDialogInteractor createHabitCompletedDialogInteractor() {
      HabitCompletedDialogInteractor interactor = new HabitCompletedDialogInteractor();
      interactor.habitDataMapper = new HabitDataMapper();
      interactor.activity = providesFragmentActivityProvider.get();
      interactor.analyticsInteractor = createAnalyticsInteractor();
      return interactor;
    }

    /**
     * Builds the profile image chain; the upload requester gets its own ApiClient, separate from
     * any other client in this component.
     */
    public final UserProfileImageInteractor createUserProfileImageInteractor() {
      UserProfileImageInteractor interactor = new UserProfileImageInteractor();
      UserRepository repository = new UserRepository();
      repository.userMapper = createUserMapper();
      interactor.userRepository = repository;
      interactor.userDataMapper = new UserDataMapper();
      ImageUploaderInteractor uploaderInteractor = new ImageUploaderInteractor();
      ImageUploadRequester requester = new ImageUploadRequester();
      requester.apiClient = createApiClient();
      uploaderInteractor.imageUploadRequester = requester;
      interactor.imageUploaderInteractor = uploaderInteractor;
      interactor.syncWorkerManager = buildSyncWorkerManager();
      return interactor;
    }

    /**
     * Only the image loader is injected on this screen.
     */
    @Override
    public final void injectImageZoomActivity(ImageZoomActivity activity) {
      activity.imageLoader = createImageLoader();
    }
  }
}
