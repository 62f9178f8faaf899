package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.common.domain.api.groupmember.requester.GroupMembersRequester;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.db.foodplan.FoodPlanRepository;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.foodplan.FoodPlanMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentAdapter;
import velrato.android.common.presentation.widget.card.base.ActionCard;
import velrato.android.common.presentation.widget.card.base.BaseCardView;
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox;
import velrato.android.common.presentation.widget.circle.BrandAwareCircle;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.common.presentation.widget.fab.BrandAwareFab;
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch;
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.HabitInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.vod.domain.model.VideoWorkoutClubItemMapper;
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper;
import velrato.android.features.vod.presentation.widget.videocollection.presenter.VideoWorkoutCollectionPresenter;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper;
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView;
import velrato.android.ui.activity.presentation.widget.dialog.activity.ActivityInstructionsDialog;
import velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationLineGraph;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView;
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper;
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator;
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus;
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.account.presenter.ClientInfoCardPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.ClientInfoCard;
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewAdapter;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayExternalActivitiesDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus;
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailHeaderItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.presenter.NotificationItemPresenter;
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view.NotificationItemViewHolder;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleEventItemViewHolder;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchResultItemViewHolder;
import velrato.android.virtuagym.presentation.widget.activity.explore.model.ActivitiesExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.activity.explore.presenter.ActivitiesExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.activity.explore.view.ActivitiesExploreCard;
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeItemViewHolder;
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter.CoachContactInfoPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.view.CoachContactInfoCard;
import velrato.android.virtuagym.presentation.widget.card.explore.mindvibe.MindvibeCard;
import velrato.android.virtuagym.presentation.widget.card.history.HistoryCardBus;
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCardItemView;
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.presenter.NutritionPlanCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view.NutritionPlanCard;
import velrato.android.virtuagym.presentation.widget.explore.vod.model.VideoWorkoutExploreInteractor;
import velrato.android.virtuagym.presentation.widget.explore.vod.presenter.VideoWorkoutExplorePresenter;
import velrato.android.virtuagym.presentation.widget.explore.vod.view.VideoWorkoutExploreWidget;
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView;

@DaggerGenerated
public final class DaggerFitnessViewComponent {

