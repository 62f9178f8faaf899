package velrato.android.virtuagym.data.injection.component;

import android.app.Activity;
import android.content.Context;
import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.cleaner.ActivityDefinitionCleanTask;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityFactory;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.preloader.ActivityDefinitionPreloader;
import velrato.android.activity_core.domain.preloader.ElraLorPreloader;
import velrato.android.common.data.AppPackage;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateApiResponseParser;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateDetailApiResponseParser;
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.api.userprivacy.requester.UserPrivacyRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeDataMapper;
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeRepository;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository;
import velrato.android.common.domain.db.clubmember.ClubMemberDataMapper;
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor;
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsRepository;
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcodeMapper;
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.multiclub.SwitchClub;
import velrato.android.common.domain.prefs.IClubPrefsDataMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.connections.domain.model.fitbit.Fitbit;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.screen.settings.overview.model.HabitSettingsInteractor;
import velrato.android.features.habits.presentation.screen.settings.overview.presenter.HabitSettingsPresenter;
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity;
import velrato.android.features.progress.domain.cleaner.BodyMetricDefinitionsCleanTask;
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.preloader.BodyMetricDefinitionPreloader;
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ScheduleWorkoutInteractor;
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventDetailApiResponseParser;
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester;
import velrato.android.virtuagym.domain.cleaner.task.platform.PlatformPlanDefinitionsCleanTask;
import velrato.android.virtuagym.domain.preload.FitnessPreloadCleaner;
import velrato.android.virtuagym.domain.preload.FitnessPreloader;
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.model.CheckInBarcodeDeleteInteractor;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodeGetInteractor;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodesPresenter;
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.login.presenter.CmaCustomLoginPresenter;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.login.view.CmaCustomLoginActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.activate.ActivateCoachClientWebViewActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientBankPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBankActivity;
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeActivity;
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeNavigationPresenter;
import velrato.android.virtuagym.presentation.screen.coach.home.view.CoachHomeScreenTabsInteractor;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor;
import velrato.android.virtuagym.presentation.screen.scanner.QrCaptureActivity;
import velrato.android.virtuagym.presentation.screen.scanner.presenter.QrCapturePresenter;
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacyRemoteInteractor;
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsModel;
import velrato.android.virtuagym.presentation.screen.settings.privacy.presenter.UserPrivacySettingsPresenter;
import velrato.android.virtuagym.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity;
import velrato.android.virtuagym.presentation.screen.ixretix.IxreTixBus;
import velrato.android.virtuagym.presentation.screen.ixretix._page.user.view.SearchUsersActivity;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;

import javax.inject.Provider;

/**
 * Component that builds and injects the object graphs for the fitness app's screens. Each inject
 * method and factory method creates a new object graph on every call, except for the values taken
 * from the application component.
 */
@DaggerGenerated
public final class DaggerFitnessActivityComponent {
  /**
   * Gets app-wide singletons from applicationComponent and per-screen values from activityProvider
   * and lifecycleProvider. Each provider value is read once for each object that needs it.
   */
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    /**
     * Parent component for process-wide services such as the session handler, resources, colours,
     * units and context. Each value read from it is passed through Preconditions.c before it is
     * stored.
     */
    public final ApplicationComponent applicationComponent;

    /**
     * Yields the Activity being injected. Navigators and interactors that need the current screen
     * read it when they are built.
     */
    public Provider<Activity> activityProvider;

    /**
     * Yields the Lifecycle of the current screen. Every presenter built here gets it as
     * presenterLifecycle, which ties the presenter to that screen's lifecycle.
     */
    public Provider<Lifecycle> lifecycleProvider;

