package velrato.android.virtuagym.data.injection.component;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.db.elralor.ElraLorEquipmentRepository;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.iab.IabInteractor;
import velrato.android.common.data.image.BitmapResizer;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.domain.access.vg_oauth.VgOauthAccessRequester;
import velrato.android.common.domain.api.access.requester.IAccessRequester;
import velrato.android.common.domain.api.image.ImageUploadRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.google.smartlock.presenter.GoogleSmartLockPresenter;
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.common.presentation.screen.pro.pricing.model.ProIabInteractor;
import velrato.android.common.presentation.screen.pro.pricing.presenter.ProPricingPresenter;
import velrato.android.common.presentation.screen.pro.pricing.view.ProPricingActivity;
import velrato.android.common.presentation.widget.graph.TimeFrameFactory;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.presentation.screen.detail.model.ProgressTrackerDetailInteractor;
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector_MembersInjector;
import velrato.android.features.progress.presentation.screen.detail.presenter.ProgressTrackerDetailPresenter;
import velrato.android.features.progress.presentation.screen.log.model.ProgressLoggingInteractor;
import velrato.android.features.progress.presentation.screen.log.presenter.ProgressLoggingPresenter;
import velrato.android.ui.activity.domain.model.activity.SelectionLinkableValidator;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.LinkedActivitiesListItemGrouper;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.model.TrainingSessionGpsPathInteractor;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.CopyWorkoutInteractor;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItemMapper;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItemRepository;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailHeaderItemMapper;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailRetrieveInteractor;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemLinkInteractor;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemOrderInteractor;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.access.model.AccessModel;
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter;
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView;
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItemMapper;
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItemRepository;
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherAdapter;
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.presenter.CoachClubSwitcherPresenter;
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view.CoachClubSwitcherActivity;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayInfoMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor;
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.presenter.OpenBluetoothDeviceSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.view.OpenBluetoothDeviceSettingsActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.view.OnboardingActivity;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutInteractor;
import velrato.android.virtuagym.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter;
import velrato.android.virtuagym.presentation.screen.workout.detail.view.WorkoutDetailActivity;
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivitiesDeleteInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorDaysInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorModel;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorWorkoutImagesInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.presenter.WorkoutEditorPresenter;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode.WorkoutEditorModifyMode;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode.WorkoutEditorModifyModePresenter;
import velrato.android.virtuagym.presentation.widget.dialog.FitnessDialogFactory;

import javax.inject.Provider;

/**
 * Object graph for fitness screens hosted by one activity. Each create/inject method builds its
 * collaborators anew with `new` on every call, so two presenters built here never share a plain
 * `new` instance unless one is passed explicitly.
 */
@DaggerGenerated
public final class DaggerFitnessActivityComponent {
    /**
     * Values from the application scope come through applicationComponent. Values tied to the
     * hosting activity (lifecycle, context, activity, billing builder) come through the providers
     * below, so a graph must not outlive the activity it was created for.
     */
    public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
        /**
         * Supplies application-wide collaborators such as resource retriever, colours, session
         * handler and access requester.
         */
        public final ApplicationComponent applicationComponent;

        public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

        /**
         * Each presenter reads this when it is built, so the presenter is bound to the lifecycle
         * of the hosting activity.
         */
        public Provider<Lifecycle> lifecycleProvider;

        /**
         * Read once per IabInteractor, so every ProIabInteractor gets the builder current at its
         * creation.
         */
        public Provider<BillingClient.Builder> billingClientBuilderProvider;

        public Provider<Context> contextProvider;

        public Provider<FragmentActivity> fragmentActivityProvider;

        /**
         * Needed only by the workout editor's modify mode, which takes the activity itself rather
         * than a Context.
         */
        public Provider<AppCompatActivity> appCompatActivityProvider;

