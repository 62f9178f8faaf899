package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester;
import velrato.android.coaching.domain.db.client.CoachClientRepository;
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItemMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.url.AutologinUrlGenerator;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.chip.BrandAwareChip;
import velrato.android.common.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView;
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionListAdapter;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityMapper;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.presenter.HabitsWeekOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView;
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.model.TrainingSessionGpsPathInteractor;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsPathMapView;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;
import velrato.android.virtuagym.domain.api.nutrition.history.requester.NutritionHistoryRequester;
import velrato.android.virtuagym.domain.api.nutrition.history.response.NutritionHistoryItemApiResponseParser;
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter;
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutPreviewViewHolder;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.activity.editor.view.StrengthEditorView;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus;
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedCoachClientAdapter;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayInfoMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor;
import velrato.android.virtuagym.presentation.screen.home.community.HomeCommunityBus;
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.presenter.CommunityComposeItemPresenter;
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemBannerDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.widget.calendar.model.CalendarWidgetInteractor;
import velrato.android.virtuagym.presentation.widget.calendar.presenter.CalendarWidgetPresenter;
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget;
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus;
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCardItemView;
import velrato.android.virtuagym.presentation.widget.card.challenge.model.ChallengeCardModel;
import velrato.android.virtuagym.presentation.widget.card.challenge.presenter.ChallengeCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeCard;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCard;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.presenter.CoachProductsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view.CoachProductsCard;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter.NutritionHistoryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryCard;

