package velrato.android.virtuagym.data.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.color.ColorFilterFactory;
import velrato.android.common.presentation.dialog.UserHeightDialogFragment;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget;
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController;
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter;
import velrato.android.common.presentation.widget.graph.TimeFrameFactory;
import velrato.android.common.presentation.widget.picker.base.BrandAwareNumberPicker;
import velrato.android.features.connections.domain.model.fitbit.Fitbit;
import velrato.android.features.connections.domain.model.googlefit.GoogleFit;
import velrato.android.features.connections.domain.model.lifefitness.LifeFitness;
import velrato.android.features.devices.domain.api.fitzone.zones.requester.FitzoneZoneRequester;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor;
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor;
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoCommandFactory;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus;
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacketFactory;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulseController;
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.FitzoneSelectionItemInteractor;
import velrato.android.features.devices.presentation.widget.fitzone.selection.presenter.FitzoneSelectionPresenter;
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetContent;
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector;
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector_MembersInjector;
import velrato.android.features.progress.presentation.widget.card.model.ProgressCardModel;
import velrato.android.features.progress.presentation.widget.card.presenter.ProgressCardPresenter;
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard;
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineItemImage;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.model.TrainingSessionGpsPathInteractor;
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.add.TrainingDetailsButtonDelegateAdapter;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeViewHolder;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactCard;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItemPresenter;
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursCard;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.ConnectionDeviceOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.ExternalConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayActivitiesDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayGpsPathDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidgetPresenter;
import velrato.android.virtuagym.presentation.screen.neohealth.JStyleSyncingDialog;
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryItemViewHolder;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProStatusCard;
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProStatusCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.progress.FitnessProgressCardBottomBarPresenter;
import velrato.android.virtuagym.presentation.widget.settings.SettingsNavigationView;

