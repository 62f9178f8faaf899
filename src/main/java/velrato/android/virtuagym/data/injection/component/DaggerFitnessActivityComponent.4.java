package velrato.android.virtuagym.data.injection.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper;
import velrato.android.common.data.AppPackage;
import velrato.android.common.data.image.BitmapResizer;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.domain.api.clubsettings.requester.ClubAppSettingsRequester;
import velrato.android.common.domain.api.clubsettings.response.ClubAppSettingsApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.club.appsettings.ClubAppSettingsMapper;
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper;
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoCommandFactory;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController;
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice;
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.presentation.screen.detail.view.ProgressTrackerDetailActivity;
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutClubFilterInteractor;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutVodFilterInteractor;
import velrato.android.features.vod.presentation.screen.overview.presenter.VideoWorkoutOverviewPresenter;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.model.ActivityFilterEquipmentItemRepository;
import velrato.android.ui.activity.presentation.screen.activity.instructions.presenter.ActivityInstructionsPresenter;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.model.TrainingSessionGpsPathInteractor;
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor;
import velrato.android.ui.activity.presentation.screen.training.summary.presenter.TrainingSummaryPresenter;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.domain.api.FitnessApiClient;
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester;
import velrato.android.virtuagym.domain.model.challenge.ChallengeMapper;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.activity.instructions.view.ActivityInstructionsActivity;
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItemMapper;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor;
import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipPresenter;
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity;
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity_MembersInjector;
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.model.CoachProfileRemoteInteractor;
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.presenter.ProfessionalProfileEditorPresenter;
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity;
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationFabInteractor;
import velrato.android.virtuagym.presentation.screen.likers.stream.presenter.StreamItemLikersPresenter;
import velrato.android.virtuagym.presentation.screen.likers.stream.view.StreamItemLikersActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.habit.presenter.HabitIntakePresenter;
import velrato.android.virtuagym.presentation.screen.onboarding.habit.view.HabitIntakeActivity;
import velrato.android.virtuagym.presentation.screen.schedule.detail.presenter.CovidConfirmationPresenter;
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.CovidConfirmationActivity;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterPrefsInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.overview.presenter.SchedulePresenter;
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleActivity;
import velrato.android.virtuagym.presentation.screen.schedule.webview.ScheduleWebviewActivity;
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper;

import javax.inject.Provider;

/**
 * Hand-wired injector for activity-scoped screens. Each inject and create method builds a fresh
 * object graph on every call, so nothing built here is shared between two fields unless the same
 * local variable is assigned to both.
 */
@DaggerGenerated
public final class DaggerFitnessActivityComponent {
    /**
     * Holds the application-wide component that supplies singletons such as colors, the package
     * manager and the session handler. It also holds providers for the current Activity and its
     * Lifecycle, which are read lazily at each inject call.
     */
    public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
        public final ApplicationComponent applicationComponent;
        public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;
        /**
         * A provider rather than a plain Activity, so each navigator or presenter gets the
         * Activity current at injection time. Until this is set, every create method that touches
         * it will fail.
         */
        public Provider<Activity> activityProvider;
        public Provider<Lifecycle> lifecycleProvider;

        /**
         * Each device gets its own ClubFeatures and user details instances. A second call returns
         * a second device sharing only the application-level package manager and resource
         * retriever.
         */
        public final MyzoneDevice createMyzoneDevice() {
            MyzoneDevice device = new MyzoneDevice();
            device.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager manager = applicationComponent.getPackageManager();
            // The application component may return null through its interface. This check makes a
            // missing binding fail here, during wiring, rather than later inside the device.
            Preconditions.c(manager);
            device.packageManager = manager;
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            device.resourceRetriever = retriever;
            device.userDetails = createUserDetails();
            return device;
        }