        /**
         * Builds the presenter for the login and sign-up screen. The presenter and its nested
         * GoogleSmartLockPresenter each read lifecycleProvider separately, so both follow the same
         * activity lifecycle.
         */
        public final AccessPresenter createAccessPresenter() {
            AccessPresenter accessPresenter = new AccessPresenter();
            accessPresenter.lifecycle = lifecycleProvider.get();
            AccessModel accessModel = new AccessModel();
            accessModel.emailAccessRequester = createEmailAccessRequester();
            // Wraps the application-level access requester together with a user requester. The
            // OAuth flow reuses the shared requester instead of building its own.
            VgOauthAccessRequester vgOauthAccessRequester = new VgOauthAccessRequester();
            IAccessRequester accessRequester = applicationComponent.getAccessRequester();
            Preconditions.c(accessRequester);
            vgOauthAccessRequester.accessRequester = accessRequester;
            vgOauthAccessRequester.userRequester = createUserRequester();
            accessModel.vgOauthAccessRequester = vgOauthAccessRequester;
            accessModel.fitnessPreloader = createFitnessPreloader();
            accessPresenter.accessModel = accessModel;
            accessPresenter.syncWorkerManager = buildSyncWorkerManager();
            SessionHandler sessionHandler = applicationComponent.getSessionHandler();
            Preconditions.c(sessionHandler);
            accessPresenter.sessionHandler = sessionHandler;
            accessPresenter.deviceRegistrationDataMapper = new DeviceRegistrationDataMapper();
            // Smart Lock state belongs to this presenter alone, because a new instance is created
            // on every call.
            GoogleSmartLockPresenter googleSmartLockPresenter = new GoogleSmartLockPresenter();
            googleSmartLockPresenter.lifecycle = lifecycleProvider.get();
            accessPresenter.googleSmartLockPresenter = googleSmartLockPresenter;
            accessPresenter.navigator = createNavigator();
            // A fresh SyncBus per presenter. Anything that must see the same bus has to receive
            // this exact instance.
            accessPresenter.syncBus = new SyncBus();
            accessPresenter.userDetails = createUserDetails();
            accessPresenter.networkDetector = provideNetworkDetector();
            createClubFeatures();
            accessPresenter.analyticsInteractor = createAnalyticsInteractor();
            accessPresenter.fitnessPreloadCleaner = createFitnessPreloadCleaner();
            return accessPresenter;
        }

        /**
         * Every field of the interactor gets its own newly created mapper and user details.
         */
        public final DiaryEventItemInteractor createDiaryEventItemInteractor() {
            DiaryEventItemInteractor diaryEventItemInteractor = new DiaryEventItemInteractor();
            diaryEventItemInteractor.diaryEventItemMapper = new DiaryEventItemMapper();
            diaryEventItemInteractor.userDetails = createUserDetails();
            createActivityRepository();
            diaryEventItemInteractor.activityDataMapper = createActivityDataMapper();
            return diaryEventItemInteractor;
        }

        /**
         * IabInteractor is created here and not shared. Building two ProIabInteractors, as
         * injectProPricingActivity does through this method, yields two independent billing
         * wrappers.
         */
        public final ProIabInteractor createProIabInteractor() {
            ProIabInteractor proIabInteractor = new ProIabInteractor();
            IabInteractor iabInteractor = new IabInteractor();
            iabInteractor.billingClientBuilder = billingClientBuilderProvider.get();
            proIabInteractor.iabInteractor = iabInteractor;
            proIabInteractor.userDetails = createUserDetails();
            proIabInteractor.becomeProInteractor = createBecomeProInteractor();
            new IABPaymentDataMapper();
            return proIabInteractor;
        }