    /**
     * Builds the habit settings presenter. The presenter and its settings interactor each get
     * their own habitInteractor() result, so they do not share one instance.
     */
    @Override
    public final void injectHabitSettingsActivity(HabitSettingsActivity activity) {
      HabitSettingsPresenter presenter = new HabitSettingsPresenter();
      presenter.presenterLifecycle = lifecycleProvider.get();
      HabitSettingsInteractor interactor = new HabitSettingsInteractor();
      interactor.habitInteractor = habitInteractor();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      // Preconditions.c checks the value from the application component before it is stored. The
      // same check comes before every later assignment of an application component value.
      Preconditions.c(retriever);
      interactor.resourceRetriever = retriever;
      presenter.habitSettingsInteractor = interactor;
      presenter.habitInteractor = habitInteractor();
      NavigatorHabits habits = new NavigatorHabits();
      habits.activity = activityProvider.get();
      presenter.navigator = habits;
      // The result of this call is thrown away and nothing here uses it. Removing the call changes
      // behaviour only if userDetails() has side effects.
      userDetails();
      presenter.analyticsInteractor = analyticsInteractor();
      // The activity gets the presenter only after the presenter is fully wired. The activity
      // never sees a half-built presenter.
      activity.presenter = presenter;
    }

    /**
     * Returns a new data mapper on every call. Callers that each call this method do not share a
     * mapper.
     */
    public final ActivityDataMapper activityDataMapper() {
      ActivityDataMapper instance = new ActivityDataMapper();
      instance.activityMapper = buildActivityMapper();

      return instance;
    }

    /**
     * Builds a Fitbit helper with its own club feature, user detail and resource dependencies.
     */
    public final Fitbit fitbit() {
      Fitbit instance = new Fitbit();
      instance.clubFeatures = clubFeatures();
      instance.userDetails = userDetails();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      instance.resourceRetriever = retriever;

      return instance;
    }

    /**
     * Builds the schedule requester with both the apiClient and the retrofitApiClient.
     */
    public final ScheduleRequester scheduleRequester() {
      ScheduleRequester instance = new ScheduleRequester();
      instance.apiClient = apiClient();
      // These two parsers are built and then thrown away. Only the event detail parser is stored
      // on the requester.
      new ScheduleApiResponseParser();
      new ScheduleEventApiResponseParser();
      instance.eventDetailApiResponseParser = new ScheduleEventDetailApiResponseParser();
      instance.dateFormatter = new DateFormatter();
      instance.retrofitApiClient = retrofitApiClient();

      return instance;
    }

    /**
     * Wires the coach home screen. The session handler, resources and primary colour come from the
     * application component. The navigation presenter and the sync worker manager are built here.
     */
    @Override
    public final void injectCoachHomeActivity(CoachHomeActivity activity) {
      // A local copy of the field so that the several reads from the application component below
      // all go through one reference.
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
      activity.navigator = navigator();
      activity.reviewDialogPresenter = reviewDialogPresenter();
      activity.syncBus = new SyncBus();
      activity.userDetails = userDetails();
      activity.externalActionHandler = externalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      activity.resourceRetriever = retriever;
      CoachHomeNavigationPresenter presenter = new CoachHomeNavigationPresenter();
      presenter.presenterLifecycle = lifecycleProvider.get();
      // The accent colour is only checked against Preconditions.c and is not stored. This differs
      // from the primary colour further down, which is assigned.
      Preconditions.c(applicationComponent.accentColor());
      CoachHomeScreenTabsInteractor interactor = new CoachHomeScreenTabsInteractor();
      // The tabs interactor keeps the current Activity, so it should not outlive the screen it was
      // built for.
      interactor.activity = activityProvider.get();
      interactor.clubFeatures = clubFeatures();
      presenter.coachHomeScreenTabsInteractor = interactor;
      presenter.coachIabInteractor = coachIabInteractor();
      // This instance is built and thrown away and is never assigned to the presenter.
      new CoachMembershipInteractor();
      presenter.analyticsInteractor = analyticsInteractor();
      activity.navigationPresenter = presenter;
      clubFeatures();
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.c(color);
      activity.primaryColor = color;
      activity.syncWorkerManager = buildSyncWorkerManager();
    }

