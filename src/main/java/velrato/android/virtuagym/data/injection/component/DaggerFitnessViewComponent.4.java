package velrato.android.virtuagym.data.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditHistoryItemMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientBottomBar;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientBottomBarPresenter;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.dialog.UserWeightDialogFragment;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.CalendarPageBus;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalendarDayViewHolder;
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog;
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText;
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu;
import velrato.android.common.presentation.widget.slider.SliderView;
import velrato.android.common.presentation.widget.tab.BrandAwareTabLayout;
import velrato.android.common.presentation.widget.toggle.BrandAwareToggleOption;
import velrato.android.features.achievements.domain.db.AchievementDataMapper;
import velrato.android.features.achievements.domain.db.AchievementRepository;
import velrato.android.features.achievements.domain.model.achievement.AchievementMapper;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper;
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog;
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter;
import velrato.android.ui.activity.presentation.navigation.NavigatorActivityUI;
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView;
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor;
import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder;
import velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationGraphView;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardUserItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientDisconnectInteractor;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayHeaderDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayStepsDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView;
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubViewPresenter;
import velrato.android.virtuagym.presentation.screen.home.me.view.pro.ProPromotionCard;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.view.UserListItemViewHolder;
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayItemViewHolder;
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus;
import velrato.android.virtuagym.presentation.widget.card.achievement.presenter.AchievementCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCard;
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.presenter.DisconnectClientCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.view.DisconnectClientCard;
import velrato.android.virtuagym.presentation.widget.card.productscard.presenter.HomeMeProductsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.productscard.view.HomeMeProductsCard;