        @Override
        public final void inject(ScheduleActivity activity) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            SessionHandler handler = applicationComponent.getSessionHandler();
            Preconditions.c(handler);
            activity.sessionHandler = handler;
            activity.navigator = createNavigator();
            activity.reviewDialogPresenter = createReviewDialogPresenter();
            // A new SyncBus per injection, so this screen's bus is not the same object as any
            // other screen's bus built here.
            activity.syncBus = new SyncBus();
            activity.userDetails = createUserDetails();
            activity.externalActionHandler = createExternalActionHandler();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            activity.resourceRetriever = retriever;
            SchedulePresenter presenter = new SchedulePresenter();
            // Reads the Lifecycle at injection time, so the lifecycle provider must already be
            // bound before inject is called.
            presenter.lifecycle = lifecycleProvider.get();
            presenter.navigator = createNavigator();
            presenter.userDetails = createUserDetails();
            ScheduleInteractor interactor = new ScheduleInteractor();
            // The result is discarded. Only its construction side effects, if any, remain, and the
            // interactor gets no user details from this call.
            createUserDetails();
            ResourceRetriever interactorRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(interactorRetriever);
            interactor.resourceRetriever = interactorRetriever;
            interactor.dateFormatter = new DateFormatter();
            ScheduleFilterInteractor filterInteractor = new ScheduleFilterInteractor();
            filterInteractor.userDetails = createUserDetails();
            // The filter interactor and the event mapper each receive a separate activity
            // definition repository, built by separate create calls.
            filterInteractor.retrofitApiClient = createRetrofitApiClient();
            filterInteractor.activityDefinitionRepository = createActivityDefinitionRepository();
            // Filter prefs are a fresh object per screen. Any persistence lives inside that class,
            // not in this wiring.
            filterInteractor.scheduleFilterPrefsInteractor = new ScheduleFilterPrefsInteractor();
            interactor.scheduleFilterInteractor = filterInteractor;
            ScheduleRetrieveInteractor retrieveInteractor = new ScheduleRetrieveInteractor();
            retrieveInteractor.scheduleRequester = createScheduleRequester();
            interactor.scheduleRetrieveInteractor = retrieveInteractor;
            ScheduleEventMapper mapper = new ScheduleEventMapper();
            mapper.activityDefinitionRepository = createActivityDefinitionRepository();
            interactor.scheduleEventMapper = mapper;
            presenter.scheduleInteractor = interactor;
            presenter.networkDetector = provideNetworkDetector();
            presenter.tabTipPrefsInteractor = new TabTipPrefsInteractor();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.clubFeatures = createClubFeatures();
            activity.presenter = presenter;
            AccentColor color = applicationComponent.getAccentColor();
            Preconditions.c(color);
            activity.accentColor = color;
            // The dialog factory is built and thrown away. The activity's dialog field is not set
            // here.
            createDialogFactory();
        }

        @Override
        public final void inject(VideoWorkoutOverviewActivity activity) {
            VideoWorkoutOverviewPresenter presenter = new VideoWorkoutOverviewPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.videoWorkoutRetrieveInteractor = createVideoWorkoutRetrieveInteractor();
            VideoWorkoutVodFilterInteractor interactor = new VideoWorkoutVodFilterInteractor();
            ApplicationComponent applicationComponent = this.applicationComponent;
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            interactor.resourceRetriever = retriever;
            presenter.vodFilterInteractor = interactor;
            VideoWorkoutClubFilterInteractor clubFilterInteractor = new VideoWorkoutClubFilterInteractor();
            // The equipment repository gets the Context from the application component. The
            // presence check fails fast if that binding yields null.
            ActivityFilterEquipmentItemRepository repository = new ActivityFilterEquipmentItemRepository();
            Context context = applicationComponent.getContext();
            Preconditions.c(context);
            repository.context = context;
            clubFilterInteractor.equipmentItemRepository = repository;
            createVideoWorkoutRetrieveInteractor();
            ResourceRetriever clubFilterRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(clubFilterRetriever);
            clubFilterInteractor.resourceRetriever = clubFilterRetriever;
            presenter.clubFilterInteractor = clubFilterInteractor;
            Navigator navigator = createNavigator();
            presenter.navigator = navigator;
            // Separate from the NavigatorVideoWorkout that createNavigator builds internally. Both
            // wrap the same current Activity from the provider.
            NavigatorVideoWorkout workout = new NavigatorVideoWorkout();
            workout.activity = this.activityProvider.get();
            presenter.navigatorVideoWorkout = workout;
            // Built and discarded. The presenter holds no become-pro controller from this method.
            createBecomeProController();
            presenter.userDetails = createUserDetails();
            presenter.clubFeatures = createClubFeatures();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            activity.presenter = presenter;
        }

        /**
         * Each repository gets its own mapper and unit converter, so two repositories built here
         * never share a converter.
         */
        public final BodyMetricRepository createBodyMetricRepository() {
            BodyMetricRepository repository = new BodyMetricRepository();
            BodyMetricMapper mapper = new BodyMetricMapper();
            mapper.unitSystemConverter = createBodyMetricUnitSystemConverter();
            repository.bodyMetricMapper = mapper;
            return repository;
        }

        public final NavigationFabInteractor createNavigationFabInteractor() {
            NavigationFabInteractor interactor = new NavigationFabInteractor();
            interactor.userDetails = createUserDetails();
            interactor.clubFeatures = createClubFeatures();
            // The context is only checked for null and is not stored. Injection fails here if the
            // application component has no Context.
            Preconditions.c(applicationComponent.getContext());
            return interactor;
        }

        @Override
        public final void inject(StreamItemLikersActivity activity) {
            // A new UserListBus per injection, so likers lists on different screens do not share a
            // bus instance through this wiring.
            StreamItemLikersPresenter presenter = new StreamItemLikersPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.navigator = createNavigator();
            presenter.userListBus = new UserListBus();
            presenter.networkDetector = provideNetworkDetector();
            presenter.socialUpdateRequester = createSocialUpdateRequester();
            presenter.messageRequester = getMessageRequester();
            presenter.userListItemMapper = new UserListItemMapper();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            activity.presenter = presenter;
        }

        @Override
        public final void inject(CovidConfirmationActivity activity) {
            // The accent color is injected into the activity before the presenter is built.
            // Neither step depends on the other.
            AccentColor color = applicationComponent.getAccentColor();
            Preconditions.c(color);
            activity.accentColor = color;
            CovidConfirmationPresenter presenter = new CovidConfirmationPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            activity.presenter = presenter;
        }

        public final BodyMetricUnitSystemConverter createBodyMetricUnitSystemConverter() {
            // WeightConverter is constructed directly. Distance conversion and user details come
            // from create methods, so each converter gets fresh instances of those.
            BodyMetricUnitSystemConverter converter = new BodyMetricUnitSystemConverter();
            converter.weightConverter = new WeightConverter();
            converter.distanceConverter = createDistanceConverter();
            converter.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
            converter.userDetails = createUserDetails();
            return converter;
        }

        /**
         * Builds a Navigator for the current Activity. Every call returns a new navigator with its
         * own user details, external action handler and NavigatorVideoWorkout.
         */
        public final Navigator createNavigator() {
            Navigator navigator = new Navigator();
            navigator.activity = activityProvider.get();
            navigator.userDetails = createUserDetails();
            navigator.externalActionHandler = createExternalActionHandler();
            ApplicationComponent applicationComponent = this.applicationComponent;
            // Primary and accent colors are only checked for presence, not stored. A null from
            // either aborts navigator creation.
            Preconditions.c(applicationComponent.getPrimaryColor());
            Preconditions.c(applicationComponent.getAccentColor());
            navigator.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
            NavigatorVideoWorkout workout = new NavigatorVideoWorkout();
            workout.activity = activityProvider.get();
            navigator.navigatorVideoWorkout = workout;
            // Constructed and dropped, as is the ClubFeatures on the next line. The navigator gets
            // neither.
            new FirebaseRemoteConfigInteractor();
            createClubFeatures();
            navigator.autologinUrlGenerator = createAutologinUrlGenerator();
            return navigator;
        }

        @Override
        public final void inject(ScheduleWebviewActivity activity) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            // The common dependency is checked but not kept. The activity receives only the
            // session handler and analytics.
            Preconditions.c(applicationComponent.getCommonDependency());
            SessionHandler handler = applicationComponent.getSessionHandler();
            Preconditions.c(handler);
            activity.sessionHandler = handler;
            activity.analyticsInteractor = createAnalyticsInteractor();
        }

        public final ChallengeRequester createChallengeRequester() {
            ChallengeRequester requester = new ChallengeRequester();
            // Uses two clients: the shared API client and a new FitnessApiClient backed by the
            // monolith Retrofit factory. The requester holds both.
            requester.apiClient = createApiClient();
            requester.challengeMapper = new ChallengeMapper();
            FitnessApiClient client = new FitnessApiClient();
            client.monolithRetrofitFactory = getMonolithRetrofitFactory();
            requester.fitnessApiClient = client;
            return requester;
        }

        public final NavigatorExternalDevices createNavigatorExternalDevices() {
            NavigatorExternalDevices devices = new NavigatorExternalDevices();
            devices.clubFeatures = createClubFeatures();
            devices.externalActionHandler = createExternalActionHandler();
            return devices;
        }

        @Override
        public final void inject(CoachMembershipActivity activity) {
            CoachMembershipPresenter presenter = new CoachMembershipPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.coachIabInteractor = createCoachIabInteractor();
            presenter.coachMembershipInteractor = new CoachMembershipInteractor();
            presenter.syncWorkerManager = createSyncWorkerManager();
            // The navigator is built but not passed on. The presenter has no navigator field set
            // here.
            createNavigator();
            presenter.userDetails = createUserDetails();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.networkDetector = provideNetworkDetector();
            // The app package is taken from the application component and must not be null.
            AppPackage appPackage = applicationComponent.getAppPackage();
            Preconditions.c(appPackage);
            presenter.appPackage = appPackage;
            CoachMembershipActivity_MembersInjector.injectPresenter(activity, presenter);
            CoachMembershipActivity_MembersInjector.injectDialogFactory(activity, createDialogFactory());
        }

        @Override
        public final void inject(ProgressTrackerDetailActivity activity) {
            activity.presenter = createProgressTrackerDetailPresenter();
            AccentColor color = applicationComponent.getAccentColor();
            Preconditions.c(color);
            activity.accentColor = color;
            createDialogFactory();
            createBodyMetricUnitSystemConverter();
            activity.becomeProController = createBecomeProController();
        }

        public final ClubAppSettingsRequester createClubAppSettingsRequester() {
            // The settings mapper is assembled from stateless sub-mappers built inline. A new
            // chain is created per requester.
            ClubAppSettingsRequester requester = new ClubAppSettingsRequester();
            requester.apiClient = createApiClient();
            ClubAppSettingsMapper mapper = new ClubAppSettingsMapper();
            mapper.navigationItemMapper = new NavigationItemMapper();
            mapper.customHomeScreenSettingsMapper = new CustomHomeScreenSettingsMapper();
            requester.clubAppSettingsMapper = mapper;
            requester.responseParser = new ClubAppSettingsApiResponseParser();
            return requester;
        }

        /**
         * Same wiring as the Myzone and Go devices: fresh club features and user details, plus a
         * shared package manager and resource retriever.
         */
        public final NeoHealthBeat createNeoHealthBeat() {
            NeoHealthBeat beat = new NeoHealthBeat();
            beat.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager manager = applicationComponent.getPackageManager();
            Preconditions.c(manager);
            beat.packageManager = manager;
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            beat.resourceRetriever = retriever;
            beat.userDetails = createUserDetails();
            return beat;
        }

        @Override
        public final void inject(ProfessionalProfileEditorActivity activity) {
            ProfessionalProfileEditorPresenter presenter = new ProfessionalProfileEditorPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.networkDetector = provideNetworkDetector();
            presenter.userDetails = createUserDetails();
            // This first image loader is discarded. The activity's loader is a second instance,
            // created further down this method.
            createImageLoader();
            ApplicationComponent applicationComponent = this.applicationComponent;
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            presenter.resourceRetriever = retriever;
            presenter.imagePickerController = createImagePickerController();
            presenter.bitmapResizer = new BitmapResizer();
            presenter.userProfileImageInteractor = createUserProfileImageInteractor();
            CoachProfileRemoteInteractor interactor = new CoachProfileRemoteInteractor();
            interactor.coachProfileRequester = createCoachProfileRequester();
            CoachProfileMapper mapper = new CoachProfileMapper();
            mapper.userDetails = createUserDetails();
            interactor.coachProfileMapper = mapper;
            interactor.userDetails = createUserDetails();
            presenter.coachProfileRemoteInteractor = interactor;
            presenter.navigator = createNavigator();
            // The platform URL is only checked for presence, not given to the presenter.
            Preconditions.c(applicationComponent.getPlatformUrl());
            presenter.analyticsInteractor = createAnalyticsInteractor();
            activity.presenter = presenter;
            activity.imageLoader = createImageLoader();
            activity.dialogFactory = createDialogFactory();
            AccentColor color = applicationComponent.getAccentColor();
            Preconditions.c(color);
            activity.accentColor = color;
            activity.keyboardHelper = new AdjustResizeKeyboardHelper();
        }

        @Override
        public final void inject(TrainingSummaryActivity activity) {
            TrainingSummaryPresenter presenter = new TrainingSummaryPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.activityInfoRepository = createActivityInfoRepository();
            presenter.durationCalculator = new ActivityDurationCalculator();
            TrainingSummaryOptionsInteractor interactor = new TrainingSummaryOptionsInteractor();
            ApplicationComponent applicationComponent = this.applicationComponent;
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            interactor.resourceRetriever = retriever;
            interactor.durationCalculator = new ActivityDurationCalculator();
            interactor.durationFormatter = createDurationFormatter();
            interactor.userDetails = createUserDetails();
            presenter.optionsInteractor = interactor;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.userDetails = createUserDetails();
            presenter.distanceConverter = createDistanceConverter();
            ResourceRetriever presenterRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(presenterRetriever);
            presenter.resourceRetriever = presenterRetriever;
            // The GPS path interactor uses its own distance converter, separate from the
            // presenter's.
            TrainingSessionGpsPathInteractor gpsPathInteractor = new TrainingSessionGpsPathInteractor();
            gpsPathInteractor.userDetails = createUserDetails();
            gpsPathInteractor.distanceConverter = createDistanceConverter();
            presenter.gpsPathInteractor = gpsPathInteractor;
            activity.presenter = presenter;
            activity.imageLoader = createImageLoader();
            activity.imagePickerController = createImagePickerController();
            activity.dialogFactory = createDialogFactory();
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            activity.primaryColor = primaryColor;
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            activity.accentColor = accentColor;
            // Presence check only. The analytics interactor on the next line is also built and
            // discarded; the presenter already holds its own.
            Preconditions.c(applicationComponent.getCommonDependency());
            createAnalyticsInteractor();
            activity.audioPlayer = createActivityAudioPlayer();
            activity.userDetails = createUserDetails();
            activity.editCoachClientInteractor = createEditCoachClientInteractor();
            activity.networkDetector = provideNetworkDetector();
            // Navigation is wired last. Any of the earlier null checks aborts injection before the
            // activity has a navigator.
            activity.navigator = createNavigator();
        }

        public final ClubDetailItemMapper createClubDetailItemMapper() {
            // The platform URL is required and stored. The rest are fresh per-mapper instances.
            ClubDetailItemMapper mapper = new ClubDetailItemMapper();
            PlatformUrl url = applicationComponent.getPlatformUrl();
            Preconditions.c(url);
            mapper.platformUrl = url;
            mapper.clubFeatures = createClubFeatures();
            mapper.imageLoader = createImageLoader();
            mapper.userMapper = createUserMapper();
            mapper.userDetails = createUserDetails();
            return mapper;
        }

        public final NeoHealthGo createNeoHealthGo() {
            NeoHealthGo go = new NeoHealthGo();
            go.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager manager = applicationComponent.getPackageManager();
            Preconditions.c(manager);
            go.packageManager = manager;
            go.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            go.resourceRetriever = retriever;
            return go;
        }

        @Override
        public final void inject(HabitIntakeActivity activity) {
            HabitIntakePresenter presenter = new HabitIntakePresenter();
            presenter.lifecycle = lifecycleProvider.get();
            createHabitWeekInteractor();
            presenter.habitInteractor = createHabitInteractor();
            presenter.postIntakeNavigator = createPostIntakeNavigator();
            createUserDetails();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            createPermissionChecker();
            activity.presenter = presenter;
        }

        @Override
        public final void inject(ActivityInstructionsActivity activity) {
            ActivityInstructionsPresenter presenter = new ActivityInstructionsPresenter();
            presenter.lifecycle = lifecycleProvider.get();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            activity.presenter = presenter;
            createUserDetails();
            Preconditions.c(applicationComponent.getContext());
        }

        public final ClubFeatures createClubFeatures() {
            // Uses the application context, not the Activity context, so the features object does
            // not hold the screen itself. Each call creates a new instance, with its own user
            // details.
            ClubFeatures features = new ClubFeatures();
            Context context = applicationComponent.getAppContext();
            Preconditions.c(context);
            features.context = context;
            features.userDetails = createUserDetails();
            return features;
        }

        public final NeoHealthGoController createNeoHealthGoController() {
            // The command factory gets the component's Context. A new factory is created per
            // controller.
            NeoHealthGoController controller = new NeoHealthGoController();
            NeoHealthGoCommandFactory factory = new NeoHealthGoCommandFactory();
            Context context = applicationComponent.getContext();
            Preconditions.c(context);
            factory.context = context;
            controller.commandFactory = factory;
            return controller;
        }
    }
}