/**
 * Field-injection component for views, view holders and widgets. Each inject method builds the
 * object graph by hand and assigns it to public fields, so those fields stay unset until the
 * matching inject call has run.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {

    /**
     * The four modules and the application component are captured once in the constructor. Every
     * factory and inject method below reads them, so none of them may be null when an inject
     * method is called.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        public final ViewModule viewModule;
        public final ApplicationComponent applicationComponent;
        public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;
        public final FitnessProgressModule fitnessProgressModule;

        /**
         * The parameter order differs from the field order. A caller passing positional arguments
         * must follow this signature: view module, progress module, library navigation module,
         * application component.
         */
        public FitnessViewComponentImpl(ViewModule viewModuleParam, FitnessProgressModule fitnessProgressModuleParam, FitnessLibraryNavigationModule fitnessLibraryNavigationModuleParam, ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
            this.viewModule = viewModuleParam;
            this.fitnessLibraryNavigationModule = fitnessLibraryNavigationModuleParam;
            this.fitnessProgressModule = fitnessProgressModuleParam;

        }

        /**
         * Static and without state: each call returns a new repository with its own new mapper.
         * Callers never share an instance.
         */
        public static CoachClientRepository createCoachClientRepository() {
            CoachClientRepository coachClientRepository = new CoachClientRepository();
            coachClientRepository.mapper = new CoachClientMapper();
            return coachClientRepository;
        }

        /**
         * The medical info repository gets its own CoachClientRepository. It does not share the
         * one a presenter may hold.
         */
        public static MedicalInfoRepository createMedicalInfoRepository() {
            MedicalInfoRepository medicalInfoRepository = new MedicalInfoRepository();
            medicalInfoRepository.mapper = new MedicalInfoMapper();
            medicalInfoRepository.coachClientRepository = createCoachClientRepository();
            return medicalInfoRepository;
        }

        /**
         * Each call builds a new Navigator, so every presenter or view that calls this holds a
         * separate instance. The activity comes from the view module, so the navigator is tied to
         * the activity this component was built for.
         */
        public final Navigator createNavigator() {
            Navigator navigator = new Navigator();
            // The activity is taken from the view module on every call. It reflects whatever that
            // module provides at injection time.
            navigator.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            navigator.userDetails = createUserDetails();
            navigator.externalActionHandler = provideExternalActionHandler();
            // The brand colors are only checked to be present, not stored.
            Preconditions.c(applicationComponent.getPrimaryColor());
            Preconditions.c(applicationComponent.getAccentColor());
            // Set after the brand colors are checked, so a missing color stops construction before
            // the navigator is fully wired.
            navigator.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
            // The video workout navigator gets its own copy of the activity reference rather than
            // reading it from the parent navigator.
            NavigatorVideoWorkout navigatorVideoWorkout = new NavigatorVideoWorkout();
            navigatorVideoWorkout.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            navigator.videoWorkoutNavigator = navigatorVideoWorkout;

            FirebaseRemoteConfigInteractor firebaseRemoteConfigInteractor = new FirebaseRemoteConfigInteractor();
            createClubFeatures();
            // The autologin generator receives the application context, not the activity. It can
            // outlive a single screen without holding that screen.
            AutologinUrlGenerator autologinUrlGenerator = new AutologinUrlGenerator();
            Context context = applicationComponent.getContext();
            Preconditions.c(context);
            autologinUrlGenerator.context = context;
            // The generator gets its own user details instance, separate from the one stored on
            // the navigator at the top of this method.
            autologinUrlGenerator.userDetails = createUserDetails();
            navigator.autologinUrlGenerator = autologinUrlGenerator;

            return navigator;
        }

        /**
         * The four device factories wire the same dependency set: club features, package manager,
         * resource retriever and user details. Adding a dependency to one device usually means
         * adding it to all four.
         */
        public final NeoHealthOnyx createNeoHealthOnyx() {
            NeoHealthOnyx neoHealthOnyx = new NeoHealthOnyx();
            neoHealthOnyx.clubFeatures = createClubFeatures();
            // The package manager comes from the application component, so it is the same for
            // every device instance.
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.c(packageManager);
            neoHealthOnyx.packageManager = packageManager;
            neoHealthOnyx.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            neoHealthOnyx.resourceRetriever = resourceRetriever;
            return neoHealthOnyx;
        }

        public final NeoHealthOnyxSe createNeoHealthOnyxSe() {
            NeoHealthOnyxSe neoHealthOnyxSe = new NeoHealthOnyxSe();
            neoHealthOnyxSe.clubFeatures = createClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.c(packageManager);
            neoHealthOnyxSe.packageManager = packageManager;
            neoHealthOnyxSe.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            neoHealthOnyxSe.resourceRetriever = resourceRetriever;
            return neoHealthOnyxSe;
        }

        public final NeoHealthGo createNeoHealthGo() {
            NeoHealthGo neoHealthGo = new NeoHealthGo();
            neoHealthGo.clubFeatures = createClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.c(packageManager);
            neoHealthGo.packageManager = packageManager;
            neoHealthGo.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            neoHealthGo.resourceRetriever = resourceRetriever;
            return neoHealthGo;
        }

        /**
         * Same wiring as the other devices. Only the order of assignments differs, and that order
         * has no effect because every field is independent.
         */
        public final NeoHealthBeat createNeoHealthBeat() {
            NeoHealthBeat neoHealthBeat = new NeoHealthBeat();
            neoHealthBeat.clubFeatures = createClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.c(packageManager);
            neoHealthBeat.packageManager = packageManager;
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            neoHealthBeat.resourceRetriever = resourceRetriever;
            neoHealthBeat.userDetails = createUserDetails();
            return neoHealthBeat;
        }

        /**
         * Brand colors come from the application component, so every toolbar in the app gets the
         * same primary and accent color.
         */
        @Override
        public final void injectBrandAwareToolbar(BrandAwareToolbar brandAwareToolbar) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            brandAwareToolbar.primaryColor = primaryColor;
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            brandAwareToolbar.accentColor = accentColor;
        }

        @Override
        public final void injectBrandAwareLoader(BrandAwareLoader brandAwareLoader) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            brandAwareLoader.primaryColor = primaryColor;
        }

        @Override
        public final void injectBrandAwareChip(BrandAwareChip brandAwareChip) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            brandAwareChip.primaryColor = primaryColor;
        }

        /**
         * Both colors are required here. A missing primary color stops injection after the accent
         * color has already been set on the view.
         */
        @Override
        public final void injectBrandAwareRadioButtonView(BrandAwareRadioButtonView brandAwareRadioButtonView) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            brandAwareRadioButtonView.accentColor = accentColor;
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            brandAwareRadioButtonView.primaryColor = primaryColor;
        }

        /**
         * A new bus per view: two achievement cards injected separately do not share a bus, so
         * events posted on one are not seen through the other.
         */
        @Override
        public final void injectAchievementCardItemView(AchievementCardItemView achievementCardItemView) {
            achievementCardItemView.bus = new AchievementCardBus();
        }

        /**
         * This method builds the largest graph in the component. The presenter, interactor,
         * repositories and mappers are all new per widget, so two calendar widgets never share
         * state.
         */
        @Override
        public final void injectCalendarWidget(CalendarWidget calendarWidget) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            calendarWidget.accentColor = accentColor;
            CalendarWidgetPresenter calendarWidgetPresenter = new CalendarWidgetPresenter();
            // The lifecycle comes from the view module, which binds the presenter to the hosting
            // activity's lifecycle.
            calendarWidgetPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            CalendarWidgetInteractor calendarWidgetInteractor = new CalendarWidgetInteractor();
            createUserDetails();

            // Video workout items get their own user details and image loader instances,
            // independent of the ones stored on the widget itself.
            DiaryVideoWorkoutItemInteractor diaryVideoWorkoutItemInteractor = new DiaryVideoWorkoutItemInteractor();
            diaryVideoWorkoutItemInteractor.userDetails = createUserDetails();
            diaryVideoWorkoutItemInteractor.imageLoader = createImageLoader();
            calendarWidgetInteractor.diaryVideoWorkoutItemInteractor = diaryVideoWorkoutItemInteractor;

            // The diary activity repository depends on a day-info mapper, which in turn depends on
            // a GPS path interactor. These are built innermost first and then assigned outward.
            DiaryActivityItemRepository diaryActivityItemRepository = new DiaryActivityItemRepository();
            DiaryDayInfoMapper diaryDayInfoMapper = new DiaryDayInfoMapper();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            diaryDayInfoMapper.resourceRetriever = resourceRetriever;
            diaryDayInfoMapper.userDetails = createUserDetails();
            TrainingSessionGpsPathInteractor trainingSessionGpsPathInteractor = new TrainingSessionGpsPathInteractor();
            trainingSessionGpsPathInteractor.userDetails = createUserDetails();
            // The distance converter lets GPS path lengths follow the unit handling provided by
            // the application.
            trainingSessionGpsPathInteractor.distanceConverter = provideDistanceConverter();
            diaryDayInfoMapper.pathInteractor = trainingSessionGpsPathInteractor;

            diaryActivityItemRepository.mapper = diaryDayInfoMapper;
            diaryActivityItemRepository.userDetails = createUserDetails();
            calendarWidgetInteractor.diaryActivityItemRepository = diaryActivityItemRepository;
            // The event interactor reads activities through an ActivityDataMapper that wraps a new
            // activity mapper.
            DiaryEventItemInteractor diaryEventItemInteractor = new DiaryEventItemInteractor();
            diaryEventItemInteractor.diaryEventItemMapper = new DiaryEventItemMapper();
            diaryEventItemInteractor.userDetails = createUserDetails();
            new ActivityRepository().activityMapper = createActivityMapper();
            ActivityDataMapper activityDataMapper = new ActivityDataMapper();
            activityDataMapper.activityMapper = createActivityMapper();
            diaryEventItemInteractor.activityDataMapper = activityDataMapper;
            calendarWidgetInteractor.diaryEventItemInteractor = diaryEventItemInteractor;
            calendarWidgetInteractor.clubFeatures = createClubFeatures();
            calendarWidgetPresenter.calendarWidgetInteractor = calendarWidgetInteractor;
            calendarWidgetPresenter.dateFormatter = new DateFormatter();
            // The presenter gets its own Navigator instance, distinct from any navigator held
            // elsewhere in the view tree.
            calendarWidgetPresenter.navigator = createNavigator();
            // Fetched again rather than reusing the retriever given to the day-info mapper. Both
            // come from the same application component getter.
            ResourceRetriever presenterResourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(presenterResourceRetriever);
            calendarWidgetPresenter.resourceRetriever = presenterResourceRetriever;
            calendarWidget.presenter = calendarWidgetPresenter;
            calendarWidget.userDetails = createUserDetails();
            calendarWidget.clubFeatures = createClubFeatures();
            // The widget gets the AppCompatActivity provider, while the presenter and navigator
            // use the plain Activity and Lifecycle providers. The view module must supply all
            // three.
            calendarWidget.activity = ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
        }

        /**
         * The presenter and the card each receive separate user details and club features
         * instances. Changing one instance does not update the other.
         */
        @Override
        public final void injectChallengeCard(ChallengeCard challengeCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            challengeCard.accentColor = accentColor;
            ChallengeCardPresenter challengeCardPresenter = new ChallengeCardPresenter();
            challengeCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ChallengeCardModel challengeCardModel = new ChallengeCardModel();
            challengeCardModel.userDetails = createUserDetails();
            // The challenge requester is created per card, so requests from one card are not
            // shared with another.
            challengeCardModel.challengeRequester = createChallengeRequester();
            challengeCardPresenter.challengeCardModel = challengeCardModel;
            challengeCardPresenter.navigator = createNavigator();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            challengeCardPresenter.resourceRetriever = resourceRetriever;
            challengeCardPresenter.userDetails = createUserDetails();
            challengeCardPresenter.clubFeatures = createClubFeatures();
            challengeCard.presenter = challengeCardPresenter;
            challengeCard.userDetails = createUserDetails();
            challengeCard.clubFeatures = createClubFeatures();
        }

        /**
         * The credit requester talks to the coach API client, which is backed by the monolith
         * Retrofit factory.
         */
        @Override
        public final void injectClubMemberProductCard(ClubMemberProductCard clubMemberProductCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            clubMemberProductCard.accentColor = accentColor;
            ClubMemberProductCardPresenter clubMemberProductCardPresenter = new ClubMemberProductCardPresenter();
            clubMemberProductCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ClubMemberCreditApiRequester clubMemberCreditApiRequester = new ClubMemberCreditApiRequester();
            // The requester and the presenter each get their own ClubMemberCreditMapper. Two
            // mappers exist per card.
            clubMemberCreditApiRequester.creditMapper = new ClubMemberCreditMapper();
            clubMemberCreditApiRequester.historyItemMapper = new ClubMemberCreditHistoryItemMapper();
            CoachApiClient coachApiClient = new CoachApiClient();
            coachApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
            clubMemberCreditApiRequester.apiClient = coachApiClient;
            clubMemberProductCardPresenter.creditRequester = clubMemberCreditApiRequester;

            clubMemberProductCardPresenter.userDetails = createUserDetails();
            new MemberPermissionsRepository();
            // A new coach client repository, built by the static factory above.
            clubMemberProductCardPresenter.coachClientRepository = createCoachClientRepository();
            createClubFeatures();
            clubMemberProductCardPresenter.creditMapper = new ClubMemberCreditMapper();
            clubMemberProductCard.presenter = clubMemberProductCardPresenter;
            clubMemberProductCard.userDetails = createUserDetails();
            clubMemberProductCard.navigator = createNavigator();
        }

        /**
         * Needs only the accent color, a lifecycle, the resource retriever and a new coach details
         * bus. No user details are involved.
         */
        @Override
        public final void injectCoachProductsCard(CoachProductsCard coachProductsCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            coachProductsCard.accentColor = accentColor;
            CoachProductsCardPresenter coachProductsCardPresenter = new CoachProductsCardPresenter();
            coachProductsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.c(resourceRetriever);
            coachProductsCardPresenter.resourceRetriever = resourceRetriever;
            coachProductsCardPresenter.coachDetailsBus = new CoachDetailsBus();
            coachProductsCard.presenter = coachProductsCardPresenter;
        }

        /**
         * A new ClubFinderBus per view holder. Holders in the same list do not share a bus
         * instance through this method.
         */
        @Override
        public final void injectClubFinderListItemViewHolder(ClubFinderListItemViewHolder clubFinderListItemViewHolder) {
            clubFinderListItemViewHolder.imageLoader = createImageLoader();
            clubFinderListItemViewHolder.clubFinderBus = new ClubFinderBus();
        }

        @Override
        public final void injectActivityListItemViewHolder(ActivityListItemViewHolder activityListItemViewHolder) {
            activityListItemViewHolder.imageLoader = createImageLoader();
        }

        /**
         * View holders are injected per instance, so each bound holder gets its own presenter,
         * navigator and HomeCommunityBus.
         */
        @Override
        public final void injectCommunityComposeItemViewHolder(CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder communityComposeItemViewHolder) {
            CommunityComposeItemPresenter communityComposeItemPresenter = new CommunityComposeItemPresenter();
            communityComposeItemPresenter.userDetails = createUserDetails();
            communityComposeItemPresenter.navigator = createNavigator();
            communityComposeItemPresenter.homeCommunityBus = new HomeCommunityBus();
            communityComposeItemViewHolder.presenter = communityComposeItemPresenter;
            communityComposeItemViewHolder.imageLoader = createImageLoader();
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            communityComposeItemViewHolder.accentColor = accentColor;
        }

        /**
         * Needs an AppCompatActivity from the view module. Injecting from a host that is not one
         * depends on what that provider does.
         */
        @Override
        public final void injectCustomHomeScreenItemBannerViewHolder(CustomHomeScreenItemBannerDelegateAdapter.ViewHolder viewHolder) {
            viewHolder.activity = ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
        }

        /**
         * Each workout preview holder receives its own new WorkoutBus.
         */
        @Override
        public final void injectWorkoutPreviewViewHolder(WorkoutPreviewViewHolder workoutPreviewViewHolder) {
            workoutPreviewViewHolder.imageLoader = createImageLoader();
            WorkoutBus workoutBus = new WorkoutBus();
            workoutPreviewViewHolder.workoutBus = workoutBus;
        }

        @Override
        public final void injectSelectedCoachClientViewHolder(SelectedCoachClientAdapter.ViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
        }

        /**
         * Only the primary color is needed to tint device connection rows.
         */
        @Override
        public final void injectDeviceConnectionViewHolder(DeviceConnectionListAdapter.ViewHolder viewHolder) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            viewHolder.primaryColor = primaryColor;
        }

        /**
         * The habit widget receives a full Navigator as its devices navigator.
         */
        @Override
        public final void injectHabitWeekWidgetView(HabitWeekWidgetView habitWeekWidgetView) {
            Navigator navigator = createNavigator();
            // getClass() throws NullPointerException when the module is null, so injection fails
            // here instead of later when navigation is used.
            fitnessLibraryNavigationModule.getClass();
            habitWeekWidgetView.devicesNavigator = navigator;
        }

        /**
         * The habits overview presenter combines the habit interactor with a habit activity
         * repository. The repository maps activities through its own activity mapper.
         */
        @Override
        public final void injectHabitsWeekOverviewWidget(HabitsWeekOverviewWidget habitsWeekOverviewWidget) {
            HabitsWeekOverviewWidgetPresenter habitsWeekOverviewWidgetPresenter = new HabitsWeekOverviewWidgetPresenter();
            habitsWeekOverviewWidgetPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            habitsWeekOverviewWidgetPresenter.clubFeatures = createClubFeatures();
            HabitWeekInteractor habitWeekInteractor = new HabitWeekInteractor();
            // The habit interactor comes from a provider method instead of being constructed here.
            habitWeekInteractor.habitInteractor = provideHabitInteractor();
            HabitActivityRepository habitActivityRepository = new HabitActivityRepository();
            habitActivityRepository.userDetails = createUserDetails();
            HabitActivityMapper habitActivityMapper = new HabitActivityMapper();
            habitActivityMapper.activityMapper = createActivityMapper();
            habitActivityRepository.mapper = habitActivityMapper;
            habitWeekInteractor.habitActivityRepository = habitActivityRepository;
            habitsWeekOverviewWidgetPresenter.habitWeekInteractor = habitWeekInteractor;
            // The habits navigator only needs the activity; it is built fresh for each widget.
            NavigatorHabits navigatorHabits = new NavigatorHabits();
            navigatorHabits.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            habitsWeekOverviewWidgetPresenter.navigatorHabits = navigatorHabits;
            habitsWeekOverviewWidget.presenter = habitsWeekOverviewWidgetPresenter;
        }

        /**
         * The map view takes the plain Activity and the primary color, presumably for drawing the
         * path.
         */
        @Override
        public final void injectGpsPathMapView(GpsPathMapView gpsPathMapView) {
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            gpsPathMapView.primaryColor = primaryColor;
            gpsPathMapView.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
        }

        /**
         * The presenter navigates through the food app navigator instead of the main Navigator
         * built in this component.
         */
        @Override
        public final void injectNutritionHistoryCard(NutritionHistoryCard nutritionHistoryCard) {
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            nutritionHistoryCard.accentColor = accentColor;
            NutritionHistoryCardPresenter nutritionHistoryCardPresenter = new NutritionHistoryCardPresenter();
            nutritionHistoryCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            NutritionHistoryRetrieveInteractor nutritionHistoryRetrieveInteractor = new NutritionHistoryRetrieveInteractor();
            NutritionHistoryRequester nutritionHistoryRequester = new NutritionHistoryRequester();
            // The nutrition requester uses the general API client, not the coach API client used
            // for credits.
            nutritionHistoryRequester.apiClient = createApiClient();
            nutritionHistoryRequester.apiResponseParser = new NutritionHistoryItemApiResponseParser();
            nutritionHistoryRetrieveInteractor.requester = nutritionHistoryRequester;
            nutritionHistoryRetrieveInteractor.userDetails = createUserDetails();
            nutritionHistoryCardPresenter.retrieveInteractor = nutritionHistoryRetrieveInteractor;
            nutritionHistoryCardPresenter.dateFormatter = new DateFormatter();
            nutritionHistoryCardPresenter.navigator = provideFoodAppNavigator();
            nutritionHistoryCardPresenter.userDetails = createUserDetails();
            nutritionHistoryCard.presenter = nutritionHistoryCardPresenter;
            nutritionHistoryCard.userDetails = createUserDetails();
            nutritionHistoryCard.clubFeatures = createClubFeatures();
        }

        /**
         * The keyboard controller is shared from the application component. The scroll helper is
         * new for each editor view.
         */
        @Override
        public final void injectStrengthEditorView(StrengthEditorView strengthEditorView) {
            SoftKeyboardController keyboardController = applicationComponent.getSoftKeyboardController();
            Preconditions.c(keyboardController);
            strengthEditorView.keyboardController = keyboardController;
            AdjustResizeKeyboardScrollViewHelper adjustResizeKeyboardScrollViewHelper = new AdjustResizeKeyboardScrollViewHelper();
            strengthEditorView.keyboardScrollViewHelper = adjustResizeKeyboardScrollViewHelper;
            AccentColor accentColor = applicationComponent.getAccentColor();
            Preconditions.c(accentColor);
            strengthEditorView.accentColor = accentColor;
        }

        /**
         * View holders in the coach client list need only an image loader.
         */
        @Override
        public final void injectCoachClientListAdapterViewHolder(CoachClientListAdapter.ViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
        }
    }
}
