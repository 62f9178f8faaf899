package velrato.android.virtuagym.data.injection.component;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository;
import velrato.android.coaching.domain.api.client.requester.CoachClientRequester;
import velrato.android.coaching.domain.api.clubmember.permission.requester.MemberPermissionsRequester;
import velrato.android.coaching.domain.db.permission.MemberPermissionPrefsDataMapper;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.clubmember.permission.MemberPermissionsMapper;
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.api.banner.requester.BannerRequester;
import velrato.android.common.domain.api.banner.response.BannerApiResponseParser;
import velrato.android.common.domain.api.club.requester.IClubRequester;
import velrato.android.common.domain.api.clubgoal.requester.ClubGoalRequester;
import velrato.android.common.domain.api.clubgoal.response.ClubGoalApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.db.banner.BannerDataMapper;
import velrato.android.common.domain.db.club.ClubDataMapper;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper;
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentDataMapper;
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsDataMapper;
import velrato.android.common.domain.db.navigationitem.NavigationItemDataMapper;
import velrato.android.common.domain.model.banner.BannerMapper;
import velrato.android.common.domain.model.club.ClubJsonModelMapper;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.prefs.ClubPrefsDataMapper;
import velrato.android.common.domain.prefs.IClubPrefsDataMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor;
import velrato.android.common.domain.sync.task.club.ClubAppSettingsSyncTask;
import velrato.android.common.domain.sync.task.club.ClubBannerSyncTask;
import velrato.android.common.domain.sync.task.club.ClubGoalSyncTask;
import velrato.android.common.domain.sync.task.club.ClubSyncTask;
import velrato.android.common.domain.sync.task.club.DownloadClubEntities;
import velrato.android.common.domain.sync.task.club.DownloadClubs;
import velrato.android.common.domain.sync.task.club.ReplaceClubAppSettings;
import velrato.android.common.domain.sync.worker.SyncWorkerManager;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.app.AppActivityModule;
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.grantaccess.view.GrantAccessSettingsActivity;
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity;
import velrato.android.features.achievements.presentation.view.AchievementActivity;
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.domain.coach.SwitchClubCoach;
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask;
import velrato.android.virtuagym.domain.sync.task.coach.DownloadCoachClients;
import velrato.android.virtuagym.domain.sync.task.coach.SendUnsyncedCoachClients;
import velrato.android.virtuagym.domain.sync.task.coach.SendUpdatedCoachClients;
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask;
import velrato.android.virtuagym.presentation.screen.coach.client.pro.model.CoachClientUpdateProInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.pro.presenter.ClubMemberProDetailPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.pro.view.ClubMemberProDetailActivity;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailPresenter;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity;
import velrato.android.virtuagym.presentation.screen.pro.club.BecomeProPlatformActivity;
import velrato.android.virtuagym.presentation.screen.workout.schedule.presenter.ScheduleWorkoutPresenter;
import velrato.android.virtuagym.presentation.screen.workout.schedule.view.ScheduleWorkoutActivity;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerFitnessActivityComponent {
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    public final ApplicationComponent applicationComponent;

    public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    /**
     * This field is not final and is read through get() by every presenter injection below. It has
     * to be set before any of those injections runs.
     */
    public Provider<Lifecycle> lifecycleProvider;

    /**
     * Assembles a SwitchClubCoach together with its whole sync graph: coach clients, member
     * permissions, clubs with their entities, and a worker manager. Every collaborator is created
     * inside this call, so each call returns a fresh graph. Nothing here is shared with other
     * builders of this component except what the create and provide helpers return.
     */
    public final SwitchClubCoach buildSwitchClubCoach() {
      SwitchClubCoach coach = new SwitchClubCoach();
      coach.userDetails = createUserDetails();
      coach.switchClub = createSwitchClub();
      coach.syncBus = new SyncBus();
      // Coach client sync has three parts: sending unsynced clients, sending updated clients, and
      // downloading clients. Each part gets its own repository, mapper and user details from the
      // helpers rather than sharing one object.
      CoachClientSyncTask task = new CoachClientSyncTask();
      task.userDetails = createUserDetails();
      SendUnsyncedCoachClients clients = new SendUnsyncedCoachClients();
      clients.coachClientRepository = createCoachClientRepository();
      // This requester belongs to the unsynced-clients sender. The download step builds a second
      // one further down, so the two steps never hold the same requester instance.
      CoachClientRequester requester = new CoachClientRequester();
      requester.apiClient = createApiClient();
      requester.coachClientMapper = new CoachClientMapper();
      requester.coachApiClient = provideCoachApiClient();
      clients.coachClientRequester = requester;
      clients.userDetails = createUserDetails();
      clients.addCoachClientRemoteInteractor = createAddCoachClientRemoteInteractor();
      task.sendUnsyncedCoachClients = clients;
      SendUpdatedCoachClients updatedClients = new SendUpdatedCoachClients();
      updatedClients.coachClientRepository = createCoachClientRepository();
      updatedClients.clubMemberRequester = provideClubMemberRequester();
      updatedClients.coachClientMapper = new CoachClientMapper();
      updatedClients.coachClientDataMapper = createCoachClientDataMapper();
      updatedClients.userDetails = createUserDetails();
      task.sendUpdatedCoachClients = updatedClients;
      DownloadCoachClients downloadClients = new DownloadCoachClients();
      // A second requester is wired exactly like the first one above. Any change to how a
      // CoachClientRequester is put together has to be made in both places.
      CoachClientRequester downloadRequester = new CoachClientRequester();
      downloadRequester.apiClient = createApiClient();
      downloadRequester.coachClientMapper = new CoachClientMapper();
      downloadRequester.coachApiClient = provideCoachApiClient();
      downloadClients.coachClientRequester = downloadRequester;
      downloadClients.coachClientDataMapper = createCoachClientDataMapper();
      downloadClients.coachClientRepository = createCoachClientRepository();
      downloadClients.userDetails = createUserDetails();
      task.downloadCoachClients = downloadClients;
      coach.coachClientSyncTask = task;
      MemberPermissionsSyncTask permissionsTask = new MemberPermissionsSyncTask();
      MemberPermissionsRequester permissionsRequester = new MemberPermissionsRequester();
      permissionsRequester.memberPermissionsMapper = new MemberPermissionsMapper();
      permissionsRequester.coachApiClient = provideCoachApiClient();
      permissionsTask.memberPermissionsRequester = permissionsRequester;
      MemberPermissionPrefsDataMapper permissionsMapper = new MemberPermissionPrefsDataMapper();
      new MemberPermissionsRepository();
      permissionsTask.memberPermissionPrefsDataMapper = permissionsMapper;
      coach.memberPermissionsSyncTask = permissionsTask;
      // Club sync splits into downloading the clubs themselves and then downloading their
      // entities, which are banners, app settings and goals. The club repository, a new SyncBus
      // and the user details are attached to the task after both parts have been built.
      ClubSyncTask clubSyncTask = new ClubSyncTask();
      DownloadClubs clubs = new DownloadClubs();
      ApplicationComponent applicationComponent = this.applicationComponent;
      IClubRequester clubRequester = applicationComponent.clubRequester();
      Preconditions.c(clubRequester);
      clubs.clubRequester = clubRequester;
      // The club data mapper takes its prefs mapper from the application component, not from a new
      // ClubPrefsDataMapper. ReplaceClubAppSettings below, by contrast, gets a freshly constructed
      // ClubPrefsDataMapper.
      ClubDataMapper clubDataMapper = new ClubDataMapper();
      new ClubJsonModelMapper();
      IClubPrefsDataMapper clubPrefsDataMapper = applicationComponent.clubPrefsDataMapper();
      Preconditions.c(clubPrefsDataMapper);
      clubDataMapper.clubPrefsDataMapper = clubPrefsDataMapper;
      Preconditions.c(applicationComponent.platformUrl());
      createImageLoader();
      clubs.clubDataMapper = clubDataMapper;
      clubs.clubFeatureDataMapper = new ClubFeatureDataMapper();
      clubs.clubSubscribedContentDataMapper = new ClubSubscribedContentDataMapper();
      clubs.userDetails = createUserDetails();
      clubSyncTask.downloadClubs = clubs;
      DownloadClubEntities entities = new DownloadClubEntities();
      ClubBannerSyncTask bannerTask = new ClubBannerSyncTask();
      BannerRequester bannerRequester = new BannerRequester();
      bannerRequester.apiClient = createApiClient();
      bannerRequester.bannerApiResponseParser = new BannerApiResponseParser();
      bannerRequester.bannerMapper = new BannerMapper();
      bannerTask.bannerRequester = bannerRequester;
      bannerTask.bannerDataMapper = new BannerDataMapper();
      entities.clubBannerSyncTask = bannerTask;
      // The app settings task receives one requester from createClubAppSettingsRequester. The
      // later call to that helper, just before the settings are populated, is not assigned to
      // anything.
      ClubAppSettingsSyncTask appSettingsTask = new ClubAppSettingsSyncTask();
      appSettingsTask.clubRepository = provideClubRepository();
      appSettingsTask.clubAppSettingsRequester = createClubAppSettingsRequester();
      ReplaceClubAppSettings settings = new ReplaceClubAppSettings();
      createClubAppSettingsRequester();
      settings.customHomeScreenSettingsDataMapper = new CustomHomeScreenSettingsDataMapper();
      settings.navigationItemDataMapper = new NavigationItemDataMapper();
      settings.clubPrefsDataMapper = new ClubPrefsDataMapper();
      appSettingsTask.replaceClubAppSettings = settings;
      entities.clubAppSettingsSyncTask = appSettingsTask;
      ClubGoalSyncTask goalTask = new ClubGoalSyncTask();
      goalTask.clubGoalDataMapper = new ClubGoalDataMapper();
      ClubGoalRequester goalRequester = new ClubGoalRequester();
      goalRequester.apiClient = createApiClient();
      goalRequester.clubGoalApiResponseParser = new ClubGoalApiResponseParser();
      // The goal mapper gets user details before it is handed to the requester. The requester and
      // the task each also receive their own user details from the helper.
      ClubGoalMapper goalMapper = new ClubGoalMapper();
      goalMapper.userDetails = createUserDetails();
      goalRequester.clubGoalMapper = goalMapper;
      goalRequester.userDetails = createUserDetails();
      goalTask.clubGoalRequester = goalRequester;
      goalTask.userDetails = createUserDetails();
      entities.clubGoalSyncTask = goalTask;
      entities.clubFeatures = createClubFeatures();
      entities.userDetails = createUserDetails();
      clubSyncTask.downloadClubEntities = entities;
      clubSyncTask.clubRepository = provideClubRepository();
      clubSyncTask.syncBus = new SyncBus();
      clubSyncTask.userDetails = createUserDetails();
      coach.clubSyncTask = clubSyncTask;
      // The coach's worker manager comes from the same builder that is exposed as
      // buildSyncWorkerManager, so both always wire the context the same way.
      coach.syncWorkerManager = buildSyncWorkerManager();
      return coach;
    }

    /**
     * Injects the fields of the schedule workout screen. The presenter reads lifecycleProvider at
     * injection time, so that field must already be set when this is called; if it is null, a
     * NullPointerException is thrown here.
     */
    @Override
    public final void injectScheduleWorkoutActivity(ScheduleWorkoutActivity activity) {
      activity.imageLoader = createImageLoader();
      // The presenter is fully populated before it is assigned to the activity. The activity
      // therefore never holds a presenter whose fields are still partly empty.
      ScheduleWorkoutPresenter presenter = new ScheduleWorkoutPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      createNavigator();
      presenter.userDetails = createUserDetails();
      presenter.scheduleWorkoutInteractor = createScheduleWorkoutInteractor();
      presenter.elraLorRepository = createElraLorRepository();
      presenter.planInstanceRepository = createPlanInstanceRepository();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
      Preconditions.c(applicationComponent.accentColor());
      activity.userDetails = createUserDetails();
    }

    /**
     * Injects the fields of the club member pro detail screen. The session handler, resource
     * retriever and accent color are taken from the application component, and each is passed to
     * Preconditions.c before it is stored.
     */
    @Override
    public final void injectClubMemberProDetailActivity(ClubMemberProDetailActivity activity) {
      // The field is copied into a local once, so the several application component lookups in
      // this method all read the same reference.
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
      activity.navigator = createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      activity.resourceRetriever = retriever;
      ClubMemberProDetailPresenter presenter = new ClubMemberProDetailPresenter();
      // The lifecycle is read from the provider at injection time, so lifecycleProvider must
      // already be set when this runs.
      presenter.lifecycle = lifecycleProvider.get();
      presenter.coachClientRepository = createCoachClientRepository();
      // The pro update interactor builds its own CoachClientMapper and data mapper. It does not
      // reuse any instance from the coach client sync graph.
      CoachClientUpdateProInteractor interactor = new CoachClientUpdateProInteractor();
      interactor.clubMemberRequester = provideClubMemberRequester();
      interactor.coachClientMapper = new CoachClientMapper();
      interactor.coachClientDataMapper = createCoachClientDataMapper();
      presenter.coachClientUpdateProInteractor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      activity.accentColor = color;
      activity.imageLoader = createImageLoader();
    }

    /**
     * Builds an ActivityInfoRepository from the activity and definition repositories plus a new
     * instruction repository. The result of the calorie calculator helper call is not assigned to
     * the repository.
     */
    public final ActivityInfoRepository buildActivityInfoRepository() {
      ActivityInfoRepository repository = new ActivityInfoRepository();
      repository.activityRepository = createActivityRepository();
      repository.activityDefinitionRepository = createActivityDefinitionRepository();
      repository.activityInstructionRepository = new ActivityInstructionRepository();
      createActivityCalorieCalculator();
      return repository;
    }

    /**
     * Builds a GarminDevice with club features, the package manager and resource retriever from
     * the application component, and user details.
     */
    public final GarminDevice buildGarminDevice() {
      GarminDevice device = new GarminDevice();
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
     * Builds a SyncPermissionInteractor from user details, club features and the
     * act-as-other-account provider. All three come from the helper methods.
     */
    public final SyncPermissionInteractor buildSyncPermissionInteractor() {
      SyncPermissionInteractor interactor = new SyncPermissionInteractor();
      interactor.userDetails = createUserDetails();
      interactor.clubFeatures = createClubFeatures();
      interactor.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      return interactor;
    }

    /**
     * Injects the fields of the become-pro web screen. The platform URL comes from the application
     * component and is passed to Preconditions.c before it is stored on the activity.
     */
    @Override
    public final void injectBecomeProPlatformActivity(BecomeProPlatformActivity activity) {
      activity.webPagePresenter = createWebPagePresenter();
      activity.externalActionHandler = createExternalActionHandler();
      activity.permissionRequester = createPermissionRequester();
      activity.adjustResizeKeyboardHelper = new AdjustResizeKeyboardHelper();
      activity.navigator = createNavigator();
      activity.userDetails = createUserDetails();
      PlatformUrl url = applicationComponent.platformUrl();
      Preconditions.c(url);
      activity.platformUrl = url;
      activity.analyticsInteractor = createAnalyticsInteractor();
      activity.autologinUrlGenerator = createAutologinUrlGenerator();
    }

    /**
     * Injects the fields of the coach detail screen. Most of the wiring goes into the presenter.
     * The activity itself receives only the presenter, user details and a navigator.
     */
    @Override
    public final void injectCoachDetailActivity(CoachDetailActivity activity) {
      CoachDetailPresenter presenter = new CoachDetailPresenter();
      // Reading the provider here means lifecycleProvider must already be set before this activity
      // is injected.
      presenter.lifecycle = lifecycleProvider.get();
      presenter.userDetails = createUserDetails();
      presenter.networkDetector = provideNetworkDetector();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      presenter.navigator = createNavigator();
      presenter.coachDetailsBus = new CoachDetailsBus();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.coachProfileRequester = createCoachProfileRequester();
      // The profile mapper gets its own user details before it is attached to the presenter.
      CoachProfileMapper mapper = new CoachProfileMapper();
      mapper.userDetails = createUserDetails();
      presenter.coachProfileMapper = mapper;
      activity.presenter = presenter;
      createDialogFactory();
      activity.userDetails = createUserDetails();
      activity.navigator = createNavigator();
    }

    /**
     * Builds an ActivityMapper with the speed, distance and weight units that the application
     * component supplies. Each one is passed to Preconditions.c before it is stored on the mapper.
     */
    public final ActivityMapper buildActivityMapper() {
      ActivityMapper mapper = new ActivityMapper();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SpeedUnit speedUnit = applicationComponent.speedUnit();
      Preconditions.c(speedUnit);
      mapper.speedUnit = speedUnit;
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.c(distanceUnit);
      mapper.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.weightUnit();
      Preconditions.c(weightUnit);
      mapper.weightUnit = weightUnit;
      return mapper;
    }

    /**
     * Builds a GoalRetrieveInteractor backed by a new ClubGoalRepository. That repository's mapper
     * and the repository itself each receive user details from the helper.
     */
    public final GoalRetrieveInteractor buildGoalRetrieveInteractor() {
      GoalRetrieveInteractor interactor = new GoalRetrieveInteractor();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      interactor.resourceRetriever = retriever;
      ClubGoalRepository repository = new ClubGoalRepository();
      ClubGoalMapper mapper = new ClubGoalMapper();
      mapper.userDetails = createUserDetails();
      repository.clubGoalMapper = mapper;
      repository.userDetails = createUserDetails();
      interactor.clubGoalRepository = repository;
      interactor.clubFeatures = createClubFeatures();
      return interactor;
    }

    /**
     * Builds a SyncWorkerManager that holds the application component's context. This is also the
     * manager that buildSwitchClubCoach attaches to the coach.
     */
    public final SyncWorkerManager buildSyncWorkerManager() {
      SyncWorkerManager manager = new SyncWorkerManager();
      Context context = applicationComponent.context();
      Preconditions.c(context);
      manager.context = context;
      return manager;
    }

    @Override
    public final void injectActivity(AchievementActivity activity) {
      throw null;
    }

    @Override
    public final void injectGrantAccessSettingsActivity(GrantAccessSettingsActivity activity) {
      throw null;
    }

    @Override
    public final void injectProFeaturesActivity(ProFeaturesActivity activity) {
      throw null;
    }
  }

  public static final class Builder {
    public AppActivityModule appActivityModule;

    public FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    public ApplicationComponent applicationComponent;

    /**
     * Builds the component. The navigation module is the only dependency filled in with a default,
     * and only when the caller left it null, so a module set by the caller is kept. The activity
     * module and the application component are handed to Preconditions.a together with their class
     * before construction, and both go into the implementation unchanged.
     */
    public final FitnessActivityComponent build() {
      Preconditions.a(AppActivityModule.class, appActivityModule);
      if (fitnessLibraryNavigationModule == null) {
        fitnessLibraryNavigationModule = new FitnessLibraryNavigationModule();
      }
      Preconditions.a(ApplicationComponent.class, applicationComponent);
      return new FitnessActivityComponentImpl(appActivityModule, fitnessLibraryNavigationModule, applicationComponent);
    }
  }
}