    /**
     * Builds each view's dependencies by hand at injection time. The brand colours, converters and
     * resource retriever come from the application component, and the lifecycle and activity come
     * from the view module this instance holds. Most collaborators are created anew for every
     * inject call, so two views injected separately never share a presenter, mapper or bus built
     * here.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        public final ApplicationComponent applicationComponent;
        public final ViewModule viewModule;

        @Override
        public final void injectActionCard(ActionCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            // Every value read from the application component goes through this call before it is
            // stored, and the same pattern repeats for each getter below. A new getter read should
            // be handled the same way so the field is assigned only after that call.
            Preconditions.c(color);
            card.accentColor = color;
            PrimaryColor color2 = this.applicationComponent.getPrimaryColor();
            Preconditions.c(color2);
            card.primaryColor = color2;
        }

        @Override
        public final void injectBrandAwareCheckBox(BrandAwareCheckBox box) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            box.accentColor = color;
        }

        @Override
        public final void injectBrandAwareCircle(BrandAwareCircle circle) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            circle.accentColor = color;
            PrimaryColor color2 = this.applicationComponent.getPrimaryColor();
            Preconditions.c(color2);
            circle.primaryColor = color2;
        }

        @Override
        public final void injectBrandAwareFab(BrandAwareFab fab) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            fab.accentColor = color;
            DimensionConverter converter = this.applicationComponent.getDimensionConverter();
            Preconditions.c(converter);
            fab.dimensionConverter = converter;
        }

        @Override
        public final void injectBrandAwareSwitch(BrandAwareSwitch brandAwareSwitch) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            brandAwareSwitch.accentColor = color;
        }

        @Override
        public final void injectExploreSearchHeaderItemViewHolder(ExploreSearchHeaderItemViewHolder instance) {
            createImageLoader();
        }

        @Override
        public final void injectSpeedElevationLineGraph(SpeedElevationLineGraph graph) {
            graph.durationFormatter = provideDurationFormatter();
            graph.userDetails = createUserDetails();
            graph.distanceConverter = provideDistanceConverter();
        }

        @Override
        public final void injectBaseCardView(BaseCardView view) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            view.accentColor = color;
        }

        @Override
        public final void injectClientInfoCard(ClientInfoCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            card.accentColor = color;
            // The presenter is created per card, not shared, so each card's presenter gets its own
            // lifecycle, navigator and repository. Its fields are all set before it is assigned to
            // the card.
            ClientInfoCardPresenter presenter = new ClientInfoCardPresenter();
            // The lifecycle comes from the view module held by this component, so presenters
            // injected through the same component instance are tied to that module's host.
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            createUserDetails();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            presenter.resourceRetriever = retriever;
            presenter.navigator = createNavigator();
            presenter.coachClientRepository = createCoachClientRepository();
            presenter.clubFeatures = createClubFeatures();
            card.presenter = presenter;
            card.memberPermissionsRepository = new MemberPermissionsRepository();
        }

        @Override
        public final void injectCoachContactInfoCard(CoachContactInfoCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            card.accentColor = color;
            CoachContactInfoPresenter presenter = new CoachContactInfoPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            presenter.resourceRetriever = retriever;
            presenter.externalActionHandler = provideExternalActionHandler();
            presenter.coachDetailsBus = new CoachDetailsBus();
            card.presenter = presenter;
            card.dialogFactory = provideDialogFactory();
        }

        @Override
        public final void injectVideoWorkoutExploreWidget(VideoWorkoutExploreWidget widget) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            widget.accentColor = color;
            // The collection presenter only receives its lifecycle here. Anything else it needs
            // must be added before this assignment or it stays at its default.
            VideoWorkoutCollectionPresenter collectionPresenter = new VideoWorkoutCollectionPresenter();
            collectionPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            createUserDetails();
            widget.collectionPresenter = collectionPresenter;
            widget.userDetails = createUserDetails();
            widget.clubFeatures = createClubFeatures();
            // The explore presenter gets a separate lifecycle lookup from the collection presenter
            // above, so both presenters are wired to the view module independently.
            VideoWorkoutExplorePresenter explorePresenter = new VideoWorkoutExplorePresenter();
            explorePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            // The interactor is assembled bottom-up. Both item mappers are fully populated before
            // they are attached, so the interactor never holds a half-built mapper.
            VideoWorkoutExploreInteractor interactor = new VideoWorkoutExploreInteractor();
            VideoWorkoutVodItemMapper vodItemMapper = new VideoWorkoutVodItemMapper();
            vodItemMapper.clubFeatures = createClubFeatures();
            vodItemMapper.userDetails = createUserDetails();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            vodItemMapper.resourceRetriever = retriever;
            interactor.vodItemMapper = vodItemMapper;
            VideoWorkoutClubItemMapper clubItemMapper = new VideoWorkoutClubItemMapper();
            // The resource retriever is read a second time rather than reusing the earlier local.
            // Each mapper therefore gets whatever the application component returns at that call.
            ResourceRetriever retriever2 = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever2);
            clubItemMapper.resourceRetriever = retriever2;
            clubItemMapper.userDetails = createUserDetails();
            clubItemMapper.durationFormatter = provideDurationFormatter();
            clubItemMapper.imageLoader = createImageLoader();
            // The calorie calculator used by the club item mapper gets fresh weight and duration
            // helpers. These are not shared with any other object built in this method.
            ActivityCalorieCalculator calorieCalculator = new ActivityCalorieCalculator();
            calorieCalculator.userDetails = createUserDetails();
            calorieCalculator.weightConverter = new WeightConverter();
            calorieCalculator.durationCalculator = new ActivityDurationCalculator();
            clubItemMapper.calorieCalculator = calorieCalculator;
            interactor.clubItemMapper = clubItemMapper;
            explorePresenter.interactor = interactor;
            explorePresenter.analyticsInteractor = createAnalyticsInteractor();
            explorePresenter.navigator = createNavigator();
            explorePresenter.userDetails = createUserDetails();
            widget.explorePresenter = explorePresenter;
        }

        @Override
        public final void injectActivitiesExploreCard(ActivitiesExploreCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            card.accentColor = color;
            ActivitiesExploreCardPresenter presenter = new ActivitiesExploreCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            presenter.navigator = createNavigator();
            ActivitiesExploreItemInteractor interactor = new ActivitiesExploreItemInteractor();
            ActivityBrowserItemMapper mapper = new ActivityBrowserItemMapper();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            mapper.resourceRetriever = retriever;
            mapper.userDetails = createUserDetails();
            mapper.durationFormatter = provideDurationFormatter();
            interactor.browserItemMapper = mapper;
            presenter.interactor = interactor;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            card.presenter = presenter;
            card.clubFeatures = createClubFeatures();
        }

        @Override
        public final void injectNutritionPlanCard(NutritionPlanCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            card.accentColor = color;
            NutritionPlanCardPresenter presenter = new NutritionPlanCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            // A new repository and mapper are created for each card, so food plan state is never
            // shared between two nutrition plan cards through this path.
            FoodPlanRepository repository = new FoodPlanRepository();
            repository.mapper = new FoodPlanMapper();
            presenter.foodPlanRepository = repository;
            // This builds a complete navigator graph for every card, including an external action
            // handler and a dialog factory. Injecting many cards repeats that work once per card.
            presenter.foodAppNavigator = provideFoodAppNavigator();
            presenter.userDetails = createUserDetails();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            presenter.resourceRetriever = retriever;
            card.presenter = presenter;
            card.userDetails = createUserDetails();
            card.clubFeatures = createClubFeatures();
            card.navigator = createNavigator();
        }

        @Override
        public final void injectHistoryCardItemView(HistoryCardItemView view) {
            view.bus = new HistoryCardBus();
        }

        @Override
        public final void injectMindvibeCard(MindvibeCard card) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            card.accentColor = color;
            card.navigator = createNavigator();
            card.userDetails = createUserDetails();
            card.clubFeatures = createClubFeatures();
            card.deeplinkHandler = createDeeplinkHandler();
            card.analyticsInteractor = createAnalyticsInteractor();
            card.becomeProController = createBecomeProController();
        }

        @Override
        public final void injectFilterEquipmentViewHolder(FilterEquipmentAdapter.ViewHolder holder) {
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            holder.primaryColor = primaryColor;
            holder.imageLoader = createImageLoader();
            DimensionConverter converter = this.applicationComponent.getDimensionConverter();
            Preconditions.c(converter);
            holder.dimensionConverter = converter;
        }

        @Override
        public final void injectScheduleEventItemViewHolder(ScheduleEventItemViewHolder instance) {
            instance.imageLoader = createImageLoader();
            createUserDetails();
        }

        @Override
        public final void injectDiaryDayWorkoutViewHolder(DiaryDayWorkoutDelegateAdapter.ViewHolder holder) {
            holder.imageLoader = createImageLoader();
        }

        @Override
        public final void injectDiaryDayExternalActivitiesViewHolder(DiaryDayExternalActivitiesDelegateAdapter.ViewHolder holder) {
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            holder.imageLoader = createImageLoader();
        }

        @Override
        public final void injectNoteOverviewViewHolder(NoteOverviewAdapter.ViewHolder holder) {
            holder.imageLoader = createImageLoader();
            holder.userDetails = createUserDetails();
            holder.dateFormatter = new DateFormatter();
        }

        @Override
        public final void injectActivityInstructionsDialog(ActivityInstructionsDialog dialog) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            dialog.accentColor = color;
            DimensionConverter converter = this.applicationComponent.getDimensionConverter();
            Preconditions.c(converter);
            dialog.dimensionConverter = converter;
            PrimaryColor color2 = this.applicationComponent.getPrimaryColor();
            Preconditions.c(color2);
            dialog.primaryColor = color2;
        }

        @Override
        public final void injectTrainingFinishedAnimationView(TrainingFinishedAnimationView view) {
            view.audioPlayer = createActivityAudioPlayer();
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            view.primaryColor = primaryColor;
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            view.accentColor = color;
        }

        @Override
        public final void injectWeekPagerDayView(WeekPagerDayView view) {
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            view.primaryColor = primaryColor;
            view.dateFormatter = new DateFormatter();
        }

        @Override
        public final void injectActivityListDisplayDensitySelectorView(ActivityListDisplayDensitySelectorView instance) {
            instance.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            instance.displayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
        }

        @Override
        public final void injectGroupDetailHeaderViewHolder(GroupDetailHeaderItemDelegateAdapter.ViewHolder holder) {
            holder.imageLoader = createImageLoader();
            holder.groupDetailBus = new GroupDetailBus();
            // The requester is built but not handed to the holder.
            GroupMembersRequester groupMembersRequester = new GroupMembersRequester();
            groupMembersRequester.apiClient = createApiClient();
            groupMembersRequester.userCompactApiResponseParser = new UserCompactApiResponseParser();
            groupMembersRequester.userCompactMapper = new UserCompactMapper();
            groupMembersRequester.userDetails = createUserDetails();
            holder.clubFeatures = createClubFeatures();
        }

        @Override
        public final void injectExploreSearchResultItemViewHolder(ExploreSearchResultItemViewHolder holder) {
            holder.imageLoader = createImageLoader();
        }

        @Override
        public final void injectChallengeItemViewHolder(ChallengeItemViewHolder holder) {
            holder.imageLoader = createImageLoader();
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            holder.primaryColor = primaryColor;
        }

        @Override
        public final void injectClubFinderSearchServiceItemViewHolder(ClubFinderSearchServiceItemViewHolder holder) {
            holder.imageLoader = createImageLoader();
            holder.bus = new ClubFinderBus();
        }

        @Override
        public final void injectUserProfileHeaderItemViewHolder(UserProfileHeaderItemViewHolder instance) {
            createImageLoader();
        }

        @Override
        public final void injectNotificationItemViewHolder(NotificationItemViewHolder holder) {
            holder.imageLoader = createImageLoader();
            NotificationItemPresenter presenter = new NotificationItemPresenter();
            presenter.deeplinkHandler = createDeeplinkHandler();
            presenter.notificationDataMapper = new NotificationDataMapper();
            holder.presenter = presenter;
        }

        /**
         * A new converter is created on every call, with its own user details from
         * createUserDetails. Callers must not expect two returned converters to be the same
         * object.
         */
        public final velrato.android.common.domain.conversion.DistanceConverter provideDistanceConverter() {
            DistanceConverter converter = new DistanceConverter();
            converter.userDetails = createUserDetails();
            return converter;
        }