        @Override
        public final void injectWorkoutDetailActivity(WorkoutDetailActivity workoutDetailActivity) {
            workoutDetailActivity.imageLoader = createImageLoader();
            workoutDetailActivity.userDetails = createUserDetails();
            WorkoutDetailPresenter workoutDetailPresenter = new WorkoutDetailPresenter();
            workoutDetailPresenter.lifecycle = lifecycleProvider.get();
            workoutDetailPresenter.navigator = createNavigator();
            workoutDetailPresenter.syncBus = new SyncBus();
            // The retrieve interactor is completed with its header mapper, item repository,
            // grouper and goal interactor before the presenter receives it.
            WorkoutDetailRetrieveInteractor workoutDetailRetrieveInteractor = new WorkoutDetailRetrieveInteractor();
            workoutDetailRetrieveInteractor.elraLorRepository = createElraLorRepository();
            WorkoutDetailHeaderItemMapper workoutDetailHeaderItemMapper = new WorkoutDetailHeaderItemMapper();
            // Header and activity item mappers each fetch their own reference from
            // applicationComponent rather than sharing one local.
            ResourceRetriever headerResourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(headerResourceRetriever);
            workoutDetailHeaderItemMapper.resourceRetriever = headerResourceRetriever;
            workoutDetailHeaderItemMapper.durationFormatter = createDurationFormatter();
            workoutDetailRetrieveInteractor.headerItemMapper = workoutDetailHeaderItemMapper;
            WorkoutDetailActivityItemRepository workoutDetailActivityItemRepository = new WorkoutDetailActivityItemRepository();
            // Item mapper combines user details, duration formatting, activity mapping and calorie
            // calculation to build each row of the workout.
            WorkoutDetailActivityItemMapper workoutDetailActivityItemMapper = new WorkoutDetailActivityItemMapper();
            ResourceRetriever itemResourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(itemResourceRetriever);
            workoutDetailActivityItemMapper.resourceRetriever = itemResourceRetriever;
            workoutDetailActivityItemMapper.userDetails = createUserDetails();
            workoutDetailActivityItemMapper.durationFormatter = createDurationFormatter();
            workoutDetailActivityItemMapper.activityMapper = buildActivityMapper();
            workoutDetailActivityItemMapper.activityCalorieCalculator = createActivityCalorieCalculator();
            workoutDetailActivityItemRepository.activityItemMapper = workoutDetailActivityItemMapper;
            workoutDetailRetrieveInteractor.activityItemRepository = workoutDetailActivityItemRepository;
            workoutDetailRetrieveInteractor.linkedActivitiesListItemGrouper = new LinkedActivitiesListItemGrouper();
            workoutDetailRetrieveInteractor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
            workoutDetailPresenter.retrieveInteractor = workoutDetailRetrieveInteractor;
            workoutDetailPresenter.elraLorDataMapper = createElraLorDataMapper();
            // Copying a workout needs both the plan definition factory and the activity factory,
            // repository and mapper, so a copy covers the plan and its activities.
            CopyWorkoutInteractor copyWorkoutInteractor = new CopyWorkoutInteractor();
            copyWorkoutInteractor.elraLorFactory = createElraLorFactory();
            copyWorkoutInteractor.activityRepository = createActivityRepository();
            copyWorkoutInteractor.activityFactory = createActivityFactory();
            copyWorkoutInteractor.activityDataMapper = createActivityDataMapper();
            workoutDetailPresenter.copyWorkoutInteractor = copyWorkoutInteractor;
            workoutDetailPresenter.userDetails = createUserDetails();
            workoutDetailPresenter.permissionChecker = createPermissionChecker();
            workoutDetailPresenter.scheduleWorkoutInteractor = createScheduleWorkoutInteractor();
            workoutDetailPresenter.elraLorRepository = createElraLorRepository();
            createPlanInstanceRepository();
            workoutDetailPresenter.analyticsInteractor = createAnalyticsInteractor();
            // This interactor gets its own factory and repository instances, distinct from those
            // given to copyWorkoutInteractor and the presenter.
            WorkoutInteractor workoutInteractor = new WorkoutInteractor();
            workoutInteractor.elraLorFactory = createElraLorFactory();
            workoutInteractor.elraLorRepository = createElraLorRepository();
            workoutDetailPresenter.workoutInteractor = workoutInteractor;
            workoutDetailActivity.presenter = workoutDetailPresenter;
            workoutDetailActivity.dialogFactory = createDialogFactory();
            createNavigator();
            workoutDetailActivity.becomeProController = createBecomeProController();
            workoutDetailActivity.dateFormatter = new DateFormatter();
            workoutDetailActivity.permissionRequester = createPermissionRequester();
        }

