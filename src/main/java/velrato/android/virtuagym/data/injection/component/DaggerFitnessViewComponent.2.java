package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester;
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.http.HttpRequester_MembersInjector;
import velrato.android.common.data.network.NetworkDetector;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper;
import velrato.android.common.domain.vimeothumbnail.VimeoMetaDetailRequester;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.chip.BrandAwareOutlinedChip;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter_MembersInjector;
import velrato.android.common.presentation.widget.nocontent.NoContentView;
import velrato.android.features.achievements.presentation.AchievementBus;
import velrato.android.features.achievements.presentation.view.AchievementViewHolder;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse;
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice;
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice;
import velrato.android.features.devices.presentation.widget.bleScanner.BLEDeviceScannerDialog;
import velrato.android.features.devices.presentation.widget.bleScanner.OnyxSeDeviceScannerDialog;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.model.MuscleGroupsUsedInteractor;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.presenter.MuscleGroupsUsedPresenter;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView;
import velrato.android.ui.activity.presentation.widget.musclegroup.presenter.SelectMuscleGroupPresenter;
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView;
import velrato.android.ui.activity.presentation.widget.pacesplit.PaceSplitItemView;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.domain.reporting.ReportPresenter;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationCard;
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationItemPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm;
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewAdapter;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemTileDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.list.ActiveConnectionsAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus;
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.SearchGroupsBus;
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.view.SearchGroupsItemAdapter;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailCommentItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorImagesAdapter;
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.presenter.AccountNavigationCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.AccountNavigationCard;
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.presenter.CoachUserProfilePresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view.CoachUserProfileCard;
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.ChallengeExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.presenter.ChallengeExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.view.ChallengeExploreCard;
import velrato.android.virtuagym.presentation.widget.card.group.JoinedGroupsCard;
import velrato.android.virtuagym.presentation.widget.card.history.HistoryCardBus;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardMapper;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardModel;
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardRepository;
import velrato.android.virtuagym.presentation.widget.card.history.presenter.HistoryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCard;
import velrato.android.virtuagym.presentation.widget.card.statistics.model.StatisticsCardRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.statistics.presenter.StatisticsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.statistics.view.StatisticsCard;
import velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView;
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab;
import velrato.android.virtuagym.presentation.widget.progressindicator.BrandAwareStepsProgressIndicator;
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamItemDefaultDelegateAdapter;

/**
 * Dagger-built component that fills the injectable fields of views, cards and view holders, and
 * builds the objects they need. Every create/provide call returns a new object, so two fields
 * filled by separate calls never share an instance unless the called method shares it.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {
    /**
     * Holds the application-wide graph and the per-view module. Application-scoped values such as
     * colors, context and converters come from applicationComponent. Lifecycle, activity and view
     * context come from viewModule, so one instance must not be reused across screens.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        public final ApplicationComponent applicationComponent;
        public final ViewModule viewModule;

        @Override
        public final void injectCoachProfileViewHolder(CoachOverviewAdapter.CoachProfileViewHolder coachProfileViewHolder) {
            coachProfileViewHolder.imageLoader = createImageLoader();
        }

        @Override
        public final void injectStreamItemDetailCommentItemViewHolder(StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder streamItemDetailCommentItemViewHolder) {
            // The bus is new for each view holder, so holders do not share one bus through this
            // method.
            streamItemDetailCommentItemViewHolder.bus = new StreamItemDetailBus();
            streamItemDetailCommentItemViewHolder.imageLoader = createImageLoader();
            streamItemDetailCommentItemViewHolder.userDetails = createUserDetails();
            streamItemDetailCommentItemViewHolder.clubFeatures = createClubFeatures();
            AccentColor accentColor = this.applicationComponent.accentColor();
            // Preconditions.c is called on every value taken from applicationComponent before it
            // is stored. A provider that returns null therefore fails here, at injection time,
            // rather than later inside the view.
            Preconditions.c(accentColor);
            streamItemDetailCommentItemViewHolder.accentColor = accentColor;
            streamItemDetailCommentItemViewHolder.blockUserInteractor = new BlockUserInteractor();
            streamItemDetailCommentItemViewHolder.reportPresenter = createReportPresenter();
        }

        /**
         * Builds the controller behind the Onyx SE scanner dialog. It uses the
         * activity-independent context from applicationComponent, not the view context.
         */
        public final NeoHealthOnyxSeController createNeoHealthOnyxSeController() {
            NeoHealthOnyxSeController controller = new NeoHealthOnyxSeController();
            Context context = this.applicationComponent.context();
            Preconditions.c(context);
            controller.context = context;
            controller.neoHealthOnyxSe = createNeoHealthOnyxSe();
            controller.measurementBus = new NeoHealthOnyxMeasurementBus();
            controller.userDetails = createUserDetails();
            // The converter is built and then dropped, so the controller gets no converter from
            // this method. Removing the line changes only construction side effects.
            new WeightConverter();
            return controller;
        }

        @Override
        public final void injectChallengeExploreCard(ChallengeExploreCard challengeExploreCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.c(accentColor);
            challengeExploreCard.accentColor = accentColor;
            ChallengeExploreCardPresenter challengeExploreCardPresenter = new ChallengeExploreCardPresenter();
            // The presenter takes the lifecycle of the view module, so its work is bound to the
            // hosting screen.
            challengeExploreCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            ChallengeExploreItemInteractor challengeExploreItemInteractor = new ChallengeExploreItemInteractor();
            // The interactor gets its own UserDetails instance, separate from the one given to the
            // card itself below.
            challengeExploreItemInteractor.challengeRequester = createChallengeRequester();
            challengeExploreItemInteractor.userDetails = createUserDetails();
            challengeExploreCardPresenter.interactor = challengeExploreItemInteractor;
            challengeExploreCardPresenter.navigator = createNavigator();
            challengeExploreCardPresenter.analyticsInteractor = createAnalyticsInteractor();
            challengeExploreCard.presenter = challengeExploreCardPresenter;
            challengeExploreCard.userDetails = createUserDetails();
            challengeExploreCard.clubFeatures = createClubFeatures();
        }

        @Override
        public final void injectMyCoachSelectorView(MyCoachSelectorView myCoachSelectorView) {
            myCoachSelectorView.userDetails = createUserDetails();
            myCoachSelectorView.userSettingsPrefsDataMapper = new UserSettingsPrefsDataMapper();
        }

        @Override
        public final void injectWorkoutImageViewHolder(WorkoutEditorImagesAdapter.WorkoutImageViewHolder workoutImageViewHolder) {
            workoutImageViewHolder.imageLoader = createImageLoader();
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.c(accentColor);
            workoutImageViewHolder.accentColor = accentColor;
        }

        @Override
        public final void injectActiveConnectionsViewHolder(ActiveConnectionsAdapter.ViewHolder viewHolder) {
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            viewHolder.primaryColor = primaryColor;
        }

        /**
         * NeoHealthPulse, OtherOpenBluetoothDevice and PolarDevice are wired the same way: club
         * features, package manager, resource retriever and user details. A dependency added to
         * one of them must be added to the others by hand here.
         */
        public final NeoHealthPulse createNeoHealthPulse() {
            NeoHealthPulse neoHealthPulse = new NeoHealthPulse();
            neoHealthPulse.clubFeatures = createClubFeatures();
            // The local copy avoids reading the field twice. It has no effect on behavior.
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager packageManager = applicationComponent.packageManager();
            Preconditions.c(packageManager);
            neoHealthPulse.packageManager = packageManager;
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(resourceRetriever);
            neoHealthPulse.resourceRetriever = resourceRetriever;
            neoHealthPulse.userDetails = createUserDetails();
            return neoHealthPulse;
        }

        @Override
        public final void injectViewHolder(AchievementViewHolder achievementViewHolder) {
            achievementViewHolder.bus = new AchievementBus();
        }

        @Override
        public final void injectStatisticsCard(StatisticsCard statisticsCard) {
            // Reads several application-scoped values from one local reference. Each one is still
            // null-checked on its own.
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            statisticsCard.accentColor = accentColor;
            StatisticsCardPresenter statisticsCardPresenter = new StatisticsCardPresenter();
            // The statistics presenter gets the screen lifecycle, while the distance unit and
            // resource retriever are application-wide.
            statisticsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            DistanceUnit distanceUnit = applicationComponent.distanceUnit();
            Preconditions.c(distanceUnit);
            statisticsCardPresenter.distanceUnit = distanceUnit;
            // The converter comes from a provide method in this component, not from
            // applicationComponent, so it is not null-checked here.
            statisticsCardPresenter.distanceConverter = provideDistanceConverter();
            statisticsCardPresenter.clubFeatures = createClubFeatures();
            statisticsCardPresenter.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(resourceRetriever);
            statisticsCardPresenter.resourceRetriever = resourceRetriever;
            StatisticsCardRetrieveInteractor statisticsCardRetrieveInteractor = new StatisticsCardRetrieveInteractor();
            // The interactor fetches the user profile through a requester that is newly created
            // for this card.
            statisticsCardRetrieveInteractor.userProfileRequester = createUserProfileRequester();
            statisticsCardPresenter.statisticsCardRetrieveInteractor = statisticsCardRetrieveInteractor;
            statisticsCard.presenter = statisticsCardPresenter;
            statisticsCard.userDetails = createUserDetails();
            statisticsCard.clubFeatures = createClubFeatures();
        }

        @Override
        public final void injectRotatingSelectMuscleGroupView(RotatingSelectMuscleGroupView rotatingSelectMuscleGroupView) {
            SelectMuscleGroupPresenter selectMuscleGroupPresenter = new SelectMuscleGroupPresenter();
            selectMuscleGroupPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            ResourceRetriever resourceRetriever = this.applicationComponent.resourceRetriever();
            Preconditions.c(resourceRetriever);
            selectMuscleGroupPresenter.resourceRetriever = resourceRetriever;
            rotatingSelectMuscleGroupView.presenter = selectMuscleGroupPresenter;
        }

        @Override
        public final void injectCustomHomeScreenItemTileViewHolder(CustomHomeScreenItemTileDelegateAdapter.ViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
        }

        public final NetworkDetector createNetworkDetector() {
            NetworkDetector networkDetector = new NetworkDetector();
            // This uses applicationContext() rather than context(), so the detector does not hold
            // on to a screen context.
            Context context = this.applicationComponent.applicationContext();
            Preconditions.c(context);
            networkDetector.context = context;
            return networkDetector;
        }

        @Override
        public final void injectBleDeviceScannerDialog(BLEDeviceScannerDialog bLEDeviceScannerDialog) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            bLEDeviceScannerDialog.accentColor = accentColor;
            DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
            Preconditions.c(dimensionConverter);
            bLEDeviceScannerDialog.dimensionConverter = dimensionConverter;
        }

        @Override
        public final void injectPaceSplitItemView(PaceSplitItemView paceSplitItemView) {
            paceSplitItemView.durationFormatter = provideDurationFormatter();
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            paceSplitItemView.primaryColor = primaryColor;
            paceSplitItemView.userDetails = createUserDetails();
        }

        @Override
        public final void injectAccountNavigationCard(AccountNavigationCard accountNavigationCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.c(accentColor);
            accountNavigationCard.accentColor = accentColor;
            AccountNavigationCardPresenter accountNavigationCardPresenter = new AccountNavigationCardPresenter();
            ViewModule viewModule = this.viewModule;
            // The same viewModule is used for this presenter and for the feedback presenter below,
            // so both follow one screen lifecycle.
            accountNavigationCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            accountNavigationCardPresenter.userDetails = createUserDetails();
            accountNavigationCardPresenter.clubFeatures = createClubFeatures();
            accountNavigationCardPresenter.navigator = createNavigator();
            accountNavigationCardPresenter.networkDetector = createNetworkDetector();
            accountNavigationCardPresenter.coachMembershipInteractor = new CoachMembershipInteractor();
            // The coach requester is built inline. Its API client is given the monolith Retrofit
            // factory, even though the client field is named microServiceRetrofitFactory.
            CoachProfileRequester coachProfileRequester = new CoachProfileRequester();
            CoachApiClient coachApiClient = new CoachApiClient();
            coachApiClient.microServiceRetrofitFactory = createMonolithRetrofitFactory();
            coachProfileRequester.apiClient = coachApiClient;
            CoachProfileMapper coachProfileMapper = new CoachProfileMapper();
            coachProfileMapper.userDetails = createUserDetails();
            coachProfileRequester.mapper = coachProfileMapper;
            accountNavigationCardPresenter.coachProfileRequester = coachProfileRequester;
            // This is a second, separate mapper instance for the presenter. It is not the one held
            // by the requester.
            CoachProfileMapper coachProfileMapper2 = new CoachProfileMapper();
            coachProfileMapper2.userDetails = createUserDetails();
            accountNavigationCardPresenter.coachProfileMapper = coachProfileMapper2;
            accountNavigationCard.presenter = accountNavigationCardPresenter;
            accountNavigationCard.dialogFactory = provideDialogFactory();
            FeedbackOptionsPresenter feedbackOptionsPresenter = new FeedbackOptionsPresenter();
            feedbackOptionsPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            feedbackOptionsPresenter.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            feedbackOptionsPresenter.externalActionHandler = provideExternalActionHandler();
            feedbackOptionsPresenter.dialogFactory = provideDialogFactory();
            feedbackOptionsPresenter.userDetails = createUserDetails();
            feedbackOptionsPresenter.clubRepository = createClubRepository();
            // This runs after all direct fields are set, so the extra member injection sees a
            // fully populated presenter. Moving it earlier would let it run on unset fields.
            FeedbackOptionsPresenter_MembersInjector.inject(feedbackOptionsPresenter);
            accountNavigationCard.feedbackOptionsPresenter = feedbackOptionsPresenter;
        }

        @Override
        public final void injectMuscleGroupsView(MuscleGroupsView muscleGroupsView) {
            ViewModule viewModule = this.viewModule;
            // The activity comes from the view module, so this view must be injected while its
            // screen's module is alive.
            muscleGroupsView.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            MuscleGroupsUsedPresenter muscleGroupsUsedPresenter = new MuscleGroupsUsedPresenter();
            muscleGroupsUsedPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            // The interactor, the repository and the activity lookup on these three lines are
            // built and discarded. The presenter receives none of them, so only their side effects
            // remain.
            new MuscleGroupsUsedInteractor();
            createActivityDefinitionRepository();
            ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            muscleGroupsView.presenter = muscleGroupsUsedPresenter;
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            muscleGroupsView.primaryColor = primaryColor;
        }

        public final OtherOpenBluetoothDevice createOtherOpenBluetoothDevice() {
            OtherOpenBluetoothDevice otherOpenBluetoothDevice = new OtherOpenBluetoothDevice();
            otherOpenBluetoothDevice.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager packageManager = applicationComponent.packageManager();
            Preconditions.c(packageManager);
            otherOpenBluetoothDevice.packageManager = packageManager;
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(resourceRetriever);
            otherOpenBluetoothDevice.resourceRetriever = resourceRetriever;
            otherOpenBluetoothDevice.userDetails = createUserDetails();
            return otherOpenBluetoothDevice;
        }

        @Override
        public final void injectOnyxSeDeviceScannerDialog(OnyxSeDeviceScannerDialog onyxSeDeviceScannerDialog) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            onyxSeDeviceScannerDialog.accentColor = accentColor;
            DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
            Preconditions.c(dimensionConverter);
            onyxSeDeviceScannerDialog.dimensionConverter = dimensionConverter;
            // Each dialog gets its own controller, because the create method builds a new one on
            // every call.
            onyxSeDeviceScannerDialog.onyxSeController = createNeoHealthOnyxSeController();
        }

        @Override
        public final void injectNoContentView(NoContentView noContentView) {
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            noContentView.primaryColor = primaryColor;
        }

        @Override
        public final void injectChallengeLeaderboardHeaderItemViewHolder(ChallengeLeaderboardHeaderItemViewHolder challengeLeaderboardHeaderItemViewHolder) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            challengeLeaderboardHeaderItemViewHolder.primaryColor = primaryColor;
            // The accent color is only null-checked and never stored. Injection still fails if
            // that color is null.
            Preconditions.c(applicationComponent.accentColor());
            challengeLeaderboardHeaderItemViewHolder.imageLoader = createImageLoader();
            challengeLeaderboardHeaderItemViewHolder.userDetails = createUserDetails();
            challengeLeaderboardHeaderItemViewHolder.navigator = createNavigator();
        }

        @Override
        public final void injectClubLocationCard(ClubLocationCard clubLocationCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.c(accentColor);
            clubLocationCard.accentColor = accentColor;
            // This presenter is created bare, with no fields set by this component.
            clubLocationCard.presenter = new ClubLocationItemPresenter();
            clubLocationCard.activity = ViewModule_ProvidesActivityFactory.providesActivity(this.viewModule);
        }

        public final PolarDevice createPolarDevice() {
            PolarDevice polarDevice = new PolarDevice();
            polarDevice.clubFeatures = createClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            PackageManager packageManager = applicationComponent.packageManager();
            Preconditions.c(packageManager);
            polarDevice.packageManager = packageManager;
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(resourceRetriever);
            polarDevice.resourceRetriever = resourceRetriever;
            polarDevice.userDetails = createUserDetails();
            return polarDevice;
        }

        @Override
        public final void injectCoachClientAddressForm(CoachClientAddressForm coachClientAddressForm) {
            ClientAddressPresenter clientAddressPresenter = new ClientAddressPresenter();
            ResourceRetriever resourceRetriever = this.applicationComponent.resourceRetriever();
            Preconditions.c(resourceRetriever);
            clientAddressPresenter.resourceRetriever = resourceRetriever;
            coachClientAddressForm.presenter = clientAddressPresenter;
        }

        @Override
        public final void injectBrandAwareStepsProgressIndicator(BrandAwareStepsProgressIndicator brandAwareStepsProgressIndicator) {
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            brandAwareStepsProgressIndicator.primaryColor = primaryColor;
        }

        @Override
        public final void injectCardioDataCollectionView(CardioDataCollectionView cardioDataCollectionView) {
            cardioDataCollectionView.durationFormatter = provideDurationFormatter();
        }

        @Override
        public final void injectBrandAwareOutlinedChip(BrandAwareOutlinedChip brandAwareOutlinedChip) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            brandAwareOutlinedChip.accentColor = accentColor;
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            brandAwareOutlinedChip.primaryColor = primaryColor;
        }

        public final ReportPresenter createReportPresenter() {
            ReportPresenter reportPresenter = new ReportPresenter();
            ViewModule viewModule = this.viewModule;
            reportPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            // The context comes straight from the view module field, not from a provider method.
            // Preconditions.d is used here instead of c, which is the check used for
            // applicationComponent values.
            Context context = viewModule.context;
            Preconditions.d(context);
            reportPresenter.context = context;
            reportPresenter.dialogFactory = provideDialogFactory();
            // Each report presenter gets a new API client, and with it new networking factories.
            reportPresenter.apiClient = createRetrofitApiClient();
            reportPresenter.userDetails = createUserDetails();
            return reportPresenter;
        }

        @Override
        public final void injectHistoryCard(HistoryCard historyCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.c(accentColor);
            historyCard.accentColor = accentColor;
            HistoryCardPresenter historyCardPresenter = new HistoryCardPresenter();
            historyCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            // The chain repository, then model, then presenter is built per card. The mapper and
            // user details are not shared with other cards.
            HistoryCardModel historyCardModel = new HistoryCardModel();
            HistoryCardRepository historyCardRepository = new HistoryCardRepository();
            historyCardRepository.mapper = new HistoryCardMapper();
            historyCardRepository.userDetails = createUserDetails();
            historyCardModel.repository = historyCardRepository;
            historyCardPresenter.model = historyCardModel;
            historyCardPresenter.bus = new HistoryCardBus();
            historyCardPresenter.navigator = createNavigator();
            historyCard.presenter = historyCardPresenter;
            historyCard.userDetails = createUserDetails();
            historyCard.clubFeatures = createClubFeatures();
        }

        @Override
        public final void injectJoinedGroupsCard(JoinedGroupsCard joinedGroupsCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.c(accentColor);
            joinedGroupsCard.accentColor = accentColor;
            joinedGroupsCard.navigator = createNavigator();
        }

        @Override
        public final void injectTipCard(TipCard tipCard) {
            PrimaryColor primaryColor = this.applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            tipCard.primaryColor = primaryColor;
        }

        @Override
        public final void injectBrandAwareNavigationFab(BrandAwareNavigationFab brandAwareNavigationFab) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.c(accentColor);
            brandAwareNavigationFab.accentColor = accentColor;
        }

        /**
         * Combines the microservices and monolith networking factories into one client. Both are
         * created again on each call.
         */
        public final RetrofitApiClient createRetrofitApiClient() {
            RetrofitApiClient retrofitApiClient = new RetrofitApiClient();
            retrofitApiClient.microServicesNetworkingFactory = createMicroservicesNetworkingFactory();
            retrofitApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
            return retrofitApiClient;
        }

        @Override
        public final void injectStreamItemDefaultViewHolder(StreamItemDefaultDelegateAdapter.StreamItemDefaultViewHolder streamItemDefaultViewHolder) {
            streamItemDefaultViewHolder.deeplinkHandler = createDeeplinkHandler();
            streamItemDefaultViewHolder.imageLoader = createImageLoader();
            streamItemDefaultViewHolder.userDetails = createUserDetails();
            streamItemDefaultViewHolder.clubFeatures = createClubFeatures();
            // The presenter comes from a factory method, so each view holder gets its own
            // instance.
            streamItemDefaultViewHolder.presenter = createStreamItemBasePresenter();
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.c(accentColor);
            streamItemDefaultViewHolder.accentColor = accentColor;
            // The report presenter captures the view module's lifecycle and context, so the holder
            // is tied to its current screen.
            streamItemDefaultViewHolder.reportPresenter = createReportPresenter();
            streamItemDefaultViewHolder.navigator = createNavigator();
            VimeoMetaDetailRequester vimeoMetaDetailRequester = new VimeoMetaDetailRequester();
            // Member injection fills the HTTP requester base fields that the constructor leaves
            // unset. It must run before the requester is used.
            HttpRequester_MembersInjector.inject(vimeoMetaDetailRequester);
            streamItemDefaultViewHolder.vimeoThumbnailRequester = vimeoMetaDetailRequester;
            // The handler is created and its result ignored, so the holder receives none from this
            // line.
            provideExternalActionHandler();
        }

        @Override
        public final void injectSearchGroupsItemViewHolder(SearchGroupsItemAdapter.ViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
            viewHolder.groupsBus = new SearchGroupsBus();
        }

        @Override
        public final void injectCoachUserProfileCard(CoachUserProfileCard coachUserProfileCard) {
            AccentColor accentColor = this.applicationComponent.accentColor();
            Preconditions.c(accentColor);
            coachUserProfileCard.accentColor = accentColor;
            CoachUserProfilePresenter coachUserProfilePresenter = new CoachUserProfilePresenter();
            coachUserProfilePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(this.viewModule);
            // The bus is new for each card, so it is not shared with other users of
            // ProfilePickerBus through this method.
            coachUserProfilePresenter.profilePickerBus = new ProfilePickerBus();
            coachUserProfilePresenter.userDetails = createUserDetails();
            coachUserProfileCard.presenter = coachUserProfilePresenter;
            coachUserProfileCard.imageLoader = createImageLoader();
        }
    }
}
