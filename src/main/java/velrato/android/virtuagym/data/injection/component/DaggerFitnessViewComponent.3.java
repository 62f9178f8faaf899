package velrato.android.virtuagym.data.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityFactory;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.coaching.domain.db.client.CoachClientDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory;
import velrato.android.coaching.domain.model.client.CoachClientMapper;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientImage;
import velrato.android.coaching.presentation.widget.fab.CoachSelectedClientImagePresenter;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateApiResponseParser;
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateDetailApiResponseParser;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester;
import velrato.android.common.domain.api.userprofile.response.UserProfileApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.model.userprofile.UserProfileMapper;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton;
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter;
import velrato.android.common.presentation.widget.subheader.BrandAwareSubHeaderView;
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices;
import velrato.android.features.heartrate.presentation.widget.fitzone.promotion.FitzonePromotionView;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus;
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNoteCardPresenter;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNoteCard;
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor;
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOptionsInteractor;
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetContent;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventApiResponseParser;
import velrato.android.virtuagym.domain.api.schedule.response.ScheduleEventDetailApiResponseParser;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubDetailServiceItemViewHolder;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.model.IntakeModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter.IntakePresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.IntakeCard;
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayEventDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayVideoWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardMoreItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.ProSubscriptionCard;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorAddDayItemViewHolder;
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.presenter.CoachProfileHeaderCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.view.CoachProfileHeaderCard;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.presenter.CoachSkillsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.view.CoachSkillsCard;
import velrato.android.virtuagym.presentation.widget.card.explore.event.model.EventExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.event.presenter.EventExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCard;
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCardAdapter;
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.presenter.FitnessAppCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.fitnessapp.view.FitnessAppCard;
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryItemView;
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationItemView;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikeInteractor;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikersInteractor;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter.StreamItemBasePresenter;