    /**
     * Wires the coach client web view screen. It injects the session handler, a keyboard helper
     * for adjust-resize, and the autologin URL generator.
     */
    @Override
    public final void injectActivateCoachClientWebViewActivity(
        ActivateCoachClientWebViewActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      // The app version is checked with Preconditions.c but is not stored on the activity.
      Preconditions.c(applicationComponent.appVersion());
      // getClass() on the argument throws NullPointerException when activity is null. It fails
      // before any field is written.
      activity.getClass();
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
      activity.autologinUrlGenerator = autologinUrlGenerator();
    }

    /**
     * Every call builds a repository with a new ActivityDefinitionMapper that holds the current
     * userDetails().
     */
    public final ActivityDefinitionRepository activityDefinitionRepository() {
      ActivityDefinitionRepository instance = new ActivityDefinitionRepository();
      ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
      mapper.userDetails = userDetails();
      instance.mapper = mapper;

      return instance;
    }

    /**
     * Builds the cleaner from three tasks: activity definitions, platform plan definitions and
     * body metric definitions. Each task gets new data mappers or new repositories.
     */
    public final FitnessPreloadCleaner fitnessPreloadCleaner() {
      FitnessPreloadCleaner instance = new FitnessPreloadCleaner();
      ActivityDefinitionCleanTask activityDefinitionCleanTask = new ActivityDefinitionCleanTask();
      activityDefinitionCleanTask.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
      instance.activityDefinitionCleanTask = activityDefinitionCleanTask;
      PlatformPlanDefinitionsCleanTask platformPlanDefinitionsCleanTask = new PlatformPlanDefinitionsCleanTask();
      platformPlanDefinitionsCleanTask.elraLorDataMapper = elraLorDataMapper();
      platformPlanDefinitionsCleanTask.elraLorRepository = elraLorRepository();
      instance.platformPlanDefinitionsCleanTask = platformPlanDefinitionsCleanTask;
      BodyMetricDefinitionsCleanTask bodyMetricDefinitionsCleanTask = new BodyMetricDefinitionsCleanTask();
      bodyMetricDefinitionsCleanTask.bodyMetricDefinitionDataMapper = new BodyMetricDefinitionDataMapper();
      instance.bodyMetricDefinitionsCleanTask = bodyMetricDefinitionsCleanTask;

      return instance;
    }

    /**
     * Builds the interactor that schedules a workout, using a new data mapper, a new factory and a
     * new plan repository.
     */
    public final ScheduleWorkoutInteractor scheduleWorkoutInteractor() {
      ScheduleWorkoutInteractor instance = new ScheduleWorkoutInteractor();
      instance.activityDataMapper = activityDataMapper();
      instance.activityFactory = activityFactory();
      instance.planInstanceDataMapper = new PlanInstanceDataMapper();
      instance.elraLorRepository = elraLorRepository();
      // The result is thrown away and nothing here uses it.
      userDetails();

      return instance;
    }