        /**
         * Each call returns a new formatter. Its only dependency is the resource retriever from
         * the application component.
         */
        public final velrato.android.common.domain.conversion.DurationFormatter provideDurationFormatter() {
            DurationFormatter formatter = new DurationFormatter();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            formatter.resourceRetriever = retriever;
            return formatter;
        }

        /**
         * Each call returns a new handler bound to the application component's context, not to the
         * view module's activity.
         */
        public final ExternalActionHandler provideExternalActionHandler() {
            ExternalActionHandler handler = new ExternalActionHandler();
            Context context = this.applicationComponent.getContext();
            Preconditions.c(context);
            handler.context = context;
            PrimaryColor primaryColor = this.applicationComponent.getPrimaryColor();
            Preconditions.c(primaryColor);
            handler.analyticsInteractor = createAnalyticsInteractor();
            return handler;
        }

        /**
         * Each call builds a new navigator together with a new external action handler from
         * provideExternalActionHandler. The activity is taken from the view module, so the result
         * belongs to the host this component was created for.
         */
        public final FoodAppNavigator provideFoodAppNavigator() {
            FoodAppNavigator foodAppNavigator = new FoodAppNavigator();
            foodAppNavigator.externalActionHandler = provideExternalActionHandler();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            foodAppNavigator.resourceRetriever = retriever;
            provideDialogFactory();
            foodAppNavigator.navigator = createNavigator();
            // The activity comes from the view module and not from the application context, which
            // ties this navigator to the screen that owns the component.
            foodAppNavigator.activity = ViewModule_ProvidesActivityFactory.providesActivity(this.viewModule);
            foodAppNavigator.becomeProController = createBecomeProController();
            foodAppNavigator.userDetails = createUserDetails();
            return foodAppNavigator;
        }