/**
 * Builds and wires the view-level objects for fitness screens: app-wide values come from the
 * ApplicationComponent, the lifecycle comes from the ViewModule, and everything else is
 * constructed fresh on each call.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {
    /**
     * Holds the three modules it reads from. Each inject method fills the target's fields in place
     * and returns nothing, so a target injected twice gets a new set of collaborators.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        public final ApplicationComponent applicationComponent;
        public final ViewModule viewModule;
        public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

        /**
         * The image gets a new presenter and image loader on every call. The presenter's lifecycle
         * comes from the ViewModule, so presenters built by one instance share that view's
         * lifecycle.
         */
        @Override
        public final void injectClientImage(CoachSelectedClientImage image) {
            CoachSelectedClientImagePresenter presenter = new CoachSelectedClientImagePresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            // Kept in a local so the dimension converter and the resource retriever below come
            // from the same component.
            ApplicationComponent applicationComponent = this.applicationComponent;
            Preconditions.c(applicationComponent.dimensionConverter());
            // The retriever goes through Preconditions.c before it is stored on the presenter, the
            // same step used for every ApplicationComponent value in this class.
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.c(retriever);
            presenter.resourceRetriever = retriever;
            createImageLoader();
            Navigator navigator = createNavigator();
            this.fitnessLibraryNavigationModule.getClass();
            // The coach navigator is the plain Navigator from createNavigator. The navigation
            // module only has getClass called on it here.
            presenter.coachNavigator = navigator;
            // A new UserDetails instance, not shared with any other object built in this method.
            presenter.userDetails = createUserDetails();
            image.presenter = presenter;
            image.imageLoader = createImageLoader();
        }

        /**
         * Returns a new requester on every call, with its own parsers and mappers. The presenter
         * below calls this twice, so the like and likers interactors never share one.
         */
        public final SocialUpdateRequester createSocialUpdateRequester() {
            SocialUpdateRequester requester = new SocialUpdateRequester();
            requester.apiClient = createApiClient();
            requester.apiResponseParser = new SocialUpdateApiResponseParser();
            requester.detailApiResponseParser = new SocialUpdateDetailApiResponseParser();
            requester.socialUpdateMapper = new SocialUpdateMapper();
            requester.userCompactApiResponseParser = new UserCompactApiResponseParser();
            requester.userCompactMapper = new UserCompactMapper();
            return requester;
        }

        @Override
        public final void injectGroupCardMoreItemViewHolder(GroupCardMoreItemDelegateAdapter.GroupCardMoreItemViewHolder holder) {
            new WorkoutBus();
            holder.getClass();
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            holder.accentColor = color;
            holder.navigator = createNavigator();
        }

        @Override
        public final void injectProSubscriptionCard(ProSubscriptionCard card) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            card.accentColor = color;
        }

        @Override
        public final void injectBrandAwareCircledCharacter(BrandAwareCircledCharacter character) {
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.c(color);
            character.primaryColor = color;
        }

        /**
         * The card gets its accent colour before its presenter, so the colour field is already set
         * when the presenter is attached.
         */
        @Override
        public final void injectCoachProfileHeaderCard(CoachProfileHeaderCard card) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            card.accentColor = color;
            CoachProfileHeaderCardPresenter presenter = new CoachProfileHeaderCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            // Each card gets its own CoachDetailsBus, so two cards injected separately do not
            // share a bus instance through this method.
            presenter.coachDetailsBus = new CoachDetailsBus();
            presenter.clubFeatures = createClubFeatures();
            card.presenter = presenter;
            card.imageLoader = createImageLoader();
        }

        /**
         * Builds a full stream item presenter. Each interactor gets its own message and social
         * update requesters and its own UserDetails, because every create call returns a new
         * object.
         */
        public final StreamItemBasePresenter createStreamItemBasePresenter() {
            StreamItemBasePresenter presenter = new StreamItemBasePresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            presenter.navigator = createNavigator();
            StreamItemLikeInteractor interactor = new StreamItemLikeInteractor();
            interactor.messageRequester = createMessageRequester();
            interactor.socialUpdateRequester = createSocialUpdateRequester();
            presenter.likeInteractor = interactor;
            // The likers interactor needs the resource retriever and user details, which the like
            // interactor does not get.
            StreamItemLikersInteractor interactor1 = new StreamItemLikersInteractor();
            interactor1.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.c(retriever);
            interactor1.resourceRetriever = retriever;
            interactor1.socialUpdateRequester = createSocialUpdateRequester();
            interactor1.messageRequester = createMessageRequester();
            presenter.likersInteractor = interactor1;
            // The DateFormatter made here is not assigned to the presenter.
            new DateFormatter();
            presenter.userDetails = createUserDetails();
            // The client data mapper is wired with its inner CoachClientMapper before it is handed
            // to the presenter.
            CoachClientDataMapper mapper = new CoachClientDataMapper();
            mapper.mapper = new CoachClientMapper();
            presenter.coachClientDataMapper = mapper;
            presenter.coachClientRepository = createCoachClientRepository();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            presenter.blockUserInteractor = new BlockUserInteractor();
            return presenter;
        }

        @Override
        public final void injectWorkoutEditorAddDayItemViewHolder(WorkoutEditorAddDayItemViewHolder holder) {
            holder.bus = new WorkoutEditorBus();
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            holder.accentColor = color;
        }

        @Override
        public final void injectFitzonePromotionView(FitzonePromotionView view) {
            view.userDetails = createUserDetails();
            view.imageLoader = createImageLoader();
        }

        @Override
        public final void injectWorkoutCompletedView(WorkoutCompletedView view) {
            view.audioPlayer = createActivityAudioPlayer();
            view.activityDurationCalculator = new ActivityDurationCalculator();
            // Kept in a local so the primary colour and the resource retriever both come from this
            // component.
            ApplicationComponent applicationComponent = this.applicationComponent;
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.c(color);
            view.primaryColor = color;
            // The view's navigator is a NavigatorExternalDevices instance, not the shared
            // Navigator type used elsewhere in this class.
            NavigatorExternalDevices devices = new NavigatorExternalDevices();
            devices.clubFeatures = createClubFeatures();
            devices.externalActionHandler = provideExternalActionHandler();
            view.navigator = devices;
            view.userDetails = createUserDetails();
            // The interactor gets its own retriever, duration calculator, formatter and user
            // details, independent of those assigned to the view.
            TrainingSummaryOptionsInteractor interactor = new TrainingSummaryOptionsInteractor();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.c(retriever);
            interactor.resourceRetriever = retriever;
            interactor.activityDurationCalculator = new ActivityDurationCalculator();
            interactor.durationFormatter = provideDurationFormatter();
            interactor.userDetails = createUserDetails();
            view.trainingSummaryOptionsInteractor = interactor;
            // createClubFeatures is called again, so the view's club features are a separate
            // object from the one held by the navigator above.
            view.clubFeatures = createClubFeatures();
            view.bluetoothDeviceHeartRateInteractor = createBluetoothDeviceHeartRateInteractor();
            view.networkDetector = createNetworkDetector();
            view.durationFormatter = provideDurationFormatter();
        }

        @Override
        public final void injectActivityHistoryListItemViewHolder(ActivityHistoryListItemViewHolder holder) {
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.c(color);
            holder.primaryColor = color;
            holder.activityHistoryBus = new ActivityHistoryBus();
            holder.clubFeatures = createClubFeatures();
        }

        /**
         * Builds the interactor with a full ActivityFactory. The factory needs units, user details
         * and calculators to create activities.
         */
        public final TrainingSettingsDisplayDensityInteractor createTrainingSettingsDisplayDensityInteractor() {
            TrainingSettingsDisplayDensityInteractor interactor = new TrainingSettingsDisplayDensityInteractor();
            ActivityFactory factory = new ActivityFactory();
            factory.activityDefinitionRepository = createActivityDefinitionRepository();
            // The activity repository is given its mapper before being attached to the factory.
            ActivityRepository repository = new ActivityRepository();
            repository.activityMapper = createActivityMapper();
            factory.activityRepository = repository;
            // Speed, distance and weight units all come from the app component and go through
            // Preconditions.c before they are assigned.
            ApplicationComponent applicationComponent = this.applicationComponent;
            SpeedUnit speedUnit = applicationComponent.speedUnit();
            Preconditions.c(speedUnit);
            factory.speedUnit = speedUnit;
            DistanceUnit distanceUnit = applicationComponent.distanceUnit();
            Preconditions.c(distanceUnit);
            factory.distanceUnit = distanceUnit;
            WeightUnit weightUnit = applicationComponent.weightUnit();
            Preconditions.c(weightUnit);
            factory.weightUnit = weightUnit;
            factory.userDetails = createUserDetails();
            // The calorie calculator gets its own UserDetails, WeightConverter and duration
            // calculator, apart from the factory's own duration calculator set below.
            ActivityCalorieCalculator calculator = new ActivityCalorieCalculator();
            calculator.userDetails = createUserDetails();
            calculator.weightConverter = new WeightConverter();
            calculator.durationCalculator = new ActivityDurationCalculator();
            factory.activityCalorieCalculator = calculator;
            factory.activityDurationCalculator = new ActivityDurationCalculator();
            interactor.activityFactory = factory;
            interactor.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.c(retriever);
            interactor.resourceRetriever = retriever;
            return interactor;
        }

        @Override
        public final void injectDiaryDayEventViewHolder(DiaryDayEventDelegateAdapter.ViewHolder holder) {
            holder.imageLoader = createImageLoader();
            createUserDetails();
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.c(retriever);
            holder.resourceRetriever = retriever;
        }

        @Override
        public final void injectActivityHistoryGraphItemViewHolder(ActivityHistoryGraphItemViewHolder holder) {
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.c(color);
            holder.primaryColor = color;
            createUserDetails();
            holder.activityHistoryBus = new ActivityHistoryBus();
        }

        @Override
        public final void injectCoachSkillsCard(CoachSkillsCard card) {
            // The accent colour and the primary colour are both read from this same component.
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            card.accentColor = color;
            // The presenter gets its lifecycle from the ViewModule and its own CoachDetailsBus.
            CoachSkillsCardPresenter presenter = new CoachSkillsCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            presenter.coachDetailsBus = new CoachDetailsBus();
            card.presenter = presenter;
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            card.primaryColor = primaryColor;
        }

        @Override
        public final void injectActivityNoteCard(ActivityNoteCard card) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            card.accentColor = color;
            ActivityNoteCardPresenter presenter = new ActivityNoteCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            card.presenter = presenter;
        }

        /**
         * Returns a new UserDetails on every call, backed by the app context, the resource
         * retriever and a new WeightConverter. Callers never share an instance through this
         * method.
         */
        public final UserDetails createUserDetails() {
            UserDetails details = new UserDetails();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.context();
            Preconditions.c(context);
            details.context = context;
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.c(retriever);
            details.resourceRetriever = retriever;
            details.weightConverter = new WeightConverter();
            return details;
        }

        @Override
        public final void injectNutritionHistoryItemView(NutritionHistoryItemView view) {
            DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
            Preconditions.c(dimensionConverter);
            view.dimensionConverter = dimensionConverter;
        }

        @Override
        public final void injectNavigationItemView(NavigationItemView view) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            view.accentColor = color;
            view.analyticsInteractor = createAnalyticsInteractor();
        }

        /**
         * Builds the whole event explore chain: schedule requester, retrieve interactor, event
         * mapper, item interactor, presenter and adapter, all new per card.
         */
        @Override
        public final void injectEventExploreCard(EventExploreCard card) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            card.accentColor = color;
            EventExploreCardPresenter presenter = new EventExploreCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            EventExploreItemInteractor interactor = new EventExploreItemInteractor();
            ScheduleRetrieveInteractor scheduleRetrieveInteractor = new ScheduleRetrieveInteractor();
            // The requester gets both an API client and a Retrofit client, plus a detail parser
            // and a date formatter.
            ScheduleRequester scheduleRequester = new ScheduleRequester();
            scheduleRequester.apiClient = createApiClient();
            // These two parsers are built but not assigned to the requester.
            new ScheduleApiResponseParser();
            new ScheduleEventApiResponseParser();
            scheduleRequester.eventDetailApiResponseParser = new ScheduleEventDetailApiResponseParser();
            scheduleRequester.dateFormatter = new DateFormatter();
            scheduleRequester.retrofitApiClient = createRetrofitApiClient();
            scheduleRetrieveInteractor.requester = scheduleRequester;
            interactor.scheduleRetrieveInteractor = scheduleRetrieveInteractor;
            ScheduleEventMapper scheduleEventMapper = new ScheduleEventMapper();
            scheduleEventMapper.activityDefinitionRepository = createActivityDefinitionRepository();
            interactor.scheduleEventMapper = scheduleEventMapper;
            interactor.userDetails = createUserDetails();
            interactor.clubFeatures = createClubFeatures();
            presenter.interactor = interactor;
            presenter.navigator = createNavigator();
            presenter.analyticsInteractor = createAnalyticsInteractor();
            card.presenter = presenter;
            // The card and the item interactor each hold their own club features instance.
            card.clubFeatures = createClubFeatures();
            EventExploreCardAdapter adapter = new EventExploreCardAdapter();
            adapter.imageLoader = createImageLoader();
            card.adapter = adapter;
        }

        /**
         * The card reads the accent colour and its presenter reads the primary colour, both from
         * the same component.
         */
        @Override
        public final void injectFitnessAppCard(FitnessAppCard card) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            card.accentColor = color;
            FitnessAppCardPresenter presenter = new FitnessAppCardPresenter();
            presenter.navigator = createNavigator();
            presenter.clubRepository = provideClubRepository();
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            presenter.primaryColor = primaryColor;
            card.presenter = presenter;
            card.clubFeatures = createClubFeatures();
            card.imageLoader = createImageLoader();
        }

        /**
         * The mapper and the requester each get their own UserDetails from separate calls.
         */
        public final UserProfileRequester createUserProfileRequester() {
            UserProfileRequester requester = new UserProfileRequester();
            requester.apiClient = createApiClient();
            requester.userProfileApiResponseParser = new UserProfileApiResponseParser();
            UserProfileMapper mapper = new UserProfileMapper();
            mapper.userDetails = createUserDetails();
            requester.userProfileMapper = mapper;
            requester.userCompactApiResponseParser = new UserCompactApiResponseParser();
            requester.userCompactMapper = new UserCompactMapper();
            requester.userDetails = createUserDetails();
            return requester;
        }

        @Override
        public final void injectMonthCalendarBottomSheetContent(MonthCalendarBottomSheetContent content) {
            content.userDetails = createUserDetails();
            content.dateFormatter = new DateFormatter();
            content.clubFeatures = createClubFeatures();
        }

        @Override
        public final void injectClubDetailServiceItemViewHolder(ClubDetailServiceItemViewHolder holder) {
            createImageLoader();
            holder.getClass();
            Preconditions.c(applicationComponent.accentColor());
            holder.getClass();
        }

        @Override
        public final void injectIntakeCard(IntakeCard card) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            card.accentColor = color;
            IntakePresenter presenter = new IntakePresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ResourceRetriever retriever = applicationComponent.resourceRetriever();
            Preconditions.c(retriever);
            presenter.resourceRetriever = retriever;
            IntakeModel model = new IntakeModel();
            model.medicalInfoRepository = createMedicalInfoRepository();
            MedicalInfoDataMapper mapper = new MedicalInfoDataMapper();
            mapper.coachClientRepository = createCoachClientRepository();
            mapper.medicalInfoMapper = new MedicalInfoMapper();
            model.medicalInfoDataMapper = mapper;
            // This UserDetails is not assigned to the model or the presenter.
            createUserDetails();
            presenter.model = model;
            presenter.navigator = createNavigator();
            MedicalInfoFactory factory = new MedicalInfoFactory();
            factory.coachClientRepository = createCoachClientRepository();
            presenter.medicalInfoFactory = factory;
            presenter.clubFeatures = createClubFeatures();
            presenter.goalRetrieveInteractor = provideGoalRetrieveInteractor();
            // The client goal interactor gets its own medical info repository and goal retrieve
            // interactor, not the ones given to the model and presenter.
            CoachClientGoalInteractor interactor = new CoachClientGoalInteractor();
            interactor.medicalInfoRepository = createMedicalInfoRepository();
            interactor.goalRetrieveInteractor = provideGoalRetrieveInteractor();
            presenter.clientGoalInteractor = interactor;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            card.presenter = presenter;
        }

        @Override
        public final void injectBrandAwareSubHeaderView(BrandAwareSubHeaderView view) {
            PrimaryColor color = applicationComponent.primaryColor();
            Preconditions.c(color);
            view.primaryColor = color;
        }

        @Override
        public final void injectDiaryDayVideoWorkoutDelegateAdapter(DiaryDayVideoWorkoutDelegateAdapter adapter) {
            Preconditions.c(applicationComponent.primaryColor());
            adapter.getClass();
            adapter.imageLoader = createImageLoader();
            createActivityDefinitionRepository();
        }

        @Override
        public final void injectViewHolder(VideoWorkoutViewHolder holder) {
            holder.imageLoader = createImageLoader();
        }

        @Override
        public final void injectBrandAwareRoundedButton(BrandAwareRoundedButton button) {
            AccentColor color = applicationComponent.accentColor();
            Preconditions.c(color);
            button.accentColor = color;
        }
    }
}