    /**
     * Wires the edit bank details screen for a coach's client.
     */
    @Override
    public final void injectEditClientBankActivity(EditClientBankActivity activity) {
      EditClientBankPresenter presenter = new EditClientBankPresenter();
      presenter.presenterLifecycle = lifecycleProvider.get();
      presenter.editCoachClientInteractor = editCoachClientInteractor();
      // The Activity is taken from the provider but not stored, so the presenter never holds the
      // screen.
      activityProvider.get();
      presenter.analyticsInteractor = analyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Builds the check-in barcode presenter. Reads go through a repository that maps rows with
     * CheckInBarcodeMapper, and deletes go straight through CheckInBarcodeDataMapper.
     */
    @Override
    public final void injectCheckInBarcodesActivity(CheckInBarcodesActivity activity) {
      CheckInBarcodesPresenter presenter = new CheckInBarcodesPresenter();
      presenter.presenterLifecycle = lifecycleProvider.get();
      CheckInBarcodeGetInteractor getInteractor = new CheckInBarcodeGetInteractor();
      CheckInBarcodeRepository repository = new CheckInBarcodeRepository();
      repository.mapper = new CheckInBarcodeMapper();
      getInteractor.checkInBarcodeRepository = repository;
      presenter.checkInBarcodeGetInteractor = getInteractor;
      CheckInBarcodeDeleteInteractor deleteInteractor = new CheckInBarcodeDeleteInteractor();
      deleteInteractor.checkInBarcodeDataMapper = new CheckInBarcodeDataMapper();
      presenter.checkInBarcodeDeleteInteractor = deleteInteractor;
      presenter.navigator = navigator();
      presenter.dialogFactory = dialogFactory();
      presenter.analyticsInteractor = analyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Each collaborator is a new instance. The factory and the mapper here are not shared with any
     * other caller.
     */
    public final ActivityEditableDataSaveInteractor activityEditableDataSaveInteractor() {
      ActivityEditableDataSaveInteractor instance = new ActivityEditableDataSaveInteractor();
      instance.activityFactory = activityFactory();
      instance.activityDataMapper = activityDataMapper();
      instance.activityCalorieCalculator = createActivityCalorieCalculator();
      instance.activityRepository = activityRepository();
      return instance;
    }

    /**
     * Builds three preloaders, one each for activity, body metric and plan definitions. Each
     * preloader gets the application context, which is read again and checked again for each one.
     */
    public final FitnessPreloader fitnessPreloader() {
      FitnessPreloader instance = new FitnessPreloader();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.c(context);
      ActivityDefinitionPreloader activityDefinitionPreloader = new ActivityDefinitionPreloader(context);
      activityDefinitionPreloader.activityDefinitionDataMapper = new ActivityDefinitionDataMapper();
      // The mapper built here is thrown away after userDetails is set and is never given to the
      // preloader.
      new ActivityDefinitionMapper().userDetails = userDetails();
      instance.activityDefinitionPreloader = activityDefinitionPreloader;
      Context bodyMetricContext = applicationComponent.context();
      Preconditions.c(bodyMetricContext);
      BodyMetricDefinitionPreloader bodyMetricDefinitionPreloader = new BodyMetricDefinitionPreloader(bodyMetricContext);
      bodyMetricDefinitionPreloader.bodyMetricDefinitionDataMapper = new BodyMetricDefinitionDataMapper();
      bodyMetricDefinitionPreloader.bodyMetricDefinitionMapper = new BodyMetricDefinitionMapper();
      instance.bodyMetricDefinitionPreloader = bodyMetricDefinitionPreloader;
      Context planContext = applicationComponent.context();
      Preconditions.c(planContext);
      ElraLorPreloader elraLorPreloader = new ElraLorPreloader(planContext);
      elraLorPreloader.elraLorDataMapper = elraLorDataMapper();
      elraLorPreloader.elraLorMapper = elraLorMapper();
      instance.elraLorPreloader = elraLorPreloader;

      return instance;
    }

    /**
     * Builds the social update requester with parsers and mappers for the update list, update
     * detail and compact user payloads.
     */
    public final SocialUpdateRequester socialUpdateRequester() {
      SocialUpdateRequester instance = new SocialUpdateRequester();
      instance.apiClient = apiClient();
      instance.apiResponseParser = new SocialUpdateApiResponseParser();
      instance.detailApiResponseParser = new SocialUpdateDetailApiResponseParser();
      instance.socialUpdateMapper = new SocialUpdateMapper();
      instance.userCompactApiResponseParser = new UserCompactApiResponseParser();
      instance.userCompactMapper = new UserCompactMapper();

      return instance;
    }

    /**
     * Wires the privacy settings screen. The presenter reads local settings through the model and
     * sends changes through UserPrivacyRequester.
     */
    @Override
    public final void injectUserPrivacySettingsActivity(UserPrivacySettingsActivity activity) {
      UserPrivacySettingsPresenter presenter = new UserPrivacySettingsPresenter();
      presenter.presenterLifecycle = lifecycleProvider.get();
      presenter.networkDetector = provideNetworkDetector();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resources = retriever;
      // The Activity is taken but not stored, and the presenter is given no reference to the
      // screen.
      activityProvider.get();
      UserPrivacySettingsModel model = new UserPrivacySettingsModel();
      model.userDetails = userDetails();
      presenter.userPrivacySettingsModel = model;
      UserPrivacyRemoteInteractor interactor = new UserPrivacyRemoteInteractor();
      UserPrivacyRequester requester = new UserPrivacyRequester();
      requester.apiClient = apiClient();
      interactor.userPrivacyRequester = requester;
      presenter.userPrivacyRemoteInteractor = interactor;
      // The result is thrown away. The model above already holds its own userDetails().
      userDetails();
      presenter.analyticsInteractor = analyticsInteractor();
      activity.presenter = presenter;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      activity.accentColor = color;
      activity.dialogFactory = dialogFactory();
    }

    /**
     * Wires the custom login screen. It injects the navigator, the network detector, the access
     * presenter, the primary colour, a dialog factory and a keyboard helper.
     */
    @Override
    public final void injectCmaCustomLoginActivity(CmaCustomLoginActivity activity) {
      CmaCustomLoginPresenter presenter = new CmaCustomLoginPresenter();
      presenter.presenterLifecycle = lifecycleProvider.get();
      presenter.navigator = navigator();
      presenter.networkDetector = provideNetworkDetector();
      presenter.cmaCustomAccessPresenter = provideCmaCustomAccessPresenter();
      presenter.analyticsInteractor = analyticsInteractor();
      activity.presenter = presenter;
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.c(color);
      activity.primaryColor = color;
      activity.dialogFactory = dialogFactory();
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Builds the activity factory. It gets the speed, distance and weight units from the
     * application component, so the values it builds follow the user's unit settings.
     */
    public final ActivityFactory activityFactory() {
      ActivityFactory instance = new ActivityFactory();
      instance.activityDefinitionRepository = activityDefinitionRepository();
      instance.activityRepository = activityRepository();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SpeedUnit speedUnit = applicationComponent.speedUnit();
      Preconditions.c(speedUnit);
      instance.speedUnit = speedUnit;
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.c(distanceUnit);
      instance.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.weightUnit();
      Preconditions.c(weightUnit);
      instance.weightUnit = weightUnit;
      instance.userDetails = userDetails();
      // Calorie and duration calculators are new for each factory and are not shared with the
      // other activity interactors.
      instance.activityCalorieCalculator = createActivityCalorieCalculator();
      instance.activityDurationCalculator = new ActivityDurationCalculator();

      return instance;
    }

    /**
     * Builds the requester for the current user. It parses the response with
     * UserCurrentApiResponseParser and maps it with userMapper().
     */
    public final FitnessUserRequester fitnessUserRequester() {
      FitnessUserRequester instance = new FitnessUserRequester();
      instance.apiClient = apiClient();
      instance.apiResponseParser = new UserCurrentApiResponseParser();
      instance.userMapper = userMapper();
      ApplicationComponent applicationComponent = this.applicationComponent;
      AppPackage appPackage = applicationComponent.appPackage();
      Preconditions.c(appPackage);
      instance.appPackage = appPackage;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      instance.resourceRetriever = retriever;

      return instance;
    }

    /**
     * Builds the club switch use case. It gets repositories for club features, clubs, home screen
     * settings and members, plus the club preferences from the application component.
     */
    public final SwitchClub switchClub() {
      SwitchClub instance = new SwitchClub();
      ClubFeatureRepository clubFeatureRepository = new ClubFeatureRepository();
      clubFeatureRepository.clubFeatureMapper = new ClubFeatureMapper();
      instance.clubFeatureRepository = clubFeatureRepository;
      instance.clubRepository = provideClubRepository();
      CustomHomeScreenSettingsRepository customHomeScreenSettingsRepository = new CustomHomeScreenSettingsRepository();
      customHomeScreenSettingsRepository.mapper = new CustomHomeScreenSettingsMapper();
      instance.customHomeScreenSettingsRepository = customHomeScreenSettingsRepository;
      IClubPrefsDataMapper mapper = applicationComponent.clubPrefsDataMapper();
      Preconditions.c(mapper);
      instance.clubPrefsDataMapper = mapper;
      // The use case and its nested member interactor each call provideClubMemberRepository() on
      // their own, so whether they share one repository depends on that method.
      instance.clubMemberRepository = provideClubMemberRepository();
      instance.analyticsInteractor = analyticsInteractor();
      ClubMemberInteractor clubMemberInteractor = new ClubMemberInteractor();
      clubMemberInteractor.clubMemberDataMapper = new ClubMemberDataMapper();
      clubMemberInteractor.clubMemberRepository = provideClubMemberRepository();
      instance.clubMemberInteractor = clubMemberInteractor;
      instance.userDetails = userDetails();

      return instance;
    }

    /**
     * Wires the user search screen. It has new social search and user list buses, so other screens
     * do not see events posted on them.
     */
    @Override
    public final void injectSearchUsersActivity(SearchUsersActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      // The app version is only checked, and the getClass() call below fails fast when activity is
      // null.
      Preconditions.c(applicationComponent.appVersion());
      activity.getClass();
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
      activity.ixreTixBus = new IxreTixBus();
      activity.userListBus = new UserListBus();
      activity.navigator = navigator();
    }

    /**
     * Wires the QR capture screen. The presenter gets the definition repositories and
     * retrofitApiClient for the scanned codes.
     */
    @Override
    public final void injectQrCaptureActivity(QrCaptureActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
      activity.navigator = navigator();
      activity.reviewDialogPresenter = reviewDialogPresenter();
      activity.syncBus = new SyncBus();
      activity.userDetails = userDetails();
      activity.externalActionHandler = externalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      activity.resourceRetriever = retriever;
      activity.analyticsInteractor = analyticsInteractor();
      // The navigator built here is thrown away. The activity already got its own navigator above.
      navigator();
      QrCapturePresenter presenter = new QrCapturePresenter();
      presenter.presenterLifecycle = lifecycleProvider.get();
      presenter.activityDefinitionRepository = activityDefinitionRepository();
      presenter.elraLorRepository = elraLorRepository();
      presenter.retrofitApiClient = retrofitApiClient();
      activity.presenter = presenter;
      activity.dialogFactory = dialogFactory();
    }

    /**
     * The fully qualified name keeps this ActivityInfoInteractor apart from any other type with
     * the same simple name.
     */
    public final velrato.android.activity_core.domain.model.activityinfo.ActivityInfoInteractor activityInfoInteractor() {
      velrato.android.activity_core.domain.model.activityinfo.ActivityInfoInteractor instance = new velrato.android.activity_core.domain.model.activityinfo.ActivityInfoInteractor();
      instance.activityDataMapper = activityDataMapper();
      instance.activityCalorieCalculator = createActivityCalorieCalculator();

      return instance;
    }

    /**
     * Builds the navigator for the food app. It keeps the current Activity, so it belongs to that
     * screen's lifetime.
     */
    public final FoodAppNavigator foodAppNavigator() {
      FoodAppNavigator instance = new FoodAppNavigator();
      instance.externalActionHandler = externalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      instance.resourceRetriever = retriever;
      // The dialog factory built here is thrown away and is not assigned to the navigator.
      dialogFactory();
      instance.fitnessNavigator = navigator();
      instance.activity = activityProvider.get();
      instance.becomeProController = becomeProController();
      instance.userDetails = userDetails();

      return instance;
    }
  }
}