/**
 * Component class that wires the fitness screens' views, presenters and device controllers by
 * assigning their fields directly. Every object graph below is built fresh on each call, and
 * nothing here caches what it builds.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {

    /**
     * Holds the application component and the three modules as final fields, so every inject and
     * create method reads them and none can replace them. Values taken from applicationComponent,
     * such as colours, contexts and resource retrievers, are passed on exactly as returned.
     * Objects built here with new belong only to the target they are assigned to.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        public final ApplicationComponent applicationComponent;
        public final ViewModule viewModule;
        public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;
        public final FitnessProgressModule fitnessProgressModule;

        /**
         * Sets the image loader, duration formatter and primary colour on the view holder. The
         * accent colour is fetched but not assigned.
         */
        @Override
        public final void injectChallengeViewHolder(ChallengeViewHolder challengeViewHolder) {
            challengeViewHolder.imageLoader = createImageLoader();
            ApplicationComponent applicationComponent = this.applicationComponent;
            // The accent colour is read from the application component and passed to
            // Preconditions.c, but it is never stored on the view holder.
            Preconditions.c(applicationComponent.accentColor());
            challengeViewHolder.durationFormatter = provideDurationFormatter();
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            challengeViewHolder.primaryColor = primaryColor;
        }

        /**
         * Builds a new BecomeProController on every call, so each card that takes one gets its own
         * instance.
         */
        public final BecomeProController createBecomeProController() {
            BecomeProController becomeProController = new BecomeProController();
            // The activity is provided here, but the controller keeps only the resource retriever,
            // dialog factory and user details.
            ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(resourceRetriever);
            becomeProController.resourceRetriever = resourceRetriever;
            becomeProController.dialogFactory = provideDialogFactory();
            becomeProController.userDetails = createUserDetails();
            return becomeProController;
        }

        /**
         * Builds the presenter chain presenter -> item interactor -> zone requester from the
         * bottom up, all for one sheet.
         */
        @Override
        public final void injectFitzoneSelectionBottomSheetContent(FitzoneSelectionBottomSheetContent content) {
            FitzoneSelectionPresenter fitzoneSelectionPresenter = new FitzoneSelectionPresenter();
            // The lifecycle comes from the view module, so this presenter is tied to the host that
            // the view module was created with.
            fitzoneSelectionPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            FitzoneSelectionItemInteractor fitzoneSelectionItemInteractor = new FitzoneSelectionItemInteractor();
            FitzoneZoneRequester fitzoneZoneRequester = new FitzoneZoneRequester();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Preconditions.c(applicationComponent.applicationContext());
            // Built for their side effects only; the requester does not keep them.
            new CertificateTransparencyProvider();
            new AppInformationProvider();
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(resourceRetriever);
            fitzoneZoneRequester.resourceRetriever = resourceRetriever;
            fitzoneZoneRequester.microservicesNetworkingFactory = createMicroservicesNetworkingFactory();
            fitzoneSelectionItemInteractor.zoneRequester = fitzoneZoneRequester;
            // The interactor and the presenter each receive their own createUserDetails() result
            // from separate calls.
            fitzoneSelectionItemInteractor.userDetails = createUserDetails();
            fitzoneSelectionPresenter.selectionItemInteractor = fitzoneSelectionItemInteractor;
            fitzoneSelectionPresenter.userDetails = createUserDetails();
            content.presenter = fitzoneSelectionPresenter;
        }

        @Override
        public final void injectTrainingDetailsButtonViewHolder(TrainingDetailsButtonDelegateAdapter.ViewHolder viewHolder) {
            viewHolder.clubFeatures = createClubFeatures();
        }

        @Override
        public final void injectUserHeightDialogFragment(UserHeightDialogFragment fragment) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            fragment.accentColor = accentColor;
            fragment.userDetails = createUserDetails();
        }

        /**
         * Builds one controller per device family (Onyx, Onyx SE, Go, Pulse) and hangs them all on
         * a single bond interactor. Each call returns a completely new graph.
         */
        public final BluetoothDeviceBondInteractor createBluetoothDeviceBondInteractor() {
            BluetoothDeviceBondInteractor bluetoothDeviceBondInteractor = new BluetoothDeviceBondInteractor();
            NeoHealthOnyxController neoHealthOnyxController = new NeoHealthOnyxController();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.context();
            Preconditions.c(context);
            neoHealthOnyxController.context = context;
            // The controller and its packet factory each call createNeoHealthOnyx() separately, so
            // they do not share one returned instance through this code.
            neoHealthOnyxController.neoHealthOnyx = createNeoHealthOnyx();
            NeoHealthOnyxUserProfilePacketFactory neoHealthOnyxUserProfilePacketFactory = new NeoHealthOnyxUserProfilePacketFactory();
            // The packet factory keeps the user's weight unit system, which is why it is built
            // here rather than created bare.
            WeightUnitSystem weightUnitSystem = applicationComponent.weightUnitSystem();
            Preconditions.c(weightUnitSystem);
            neoHealthOnyxUserProfilePacketFactory.weightUnitSystem = weightUnitSystem;
            neoHealthOnyxUserProfilePacketFactory.neoHealthOnyx = createNeoHealthOnyx();
            neoHealthOnyxController.userProfilePacketFactory = neoHealthOnyxUserProfilePacketFactory;
            neoHealthOnyxController.measurementBus = new NeoHealthOnyxMeasurementBus();
            bluetoothDeviceBondInteractor.onyxController = neoHealthOnyxController;
            bluetoothDeviceBondInteractor.onyxSeController = createNeoHealthOnyxSeController();
            NeoHealthGoController neoHealthGoController = new NeoHealthGoController();
            NeoHealthGoCommandFactory neoHealthGoCommandFactory = new NeoHealthGoCommandFactory();
            // The Go command factory takes the application context, while the Onyx controller and
            // the interactor below take context(). Keep those two sources apart when rearranging
            // this code.
            Context applicationContext = applicationComponent.applicationContext();
            Preconditions.c(applicationContext);
            neoHealthGoCommandFactory.context = applicationContext;
            neoHealthGoController.commandFactory = neoHealthGoCommandFactory;
            bluetoothDeviceBondInteractor.goController = neoHealthGoController;
            bluetoothDeviceBondInteractor.pulseController = new NeoHealthPulseController();
            bluetoothDeviceBondInteractor.analyticsInteractor = createAnalyticsInteractor();
            // This is a second, separate read of context() for the interactor itself, independent
            // of the one given to the Onyx controller.
            Context interactorContext = applicationComponent.context();
            Preconditions.c(interactorContext);
            bluetoothDeviceBondInteractor.context = interactorContext;
            return bluetoothDeviceBondInteractor;
        }

        @Override
        public final void injectBrandAwareRaisedButton(BrandAwareRaisedButton button) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            button.accentColor = accentColor;
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            button.primaryColor = primaryColor;
        }

        @Override
        public final void injectClubMemberProStatusCard(ClubMemberProStatusCard card) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            card.accentColor = accentColor;
            // The presenter is created per card. Its MemberPermissionsRepository is also new, so
            // permission state is not shared between cards through this wiring.
            ClubMemberProStatusCardPresenter clubMemberProStatusCardPresenter = new ClubMemberProStatusCardPresenter();
            clubMemberProStatusCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            clubMemberProStatusCardPresenter.memberPermissionsRepository = new MemberPermissionsRepository();
            clubMemberProStatusCardPresenter.coachClientRepository = createCoachClientRepository();
            card.presenter = clubMemberProStatusCardPresenter;
            card.userDetails = createUserDetails();
        }

        @Override
        public final void injectContentBaseWidget(ContentBaseWidget widget) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            widget.accentColor = accentColor;
        }

        /**
         * Gathers every supported heart-rate device plus two controllers into one interactor,
         * built fresh on each call.
         */
        public final BluetoothDeviceHeartRateInteractor createBluetoothDeviceHeartRateInteractor() {
            BluetoothDeviceHeartRateInteractor bluetoothDeviceHeartRateInteractor = new BluetoothDeviceHeartRateInteractor();
            bluetoothDeviceHeartRateInteractor.neoHealthGo = createNeoHealthGo();
            bluetoothDeviceHeartRateInteractor.neoHealthPulse = createNeoHealthPulse();
            bluetoothDeviceHeartRateInteractor.neoHealthBeat = createNeoHealthBeat();
            bluetoothDeviceHeartRateInteractor.polarDevice = createPolarDevice();
            bluetoothDeviceHeartRateInteractor.garminDevice = provideGarminDevice();
            bluetoothDeviceHeartRateInteractor.myzoneDevice = createMyzoneDevice();
            bluetoothDeviceHeartRateInteractor.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
            OpenBluetoothHeartRateController openBluetoothHeartRateController = new OpenBluetoothHeartRateController();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.context();
            Preconditions.c(context);
            openBluetoothHeartRateController.context = context;
            bluetoothDeviceHeartRateInteractor.openBluetoothHeartRateController = openBluetoothHeartRateController;
            NeoHealthGoHeartRateController neoHealthGoHeartRateController = new NeoHealthGoHeartRateController();
            // The Go heart-rate controller gets its own createNeoHealthGo() result, separate from
            // the interactor's neoHealthGo field set above.
            neoHealthGoHeartRateController.neoHealthGo = createNeoHealthGo();
            Context goContext = applicationComponent.context();
            Preconditions.c(goContext);
            neoHealthGoHeartRateController.context = goContext;
            bluetoothDeviceHeartRateInteractor.neoHealthGoHeartRateController = neoHealthGoHeartRateController;
            // The interactor itself keeps the application context, while both of its controllers
            // keep context().
            Context applicationContext = applicationComponent.applicationContext();
            Preconditions.c(applicationContext);
            bluetoothDeviceHeartRateInteractor.context = applicationContext;
            return bluetoothDeviceHeartRateInteractor;
        }

        /**
         * This is the largest graph in this class. It wires the card, its presenter, the
         * presenter's model and time-frame selector, and the bottom bar. Every BodyMetricMapper,
         * BodyMetricRepository and BodyMetricUnitSystemConverter here is a distinct instance.
         */
        @Override
        public final void injectProgressCard(ProgressCard progressCard) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            progressCard.accentColor = accentColor;
            ProgressCardPresenter progressCardPresenter = new ProgressCardPresenter();
            ViewModule viewModule = this.viewModule;
            progressCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            ProgressCardModel progressCardModel = new ProgressCardModel();
            // The model's mapper and the repository's mapper are two separate objects, each with
            // its own converter.
            BodyMetricMapper bodyMetricMapper = new BodyMetricMapper();
            bodyMetricMapper.unitSystemConverter = createBodyMetricUnitSystemConverter();
            progressCardModel.bodyMetricMapper = bodyMetricMapper;
            progressCardModel.definitionRepository = createBodyMetricDefinitionRepository();
            BodyMetricRepository bodyMetricRepository = new BodyMetricRepository();
            BodyMetricMapper repositoryMapper = new BodyMetricMapper();
            repositoryMapper.unitSystemConverter = createBodyMetricUnitSystemConverter();
            bodyMetricRepository.mapper = repositoryMapper;
            progressCardModel.bodyMetricRepository = bodyMetricRepository;
            progressCardModel.unitSystemConverter = createBodyMetricUnitSystemConverter();
            progressCardModel.userDetails = createUserDetails();
            // The selector gets its own repository and mapper, distinct from the model's
            // bodyMetricRepository.
            TimeFrameSelector timeFrameSelector = new TimeFrameSelector();
            TimeFrameFactory timeFrameFactory = new TimeFrameFactory();
            Preconditions.d(viewModule.activity);
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(resourceRetriever);
            timeFrameFactory.resourceRetriever = resourceRetriever;
            timeFrameSelector.timeFrameFactory = timeFrameFactory;
            // Dependencies the selector does not keep are still created and checked.
            new BodyMetricDataMapper();
            Preconditions.c(applicationComponent.bodyMetricDataSource());
            new BodyMetricMapper().unitSystemConverter = createBodyMetricUnitSystemConverter();
            createUserDetails();
            BodyMetricRepository selectorRepository = new BodyMetricRepository();
            BodyMetricMapper selectorMapper = new BodyMetricMapper();
            selectorMapper.unitSystemConverter = createBodyMetricUnitSystemConverter();
            selectorRepository.mapper = selectorMapper;
            timeFrameSelector.bodyMetricRepository = selectorRepository;
            timeFrameSelector.userDetails = createUserDetails();
            // The members injector runs after the fields above are assigned, so anything it sets
            // can rely on them already being present.
            TimeFrameSelector_MembersInjector.inject(timeFrameSelector);
            progressCardModel.timeFrameSelector = timeFrameSelector;
            ResourceRetriever modelResourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(modelResourceRetriever);
            progressCardModel.resourceRetriever = modelResourceRetriever;
            progressCardPresenter.model = progressCardModel;
            progressCardPresenter.valueUnitFormatter = createBodyMetricValueUnitFormatter();
            DeltaValueFormatter deltaValueFormatter = new DeltaValueFormatter();
            deltaValueFormatter.durationFormatter = provideDurationFormatter();
            deltaValueFormatter.unitSystemConverter = createBodyMetricUnitSystemConverter();
            progressCardPresenter.deltaValueFormatter = deltaValueFormatter;
            // libraryNavigator and navigator come from two separate createNavigator() calls.
            Navigator navigator = createNavigator();
            progressCardPresenter.libraryNavigator = navigator;
            progressCardPresenter.navigator = createNavigator();
            AccentColor presenterAccentColor = applicationComponent.accentColor();
            Preconditions.c(presenterAccentColor);
            progressCardPresenter.accentColor = presenterAccentColor;
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            progressCardPresenter.primaryColor = primaryColor;
            // These results are discarded. The card receives its own user details and club
            // features from fresh calls further down.
            createUserDetails();
            createClubFeatures();
            // The bottom bar needs both Onyx variants, the navigator, resources and the activity.
            // It is built here and owned by the presenter.
            FitnessProgressCardBottomBarPresenter bottomBarPresenter = new FitnessProgressCardBottomBarPresenter();
            bottomBarPresenter.neoHealthOnyx = createNeoHealthOnyx();
            bottomBarPresenter.neoHealthOnyxSe = createNeoHealthOnyxSe();
            bottomBarPresenter.navigator = createNavigator();
            ResourceRetriever bottomBarResourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(bottomBarResourceRetriever);
            bottomBarPresenter.resourceRetriever = bottomBarResourceRetriever;
            bottomBarPresenter.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            progressCardPresenter.bottomBarPresenter = bottomBarPresenter;
            progressCard.presenter = progressCardPresenter;
            // Each progress card gets its own BecomeProController from
            // createBecomeProController().
            progressCard.becomeProController = createBecomeProController();
            progressCard.userDetails = createUserDetails();
            progressCard.clubFeatures = createClubFeatures();
            // The chart formatter wraps a duration formatter from a separate
            // provideDurationFormatter() call.
            ChartYAxisDurationFormatter chartYAxisDurationFormatter = new ChartYAxisDurationFormatter();
            chartYAxisDurationFormatter.durationFormatter = provideDurationFormatter();
            progressCard.chartYAxisDurationFormatter = chartYAxisDurationFormatter;
        }

        @Override
        public final void injectActivityPlayerTimelineItemImage(ActivityPlayerTimelineItemImage image) {
            image.imageLoader = createImageLoader();
        }

        @Override
        public final void injectClubContactCard(ClubContactCard card) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            card.accentColor = accentColor;
            ClubContactItemPresenter clubContactItemPresenter = new ClubContactItemPresenter();
            clubContactItemPresenter.navigator = createNavigator();
            clubContactItemPresenter.userDetails = createUserDetails();
            clubContactItemPresenter.externalActionHandler = createExternalActionHandler();
            clubContactItemPresenter.clubFeatures = createClubFeatures();
            card.presenter = clubContactItemPresenter;
            card.imageLoader = createImageLoader();
            card.dialogFactory = provideDialogFactory();
        }

        @Override
        public final void injectWorkoutHistoryItemViewHolder(WorkoutHistoryItemViewHolder viewHolder) {
            viewHolder.imageLoader = createImageLoader();
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(resourceRetriever);
            viewHolder.resourceRetriever = resourceRetriever;
            viewHolder.colorFilterFactory = new ColorFilterFactory();
            viewHolder.navigator = createNavigator();
        }

        /**
         * Each repository comes with a new BodyMetricDefinitionMapper, so mappers are never shared
         * between repositories.
         */
        public final BodyMetricDefinitionRepository createBodyMetricDefinitionRepository() {
            BodyMetricDefinitionRepository bodyMetricDefinitionRepository = new BodyMetricDefinitionRepository();
            bodyMetricDefinitionRepository.mapper = new BodyMetricDefinitionMapper();
            return bodyMetricDefinitionRepository;
        }

        @Override
        public final void injectClubOpeninghoursCard(ClubOpeninghoursCard card) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            card.accentColor = accentColor;
        }

        @Override
        public final void injectSettingsNavigationView(SettingsNavigationView settingsNavigationView) {
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            settingsNavigationView.primaryColor = primaryColor;
        }

        /**
         * Builds the whole connections overview: a device model covering every device type, and an
         * external model for Google Fit, Fitbit and Life Fitness.
         */
        @Override
        public final void injectDevicesConnectionsWidget(DevicesConnectionsWidget widget) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            widget.accentColor = accentColor;
            DevicesConnectionsWidgetPresenter devicesConnectionsWidgetPresenter = new DevicesConnectionsWidgetPresenter();
            devicesConnectionsWidgetPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
            devicesConnectionsWidgetPresenter.navigator = createNavigator();
            ConnectionOverviewModel connectionOverviewModel = new ConnectionOverviewModel();
            ConnectionDeviceOverviewModel connectionDeviceOverviewModel = new ConnectionDeviceOverviewModel();
            // This result is discarded. The presenter receives its user details at the end of this
            // method.
            createUserDetails();
            connectionDeviceOverviewModel.neoHealthOnyx = createNeoHealthOnyx();
            connectionDeviceOverviewModel.neoHealthOnyxSe = createNeoHealthOnyxSe();
            connectionDeviceOverviewModel.neoHealthGo = createNeoHealthGo();
            connectionDeviceOverviewModel.neoHealthBeat = createNeoHealthBeat();
            connectionDeviceOverviewModel.neoHealthPulse = createNeoHealthPulse();
            connectionDeviceOverviewModel.polarDevice = createPolarDevice();
            connectionDeviceOverviewModel.garminDevice = provideGarminDevice();
            connectionDeviceOverviewModel.myzoneDevice = createMyzoneDevice();
            connectionDeviceOverviewModel.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
            createClubFeatures();
            // This builds a full new bond interactor with all of its device controllers for each
            // widget injected.
            connectionDeviceOverviewModel.bondInteractor = createBluetoothDeviceBondInteractor();
            Preconditions.c(applicationComponent.applicationContext());
            connectionOverviewModel.deviceOverviewModel = connectionDeviceOverviewModel;
            ExternalConnectionOverviewModel externalConnectionOverviewModel = new ExternalConnectionOverviewModel();
            // Only Google Fit gets a PermissionChecker, and that checker is built on context()
            // rather than the application context.
            GoogleFit googleFit = new GoogleFit();
            googleFit.clubFeatures = createClubFeatures();
            googleFit.userDetails = createUserDetails();
            ResourceRetriever googleFitResourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(googleFitResourceRetriever);
            googleFit.resourceRetriever = googleFitResourceRetriever;
            PermissionChecker permissionChecker = new PermissionChecker();
            Context context = applicationComponent.context();
            Preconditions.c(context);
            permissionChecker.context = context;
            googleFit.permissionChecker = permissionChecker;
            externalConnectionOverviewModel.googleFit = googleFit;
            // Fitbit and Life Fitness are wired like Google Fit but without a permission checker.
            // Each takes its own club features, user details and resource retriever.
            Fitbit fitbit = new Fitbit();
            fitbit.clubFeatures = createClubFeatures();
            fitbit.userDetails = createUserDetails();
            ResourceRetriever fitbitResourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(fitbitResourceRetriever);
            fitbit.resourceRetriever = fitbitResourceRetriever;
            externalConnectionOverviewModel.fitbit = fitbit;
            LifeFitness lifeFitness = new LifeFitness();
            lifeFitness.clubFeatures = createClubFeatures();
            lifeFitness.userDetails = createUserDetails();
            ResourceRetriever lifeFitnessResourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.c(lifeFitnessResourceRetriever);
            lifeFitness.resourceRetriever = lifeFitnessResourceRetriever;
            externalConnectionOverviewModel.lifeFitness = lifeFitness;
            connectionOverviewModel.externalConnectionOverviewModel = externalConnectionOverviewModel;
            devicesConnectionsWidgetPresenter.model = connectionOverviewModel;
            devicesConnectionsWidgetPresenter.userDetails = createUserDetails();
            widget.presenter = devicesConnectionsWidgetPresenter;
            widget.dialogFactory = provideDialogFactory();
        }

        @Override
        public final void injectJStyleSyncingDialog(JStyleSyncingDialog dialog) {
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            dialog.accentColor = accentColor;
        }

        /**
         * Each call creates a new WeightConverter and a new definition repository. Callers that
         * call this several times, like injectProgressCard, therefore end up with that many
         * independent converters.
         */
        public final BodyMetricUnitSystemConverter createBodyMetricUnitSystemConverter() {
            BodyMetricUnitSystemConverter bodyMetricUnitSystemConverter = new BodyMetricUnitSystemConverter();
            bodyMetricUnitSystemConverter.weightConverter = new WeightConverter();
            bodyMetricUnitSystemConverter.distanceConverter = provideDistanceConverter();
            bodyMetricUnitSystemConverter.repository = createBodyMetricDefinitionRepository();
            bodyMetricUnitSystemConverter.userDetails = createUserDetails();
            return bodyMetricUnitSystemConverter;
        }

        /**
         * The primary colour and image loader are fetched here, but the adapter keeps neither of
         * them.
         */
        @Override
        public final void injectDiaryDayGpsPathDelegateAdapter(DiaryDayGpsPathDelegateAdapter adapter) {
            Preconditions.c(applicationComponent.primaryColor());
            createImageLoader();
            adapter.durationFormatter = provideDurationFormatter();
            // The GPS path interactor needs user details and a distance converter, so it is built
            // per adapter.
            TrainingSessionGpsPathInteractor trainingSessionGpsPathInteractor = new TrainingSessionGpsPathInteractor();
            trainingSessionGpsPathInteractor.userDetails = createUserDetails();
            trainingSessionGpsPathInteractor.distanceConverter = provideDistanceConverter();
            adapter.gpsPathInteractor = trainingSessionGpsPathInteractor;
            adapter.networkDetector = createNetworkDetector();
        }

        @Override
        public final void injectBrandAwareNumberPicker(BrandAwareNumberPicker picker) {
            ApplicationComponent applicationComponent = this.applicationComponent;
            AccentColor accentColor = applicationComponent.accentColor();
            Preconditions.c(accentColor);
            picker.accentColor = accentColor;
            SoftKeyboardController softKeyboardController = applicationComponent.softKeyboardController();
            Preconditions.c(softKeyboardController);
            picker.softKeyboardController = softKeyboardController;
        }

        /**
         * The accent colour is read, but no field of the dialog is set.
         */
        @Override
        public final void injectHabitCompletedDialog(HabitCompletedDialog dialog) {
            Preconditions.c(applicationComponent.accentColor());
        }

        @Override
        public final void injectDiaryDayActivitiesViewHolder(DiaryDayActivitiesDelegateAdapter.ViewHolder viewHolder) {
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Preconditions.c(primaryColor);
            viewHolder.primaryColor = primaryColor;
            viewHolder.imageLoader = createImageLoader();
        }

        /**
         * Each formatter gets its own unit-system converter from
         * createBodyMetricUnitSystemConverter(), which adds one definition repository per
         * formatter.
         */
        public final BodyMetricValueUnitFormatter createBodyMetricValueUnitFormatter() {
            BodyMetricValueUnitFormatter bodyMetricValueUnitFormatter = new BodyMetricValueUnitFormatter();
            bodyMetricValueUnitFormatter.durationFormatter = provideDurationFormatter();
            bodyMetricValueUnitFormatter.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            return bodyMetricValueUnitFormatter;
        }
    }
}