/**
 * Holds only the nested component implementation; every inject method below builds a fresh object
 * graph per call, so nothing here is shared between injected views unless the application
 * component returns a shared instance.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {

    /**
     * Supplies view-scoped dependencies by combining application-wide values from
     * applicationComponent with activity and lifecycle values from viewModule. All three fields
     * must be set before any inject method runs, otherwise the first dereference fails.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        public final ApplicationComponent applicationComponent;
        public final ViewModule viewModule;

        public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

        @Override
        public final void injectClubSharingButton(ClubSharingButton it) {
            it.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
        }

        @Override
        public final void injectAchievementCard(AchievementCard it) {
            // Preconditions.c wraps each value taken from the application component, so a null
            // accent color stops injection at this point instead of surfacing later when the card
            // draws.
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
            // The presenter is built here instead of being injected, so each card gets its own
            // presenter, repository, mappers and buses. Two cards never share this presenter
            // state.
            AchievementCardPresenter achievementCardPresenter = new AchievementCardPresenter();
            achievementCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            AchievementRepository achievementRepository = new AchievementRepository();
            AchievementMapper achievementMapper = new AchievementMapper();
            // Both sub-mappers must be assigned before the mapper is handed to the repository,
            // because the repository only receives the finished mapper.
            achievementMapper.instanceMapper = new AchievementInstanceMapper();
            achievementMapper.definitionMapper = new AchievementDefinitionMapper();
            achievementRepository.mapper = achievementMapper;
            achievementCardPresenter.achievementRepository = achievementRepository;
            achievementCardPresenter.dataMapper = new AchievementDataMapper();
            achievementCardPresenter.resourceRetriever = Preconditions.c(applicationComponent.resourceRetriever());
            // A new AchievementCardBus and SyncBus are created for every card, so events posted on
            // one card's bus reach only that card's presenter.
            achievementCardPresenter.cardBus = new AchievementCardBus();
            achievementCardPresenter.syncBus = new SyncBus();
            achievementCardPresenter.navigator = createNavigator();
            achievementCardPresenter.clubFeatures = createClubFeatures();
            it.presenter = achievementCardPresenter;
        }

        @Override
        public final void injectDiaryDayStepsDelegateAdapter(DiaryDayStepsDelegateAdapter it) {
            it.primaryColor = Preconditions.c(applicationComponent.primaryColor());
        }

        @Override
        public final void injectHabitIntroductionDialog(HabitIntroductionDialog it) {
            // The accent color is fetched and checked but never stored. Injection still fails on a
            // null color even though the dialog keeps no field for it.
            Preconditions.c(applicationComponent.accentColor());
            // getClass() on the target only forces a null check on the dialog; nothing is assigned
            // to it.
            it.getClass();
        }

        @Override
        public final void injectProPromotionCard(ProPromotionCard it) {
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
            it.navigator = createNavigator();
            it.userDetails = createUserDetails();
            it.clubFeatures = createClubFeatures();
            it.primaryColor = Preconditions.c(applicationComponent.primaryColor());
        }

        @Override
        public final void injectBrandAwareFabMenu(BrandAwareFabMenu it) {
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
        }

        @Override
        public final void injectAccountClubView(AccountClubView it) {
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
            AccountClubViewPresenter accountClubViewPresenter = new AccountClubViewPresenter();
            accountClubViewPresenter.navigator = createNavigator();
            accountClubViewPresenter.userDetails = createUserDetails();
            accountClubViewPresenter.clubRepository = createClubRepository();
            accountClubViewPresenter.primaryColor = Preconditions.c(applicationComponent.primaryColor());
            accountClubViewPresenter.clubFeatures = createClubFeatures();
            it.presenter = accountClubViewPresenter;
            it.imageLoader = createImageLoader();
            it.userDetails = createUserDetails();
        }

        @Override
        public final void injectStrengthSetRowView(StrengthSetRowView it) {
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
            it.softKeyboardController = Preconditions.c(applicationComponent.softKeyboardController());
            it.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
        }

        @Override
        public final void injectTouchWorkoutDetailHeaderItemViewHolder(TouchWorkoutDetailHeaderItemViewHolder it) {
            it.resourceRetriever = Preconditions.c(applicationComponent.resourceRetriever());
            // The activity and accent color are requested only for their null checks. The view
            // holder receives just the resource retriever.
            ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
            Preconditions.c(applicationComponent.accentColor());
            it.getClass();
        }

        @Override
        public final void injectConnectionListItemViewHolder(ConnectionListItemViewHolder it) {
            it.primaryColor = Preconditions.c(applicationComponent.primaryColor());
        }

        @Override
        public final void injectActivityCalendarDayViewHolder(ActivityCalendarDayViewHolder it) {
            it.calendarPageBus = new ActivityCalendarPageBus();
            it.clubFeatures = createClubFeatures();
            // The result of createUserDetails() is thrown away, so any side effect of building it
            // happens on every bind while the holder never keeps the object.
            createUserDetails();
            // Context comes from the application component, not from viewModule, so this holder
            // does not hold the activity returned by the view module.
            it.context = Preconditions.c(applicationComponent.context());
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
        }

        @Override
        public final void injectDiaryDayHeaderViewHolder(DiaryDayHeaderDelegateAdapter.ViewHolder it) {
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
        }

        @Override
        public final void injectHomeMeProductsCard(HomeMeProductsCard it) {
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
            HomeMeProductsCardPresenter homeMeProductsCardPresenter = new HomeMeProductsCardPresenter();
            homeMeProductsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            // The credit requester gets its own CoachApiClient with a fresh retrofit factory. This
            // client is not reused by the disconnect card below, which builds its own.
            ClubMemberCreditApiRequester clubMemberCreditApiRequester = new ClubMemberCreditApiRequester();
            clubMemberCreditApiRequester.creditMapper = new ClubMemberCreditMapper();
            clubMemberCreditApiRequester.historyItemMapper = new ClubMemberCreditHistoryItemMapper();
            CoachApiClient coachApiClient = new CoachApiClient();
            coachApiClient.retrofitFactory = createMonolithRetrofitFactory();
            clubMemberCreditApiRequester.apiClient = coachApiClient;
            homeMeProductsCardPresenter.creditApiRequester = clubMemberCreditApiRequester;
            homeMeProductsCardPresenter.userDetails = createUserDetails();
            // These three results are discarded. Only the construction and any side effects run;
            // the presenter does not get a permissions repository, coach client repository or club
            // features from here.
            new MemberPermissionsRepository();
            createCoachClientRepository();
            createClubFeatures();
            // This is a second ClubMemberCreditMapper, separate from the one given to the
            // requester above, so the two mappers share no state.
            homeMeProductsCardPresenter.creditMapper = new ClubMemberCreditMapper();
            homeMeProductsCardPresenter.navigator = createNavigator();
            it.presenter = homeMeProductsCardPresenter;
            // User details and club features for the card are fresh instances, separate from the
            // ones given to its presenter.
            it.userDetails = createUserDetails();
            it.clubFeatures = createClubFeatures();
        }

        @Override
        public final void injectBottomBar(CoachSelectedClientBottomBar it) {
            CoachSelectedClientBottomBarPresenter coachSelectedClientBottomBarPresenter = new CoachSelectedClientBottomBarPresenter();
            coachSelectedClientBottomBarPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            // The dimension converter and image loader are checked or built but not assigned, so
            // the bottom bar presenter never holds them.
            Preconditions.c(applicationComponent.dimensionConverter());
            coachSelectedClientBottomBarPresenter.resourceRetriever = Preconditions.c(applicationComponent.resourceRetriever());
            createImageLoader();
            coachSelectedClientBottomBarPresenter.navigator = createNavigator();
            // The navigation module is only null-checked here. This method throws if
            // fitnessLibraryNavigationModule was not supplied, even though nothing from it is
            // used.
            this.fitnessLibraryNavigationModule.getClass();
            coachSelectedClientBottomBarPresenter.userDetails = createUserDetails();
            it.presenter = coachSelectedClientBottomBarPresenter;
        }

        @Override
        public final void injectDisconnectClientCard(DisconnectClientCard it) {
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
            it.clubFeatures = createClubFeatures();
            DisconnectClientCardPresenter disconnectClientCardPresenter = new DisconnectClientCardPresenter();
            disconnectClientCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            disconnectClientCardPresenter.resourceRetriever = Preconditions.c(applicationComponent.resourceRetriever());
            disconnectClientCardPresenter.userDetails = createUserDetails();
            disconnectClientCardPresenter.networkDetector = createNetworkDetector();
            CoachClientDisconnectInteractor coachClientDisconnectInteractor = new CoachClientDisconnectInteractor();
            // The interactor and the presenter each call createCoachClientRepository(), so they
            // hold two distinct repository objects rather than one shared instance.
            coachClientDisconnectInteractor.coachClientRepository = createCoachClientRepository();
            ClubMemberCoachesRequester clubMemberCoachesRequester = new ClubMemberCoachesRequester();
            // A dedicated API client with its own retrofit factory is made for the coaches
            // requester.
            CoachApiClient coachApiClient = new CoachApiClient();
            coachApiClient.retrofitFactory = createMonolithRetrofitFactory();
            clubMemberCoachesRequester.coachApiClient = coachApiClient;
            coachClientDisconnectInteractor.clubMemberCoachesRequester = clubMemberCoachesRequester;
            CoachClientDataMapper coachClientDataMapper = new CoachClientDataMapper();
            coachClientDataMapper.coachClientMapper = new CoachClientMapper();
            coachClientDisconnectInteractor.coachClientDataMapper = coachClientDataMapper;
            disconnectClientCardPresenter.disconnectInteractor = coachClientDisconnectInteractor;
            disconnectClientCardPresenter.coachClientRepository = createCoachClientRepository();
            it.presenter = disconnectClientCardPresenter;
            it.imageLoader = createImageLoader();
            it.dialogFactory = provideDialogFactory();
        }

        @Override
        public final void injectChallengeLeaderboardUserItemViewHolder(ChallengeLeaderboardUserItemViewHolder it) {
            it.imageLoader = createImageLoader();
            it.navigator = createNavigator();
            it.userDetails = createUserDetails();
        }

        @Override
        public final void injectUserListItemViewHolder(UserListItemViewHolder it) {
            it.imageLoader = createImageLoader();
            // Each holder gets its own UserListBus, so events posted on it do not reach other
            // holders.
            it.userListBus = new UserListBus();
        }

        @Override
        public final void injectCalendarDayViewHolder(CalendarDayViewHolder it) {
            it.calendarPageBus = new CalendarPageBus();
            // User details and context are built or checked and then dropped; only the bus and
            // primary color stay on the holder.
            createUserDetails();
            Preconditions.c(applicationComponent.context());
            it.primaryColor = Preconditions.c(applicationComponent.primaryColor());
        }

        @Override
        public final void injectWorkoutEditorDayItemViewHolder(WorkoutEditorDayItemViewHolder it) {
            it.bus = new WorkoutEditorBus();
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
            // The dimension converter is null-checked but not kept by the holder.
            Preconditions.c(applicationComponent.dimensionConverter());
        }

        @Override
        public final void injectSpeedElevationGraphView(SpeedElevationGraphView it) {
            it.userDetails = createUserDetails();
            it.primaryColor = Preconditions.c(applicationComponent.primaryColor());
            it.distanceConverter = provideDistanceConverter();
            it.durationFormatter = provideDurationFormatter();
        }

        @Override
        public final void injectActivityDetailHistoryView(ActivityDetailHistoryView it) {
            ActivityDetailHistoryPresenter activityDetailHistoryPresenter = new ActivityDetailHistoryPresenter();
            activityDetailHistoryPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ActivityHistoryInteractor activityHistoryInteractor = new ActivityHistoryInteractor();
            ActivityRepository activityRepository = new ActivityRepository();
            activityRepository.activityMapper = createActivityMapper();
            activityHistoryInteractor.activityRepository = activityRepository;
            activityHistoryInteractor.userDetails = createUserDetails();
            activityDetailHistoryPresenter.historyInteractor = activityHistoryInteractor;
            // The navigator is tied to the activity from viewModule, so this presenter is bound to
            // that single activity instance.
            NavigatorActivityUI navigatorActivityUI = new NavigatorActivityUI();
            navigatorActivityUI.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            activityDetailHistoryPresenter.navigator = navigatorActivityUI;
            it.presenter = activityDetailHistoryPresenter;
            // The view and its interactor each get separate user details instances from two
            // separate calls.
            it.userDetails = createUserDetails();
            it.durationFormatter = provideDurationFormatter();
            it.primaryColor = Preconditions.c(applicationComponent.primaryColor());
        }

        @Override
        public final void injectBrandAwareTabLayout(BrandAwareTabLayout it) {
            it.primaryColor = Preconditions.c(applicationComponent.primaryColor());
            it.resourceRetriever = Preconditions.c(applicationComponent.resourceRetriever());
        }

        @Override
        public final void injectUserWeightDialogFragment(UserWeightDialogFragment it) {
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
            it.userDetails = createUserDetails();
            // A plain WeightConverter is created directly, outside the application component, for
            // each dialog.
            it.weightConverter = new WeightConverter();
        }

        @Override
        public final void injectBrandAwareToggleOption(BrandAwareToggleOption it) {
            it.primaryColor = Preconditions.c(applicationComponent.primaryColor());
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
        }

        @Override
        public final void injectBrandAwareEditText(BrandAwareEditText it) {
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
        }

        @Override
        public final void injectBrandAwareBaseDialog(BrandAwareBaseDialog it) {
            it.accentColor = Preconditions.c(applicationComponent.accentColor());
            it.dimensionConverter = Preconditions.c(applicationComponent.dimensionConverter());
        }

        @Override
        public final void injectActivityPlayerCountdown(ActivityPlayerCountdown it) {
            it.audioPlayer = createActivityAudioPlayer();
        }

        @Override
        public final void injectSliderView(SliderView it) {
            it.primaryColor = Preconditions.c(applicationComponent.primaryColor());
        }

        @Override
        public final void injectProgressDetailListItemViewHolder(ProgressDetailListItemDelegateAdapter.ViewHolder it) {
            // A new DateFormatter is created per holder; formatters are not shared across rows.
            it.dateFormatter = new DateFormatter();
            it.valueUnitFormatter = createBodyMetricValueUnitFormatter();
        }

        /**
         * Builds the provider that ApiClient uses to act as another account. Its DevSettingsModel
         * is constructed fresh on each call.
         */
        public final ActAsOtherAccountProvider createActAsOtherAccountProvider() {
            ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
            actAsOtherAccountProvider.resourceRetriever = Preconditions.c(applicationComponent.resourceRetriever());
            actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
            return actAsOtherAccountProvider;
        }

        /**
         * Returns a new audio player for every call, bound to the activity from viewModule. A
         * countdown injected in one activity never gets a player tied to another activity.
         */
        public final ActivityAudioPlayer createActivityAudioPlayer() {
            ActivityAudioPlayer activityAudioPlayer = new ActivityAudioPlayer();
            AudioPreferences audioPreferences = new AudioPreferences();
            // The preferences object and the player are given the same checked resource retriever
            // source, but through two separate calls.
            audioPreferences.resourceRetriever = Preconditions.c(applicationComponent.resourceRetriever());
            activityAudioPlayer.audioPreferences = audioPreferences;
            activityAudioPlayer.assetManager = Preconditions.c(applicationComponent.assetManager());
            activityAudioPlayer.resourceRetriever = Preconditions.c(applicationComponent.resourceRetriever());
            activityAudioPlayer.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            activityAudioPlayer.durationFormatter = provideDurationFormatter();
            return activityAudioPlayer;
        }

        /**
         * The mapper needs user details before the repository gets it, so it is filled first and
         * attached afterward.
         */
        public final ActivityDefinitionRepository createActivityDefinitionRepository() {
            ActivityDefinitionRepository activityDefinitionRepository = new ActivityDefinitionRepository();
            ActivityDefinitionMapper activityDefinitionMapper = new ActivityDefinitionMapper();
            activityDefinitionMapper.userDetails = createUserDetails();
            activityDefinitionRepository.mapper = activityDefinitionMapper;
            return activityDefinitionRepository;
        }

        /**
         * The speed, distance and weight units are read once when the mapper is built. Later unit
         * changes in the application component do not reach an existing mapper.
         */
        public final ActivityMapper createActivityMapper() {
            ActivityMapper activityMapper = new ActivityMapper();
            activityMapper.speedUnit = Preconditions.c(applicationComponent.speedUnit());
            activityMapper.distanceUnit = Preconditions.c(applicationComponent.distanceUnit());
            activityMapper.weightUnit = Preconditions.c(applicationComponent.weightUnit());
            return activityMapper;
        }

        public final AnalyticsInteractor createAnalyticsInteractor() {
            // AnalyticsInteractor takes the application context in its constructor and receives
            // the other collaborators through fields afterward. Those fields are unset until this
            // method returns.
            AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor(Preconditions.c(applicationComponent.applicationContext()));
            analyticsInteractor.userDetails = createUserDetails();
            analyticsInteractor.clubFeatures = createClubFeatures();
            analyticsInteractor.goalRetrieveInteractor = provideGoalRetrieveInteractor();
            return analyticsInteractor;
        }

        /**
         * Each ApiClient gets a new error handler and a new act-as-other-account provider, so no
         * handler state carries over between clients.
         */
        public final ApiClient createApiClient() {
            ApiClient apiClient = new ApiClient();
            apiClient.resourceRetriever = Preconditions.c(applicationComponent.resourceRetriever());
            apiClient.apiErrorHandler = new ApiErrorHandler();
            apiClient.actAsOtherAccountProvider = createActAsOtherAccountProvider();
            return apiClient;
        }
    }
}