        @Override
        public final void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
            onboardingActivity.presenter = createOnboardingPresenter();
            Preconditions.c(applicationComponent.getPrimaryColor());
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            onboardingActivity.accentColor = accentColor;
            onboardingActivity.dialogFactory = createDialogFactory();
        }

        /**
         * Builds the view half of the access screen. It holds the FragmentActivity from the
         * provider, so it is valid only while that activity lives.
         */
        public final AccessView createAccessView() {
            AccessView accessView = new AccessView();
            accessView.activity = fragmentActivityProvider.get();
            accessView.dialogFactory = createDialogFactory();
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            accessView.accentColor = accentColor;
            return accessView;
        }

        /**
         * Assembles the diary day content: video workouts, activities with day info and GPS paths,
         * events, habits and club features.
         */
        public final DiaryItemInteractor createDiaryItemInteractor() {
            DiaryItemInteractor diaryItemInteractor = new DiaryItemInteractor();
            createUserDetails();
            DiaryVideoWorkoutItemInteractor diaryVideoWorkoutItemInteractor = new DiaryVideoWorkoutItemInteractor();
            diaryVideoWorkoutItemInteractor.userDetails = createUserDetails();
            diaryVideoWorkoutItemInteractor.imageLoader = createImageLoader();
            diaryItemInteractor.videoWorkoutItemInteractor = diaryVideoWorkoutItemInteractor;
            DiaryActivityItemRepository diaryActivityItemRepository = new DiaryActivityItemRepository();
            DiaryDayInfoMapper diaryDayInfoMapper = new DiaryDayInfoMapper();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            diaryDayInfoMapper.resourceRetriever = resourceRetriever;
            diaryDayInfoMapper.userDetails = createUserDetails();
            // GPS path lengths shown in the diary go through a DistanceConverter that carries its
            // own user details.
            TrainingSessionGpsPathInteractor trainingSessionGpsPathInteractor = new TrainingSessionGpsPathInteractor();
            trainingSessionGpsPathInteractor.userDetails = createUserDetails();
            trainingSessionGpsPathInteractor.distanceConverter = createDistanceConverter();
            diaryDayInfoMapper.gpsPathInteractor = trainingSessionGpsPathInteractor;
            diaryActivityItemRepository.dayInfoMapper = diaryDayInfoMapper;
            diaryActivityItemRepository.userDetails = createUserDetails();
            diaryItemInteractor.activityItemRepository = diaryActivityItemRepository;
            // Event items come from a separate interactor graph, built by the same method used
            // elsewhere.
            diaryItemInteractor.eventItemInteractor = createDiaryEventItemInteractor();
            HabitRepository habitRepository = new HabitRepository();
            habitRepository.userDetails = createUserDetails();
            diaryItemInteractor.habitRepository = habitRepository;
            diaryItemInteractor.clubFeatures = createClubFeatures();
            return diaryItemInteractor;
        }

        /**
         * Logging and detail screens build separate body metric interactors. State held in one is
         * not seen by the other.
         */
        public final ProgressLoggingPresenter createProgressLoggingPresenter() {
            ProgressLoggingPresenter progressLoggingPresenter = new ProgressLoggingPresenter();
            progressLoggingPresenter.lifecycle = lifecycleProvider.get();
            ProgressLoggingInteractor progressLoggingInteractor = new ProgressLoggingInteractor();
            progressLoggingInteractor.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
            progressLoggingInteractor.bodyMetricRepository = createBodyMetricRepository();
            progressLoggingInteractor.bodyMetricDataMapper = getBodyMetricDataMapper();
            progressLoggingInteractor.userDetails = createUserDetails();
            progressLoggingInteractor.bodyMetricFactory = getBodyMetricFactory();
            progressLoggingPresenter.model = progressLoggingInteractor;
            progressLoggingPresenter.analyticsInteractor = createAnalyticsInteractor();
            progressLoggingPresenter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            progressLoggingPresenter.userDetails = createUserDetails();
            createClubFeatures();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            progressLoggingPresenter.resourceRetriever = resourceRetriever;
            progressLoggingPresenter.syncPermissionInteractor = buildSyncPermissionInteractor();
            return progressLoggingPresenter;
        }

        @Override
        public final void injectOpenBluetoothDeviceSettingsActivity(
            OpenBluetoothDeviceSettingsActivity openBluetoothDeviceSettingsActivity) {
            // Presenter gets one object per supported device family: NeoHealth Pulse and Beat,
            // Garmin, Myzone, Polar, and a catch-all for other devices.
            OpenBluetoothDeviceSettingsPresenter openBluetoothDeviceSettingsPresenter = new OpenBluetoothDeviceSettingsPresenter();
            openBluetoothDeviceSettingsPresenter.lifecycle = lifecycleProvider.get();
            Preconditions.c(applicationComponent.getDeviceSettings());
            createDialogFactory();
            openBluetoothDeviceSettingsPresenter.userDetails = createUserDetails();
            Preconditions.c(applicationComponent.getAccentColor());
            openBluetoothDeviceSettingsPresenter.neoHealthPulse = provideNeoHealthPulse();
            openBluetoothDeviceSettingsPresenter.neoHealthBeat = createNeoHealthBeat();
            openBluetoothDeviceSettingsPresenter.garminDevice = buildGarminDevice();
            openBluetoothDeviceSettingsPresenter.myzoneDevice = createMyzoneDevice();
            openBluetoothDeviceSettingsPresenter.polarDevice = createPolarDevice();
            openBluetoothDeviceSettingsPresenter.otherDevice = createOtherOpenBluetoothDevice();
            createAnalyticsInteractor();
            openBluetoothDeviceSettingsPresenter.bondInteractor = createBluetoothDeviceBondInteractor();
            openBluetoothDeviceSettingsActivity.presenter = openBluetoothDeviceSettingsPresenter;
            // This dialog factory is bound to the activity context from contextProvider,
            // separately from the dialogFactory assigned at the end.
            FitnessDialogFactory fitnessDialogFactory = new FitnessDialogFactory();
            fitnessDialogFactory.context = contextProvider.get();
            openBluetoothDeviceSettingsActivity.fitnessDialogFactory = fitnessDialogFactory;
            Preconditions.c(applicationComponent.getAccentColor());
            // Primary colour is required here for the activity's own theming.
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            openBluetoothDeviceSettingsActivity.primaryColor = primaryColor;
            openBluetoothDeviceSettingsActivity.dialogFactory = createDialogFactory();
        }

        @Override
        public final void injectProPricingActivity(ProPricingActivity proPricingActivity) {
            // Pro pricing presenter receives a ProIabInteractor and, separately, its own
            // BecomeProInteractor.
            ProPricingPresenter proPricingPresenter = new ProPricingPresenter();
            proPricingPresenter.lifecycle = lifecycleProvider.get();
            proPricingPresenter.userDetails = createUserDetails();
            proPricingPresenter.proIabInteractor = createProIabInteractor();
            proPricingPresenter.becomeProInteractor = createBecomeProInteractor();
            proPricingPresenter.analyticsInteractor = createAnalyticsInteractor();
            proPricingActivity.presenter = proPricingPresenter;
            proPricingActivity.dialogFactory = createDialogFactory();
        }

        /**
         * Provider used to act on behalf of another account. It reads a new DevSettingsModel each
         * time it is created.
         */
        public final ActAsOtherAccountProvider createActAsOtherAccountProvider() {
            ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            actAsOtherAccountProvider.resourceRetriever = resourceRetriever;
            actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
            return actAsOtherAccountProvider;
        }

        /**
         * Distance output depends on the user details given here, so each converter follows the
         * current user's settings at creation.
         */
        public final DistanceConverter createDistanceConverter() {
            DistanceConverter distanceConverter = new DistanceConverter();
            distanceConverter.userDetails = createUserDetails();
            return distanceConverter;
        }

        /**
         * Detail screen for one progress tracker. The interactor and the time frame selector each
         * get their own body metric repository instance.
         */
        public final ProgressTrackerDetailPresenter createProgressTrackerDetailPresenter() {
            ProgressTrackerDetailPresenter progressTrackerDetailPresenter = new ProgressTrackerDetailPresenter();
            progressTrackerDetailPresenter.lifecycle = lifecycleProvider.get();
            ProgressTrackerDetailInteractor progressTrackerDetailInteractor = new ProgressTrackerDetailInteractor();
            progressTrackerDetailInteractor.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
            progressTrackerDetailInteractor.bodyMetricRepository = createBodyMetricRepository();
            progressTrackerDetailInteractor.bodyMetricDataMapper = getBodyMetricDataMapper();
            BodyMetricMapper bodyMetricMapper = new BodyMetricMapper();
            bodyMetricMapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            progressTrackerDetailInteractor.bodyMetricMapper = bodyMetricMapper;
            progressTrackerDetailInteractor.userDetails = createUserDetails();
            progressTrackerDetailPresenter.interactor = progressTrackerDetailInteractor;
            // Built but not handed to the presenter
            DeltaValueFormatter deltaValueFormatter = new DeltaValueFormatter();
            deltaValueFormatter.durationFormatter = createDurationFormatter();
            deltaValueFormatter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            // The time frame factory is given the resource retriever before the selector receives
            // it.
            TimeFrameSelector timeFrameSelector = new TimeFrameSelector();
            TimeFrameFactory timeFrameFactory = new TimeFrameFactory();
            contextProvider.get();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            timeFrameFactory.resourceRetriever = resourceRetriever;
            timeFrameSelector.timeFrameFactory = timeFrameFactory;
            getBodyMetricDataMapper();
            // Selector fields must all be set before the call below runs. Moving that call earlier
            // would run it on a selector whose repository and user details are not yet assigned.
            timeFrameSelector.bodyMetricRepository = createBodyMetricRepository();
            timeFrameSelector.userDetails = createUserDetails();
            // Runs last on the selector, after its factory, repository and user details are in
            // place, and before the presenter receives it.
            TimeFrameSelector_MembersInjector.addTimeFrames(timeFrameSelector);
            progressTrackerDetailPresenter.timeFrameSelector = timeFrameSelector;
            new DateFormatter();
            progressTrackerDetailPresenter.userDetails = createUserDetails();
            progressTrackerDetailPresenter.analyticsInteractor = createAnalyticsInteractor();
            // navigator and fitnessNavigator are two separate instances from two calls to
            // createNavigator.
            Navigator navigator = createNavigator();
            progressTrackerDetailPresenter.navigator = navigator;
            Navigator fitnessNavigator = createNavigator();
            progressTrackerDetailPresenter.fitnessNavigator = fitnessNavigator;
            return progressTrackerDetailPresenter;
        }

        @Override
        public final void injectCoachClubSwitcherActivity(CoachClubSwitcherActivity coachClubSwitcherActivity) {
            CoachClubSwitcherPresenter coachClubSwitcherPresenter = new CoachClubSwitcherPresenter();
            coachClubSwitcherPresenter.lifecycle = lifecycleProvider.get();
            ClubSwitcherRetrieveInteractor clubSwitcherRetrieveInteractor = new ClubSwitcherRetrieveInteractor();
            ClubSwitcherItemRepository clubSwitcherItemRepository = new ClubSwitcherItemRepository();
            clubSwitcherItemRepository.itemMapper = new ClubSwitcherItemMapper();
            clubSwitcherRetrieveInteractor.itemRepository = clubSwitcherItemRepository;
            clubSwitcherRetrieveInteractor.userDetails = createUserDetails();
            coachClubSwitcherPresenter.retrieveInteractor = clubSwitcherRetrieveInteractor;
            coachClubSwitcherPresenter.userDetails = createUserDetails();
            coachClubSwitcherPresenter.switchClubCoach = buildSwitchClubCoach();
            coachClubSwitcherPresenter.networkDetector = provideNetworkDetector();
            coachClubSwitcherPresenter.analyticsInteractor = createAnalyticsInteractor();
            coachClubSwitcherActivity.presenter = coachClubSwitcherPresenter;
            coachClubSwitcherActivity.dialogFactory = createDialogFactory();
            // Adapter rows are tinted with the primary colour and load club images through their
            // own image loader.
            ClubSwitcherAdapter clubSwitcherAdapter = new ClubSwitcherAdapter();
            clubSwitcherAdapter.imageLoader = createImageLoader();
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            clubSwitcherAdapter.primaryColor = primaryColor;
            coachClubSwitcherActivity.adapter = clubSwitcherAdapter;
        }

        @Override
        public final void injectWorkoutEditorActivity(WorkoutEditorActivity workoutEditorActivity) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            workoutEditorActivity.accentColor = accentColor;
            WorkoutEditorPresenter workoutEditorPresenter = new WorkoutEditorPresenter();
            workoutEditorPresenter.lifecycle = lifecycleProvider.get();
            // The editor model combines plan definition and activity repositories and mappers with
            // equipment and duration helpers. The presenter works on the workout through this
            // model.
            WorkoutEditorModel workoutEditorModel = new WorkoutEditorModel();
            createElraLorDataMapper();
            workoutEditorModel.elraLorRepository = createElraLorRepository();
            getWorkoutEditorItemRepository();
            workoutEditorModel.activityRepository = createActivityRepository();
            workoutEditorModel.activityDataMapper = createActivityDataMapper();
            workoutEditorModel.elraLorDataMapper = createElraLorDataMapper();
            workoutEditorModel.elraLorEquipmentRepository = new ElraLorEquipmentRepository();
            workoutEditorModel.activityDurationCalculator = new ActivityDurationCalculator();
            workoutEditorPresenter.model = workoutEditorModel;
            workoutEditorPresenter.navigator = createNavigator();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            workoutEditorPresenter.resourceRetriever = resourceRetriever;
            // Modify mode is tied to the AppCompatActivity from the provider, so the presenter
            // must not outlive that activity.
            workoutEditorPresenter.modifyModePresenter = new WorkoutEditorModifyModePresenter(
                new WorkoutEditorModifyMode(appCompatActivityProvider.get()));
            // A fresh WorkoutEditorBus per presenter. Components that need to communicate with it
            // must receive this instance.
            workoutEditorPresenter.bus = new WorkoutEditorBus();
            WorkoutEditorActivitiesDeleteInteractor workoutEditorActivitiesDeleteInteractor = new WorkoutEditorActivitiesDeleteInteractor();
            workoutEditorActivitiesDeleteInteractor.activityDataMapper = createActivityDataMapper();
            workoutEditorPresenter.deleteInteractor = workoutEditorActivitiesDeleteInteractor;
            WorkoutEditorDaysInteractor workoutEditorDaysInteractor = new WorkoutEditorDaysInteractor();
            workoutEditorDaysInteractor.activityDataMapper = createActivityDataMapper();
            workoutEditorPresenter.daysInteractor = workoutEditorDaysInteractor;
            workoutEditorPresenter.activityFactory = createActivityFactory();
            workoutEditorPresenter.activityDataMapper = createActivityDataMapper();
            workoutEditorPresenter.selectionLinkableValidator = new SelectionLinkableValidator();
            createActivityInfoInteractor();
            // Link and order interactors each get their own repository and mapper. The order
            // interactor is nested inside the link interactor rather than given to the presenter.
            ActivityListItemLinkInteractor activityListItemLinkInteractor = new ActivityListItemLinkInteractor();
            activityListItemLinkInteractor.activityRepository = createActivityRepository();
            activityListItemLinkInteractor.activityDataMapper = createActivityDataMapper();
            ActivityListItemOrderInteractor activityListItemOrderInteractor = new ActivityListItemOrderInteractor();
            activityListItemOrderInteractor.activityRepository = createActivityRepository();
            activityListItemOrderInteractor.activityDataMapper = createActivityDataMapper();
            activityListItemLinkInteractor.orderInteractor = activityListItemOrderInteractor;
            workoutEditorPresenter.linkInteractor = activityListItemLinkInteractor;
            // Retrieval uses a LinkedActivitiesListItemGrouper of its own, separate from the one
            // in the workout detail graph.
            WorkoutEditorRetrieveInteractor workoutEditorRetrieveInteractor = new WorkoutEditorRetrieveInteractor();
            workoutEditorRetrieveInteractor.itemRepository = getWorkoutEditorItemRepository();
            workoutEditorRetrieveInteractor.linkedActivitiesListItemGrouper = new LinkedActivitiesListItemGrouper();
            workoutEditorPresenter.retrieveInteractor = workoutEditorRetrieveInteractor;
            WorkoutEditorWorkoutImagesInteractor workoutEditorWorkoutImagesInteractor = new WorkoutEditorWorkoutImagesInteractor();
            ResourceRetriever imagesResourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(imagesResourceRetriever);
            workoutEditorWorkoutImagesInteractor.resourceRetriever = imagesResourceRetriever;
            workoutEditorPresenter.workoutImagesInteractor = workoutEditorWorkoutImagesInteractor;
            workoutEditorPresenter.imagePickerController = createImagePickerController();
            workoutEditorPresenter.bitmapResizer = new BitmapResizer();
            // Uploading goes through a requester built on a new API client from createApiClient on
            // each call.
            ImageUploaderInteractor imageUploaderInteractor = new ImageUploaderInteractor();
            ImageUploadRequester imageUploadRequester = new ImageUploadRequester();
            imageUploadRequester.apiClient = createApiClient();
            imageUploaderInteractor.imageUploadRequester = imageUploadRequester;
            workoutEditorPresenter.imageUploaderInteractor = imageUploaderInteractor;
            workoutEditorPresenter.goalRetrieveInteractor = buildGoalRetrieveInteractor();
            workoutEditorPresenter.userDetails = createUserDetails();
            workoutEditorPresenter.analyticsInteractor = createAnalyticsInteractor();
            createActivityBrowserResultSimpleHelper();
            workoutEditorPresenter.editableDataSaveInteractor = createActivityEditableDataSaveInteractor();
            workoutEditorPresenter.activityMultipleSaveInteractor = createActivityMultipleSaveInteractor();
            workoutEditorPresenter.clubFeatures = createClubFeatures();
            workoutEditorActivity.presenter = workoutEditorPresenter;
            workoutEditorActivity.dialogFactory = createDialogFactory();
            Preconditions.c(applicationComponent.getWorkoutEditorDependency());
        }
    }
}