        /**
         * Each call returns a new device object. It reads the package manager and resource
         * retriever from the application component at call time.
         */
        public final GarminDevice provideGarminDevice() {
            GarminDevice device = new GarminDevice();
            device.clubFeatures = createClubFeatures();
            PackageManager packageManager = this.applicationComponent.getPackageManager();
            Preconditions.c(packageManager);
            device.packageManager = packageManager;
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            device.resourceRetriever = retriever;
            device.userDetails = createUserDetails();
            return device;
        }

        /**
         * The club goal repository and its mapper each get their own createUserDetails result. The
         * two are separate calls, not one shared value.
         */
        public final GoalRetrieveInteractor provideGoalRetrieveInteractor() {
            GoalRetrieveInteractor interactor = new GoalRetrieveInteractor();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            interactor.resourceRetriever = retriever;
            // The mapper is populated before it is attached to the repository, and the repository
            // before it is attached to the interactor.
            ClubGoalRepository repository = new ClubGoalRepository();
            ClubGoalMapper mapper = new ClubGoalMapper();
            mapper.userDetails = createUserDetails();
            repository.mapper = mapper;
            repository.userDetails = createUserDetails();
            interactor.clubGoalRepository = repository;
            interactor.clubFeatures = createClubFeatures();
            return interactor;
        }

        /**
         * Each call builds a new interactor with its own repository, data mapper and factory.
         * Nothing here is shared with an earlier call.
         */
        public final HabitInteractor provideHabitInteractor() {
            HabitInteractor interactor = new HabitInteractor();
            interactor.habitDataMapper = new HabitDataMapper();
            HabitRepository repository = new HabitRepository();
            repository.userDetails = createUserDetails();
            interactor.habitRepository = repository;
            HabitFactory habitFactory = new HabitFactory();
            habitFactory.userDetails = createUserDetails();
            interactor.habitFactory = habitFactory;
            return interactor;
        }

        /**
         * Each call returns a new factory. It uses the activity from the view module, so dialogs
         * built with it belong to that host.
         */
        public final DialogFactory provideDialogFactory() {
            DialogFactory factory = new DialogFactory();
            factory.activity = ViewModule_ProvidesActivityFactory.providesActivity(this.viewModule);
            AccentColor color = this.applicationComponent.getAccentColor();
            Preconditions.c(color);
            factory.accentColor = color;
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Preconditions.c(retriever);
            factory.resourceRetriever = retriever;
            Preconditions.c(this.applicationComponent.getLocaleProvider());
            Preconditions.c(this.applicationComponent.getDeviceInfo());
            return factory;
        }
    }
}
