package velrato.android.virtuagym.data.injection.component;

import android.app.Activity;
import android.content.Context;
import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.image.BitmapResizer;
import velrato.android.common.domain.api.message.requester.MessageRequester;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository;
import velrato.android.common.domain.db.socialupdate.SocialUpdateRepository;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.message.MessageMapper;
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.features.connections.domain.model.lifefitness.LifeFitness;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor;
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController;
import velrato.android.features.devices.presentation.heartratebox.HeartRateSessionStateHelper;
import velrato.android.features.heartrate.presentation.widget.FitzoneWebPageActivity;
import velrato.android.features.progress.domain.bmi.BmiInteractor;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsMapActivity;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.domain.api.FitnessApiClient;
import velrato.android.virtuagym.domain.api.clubevent.requester.ClubEventRequester;
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper;
import velrato.android.virtuagym.domain.db.socialupdate.SocialUpdateDataMapper;
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.domain.reporting.ReportPresenter;
import velrato.android.virtuagym.domain.sync.task.clubevent.ClubEventSyncTask;
import velrato.android.virtuagym.domain.sync.task.clubevent.DownloadClubEvents;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.access.cma.presenter.CmaAccessPresenter;
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItemMapper;
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItemRepository;
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.club.switcher.presenter.ClubSwitcherPresenter;
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherActivity;
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherAdapter;
import velrato.android.virtuagym.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementMapper;
import velrato.android.virtuagym.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementModel;
import velrato.android.virtuagym.presentation.screen.measurement.result.presenter.NeoHealthOnyxMeasurementPresenter;
import velrato.android.virtuagym.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity;
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.profile.presenter.UserProfilePresenter;
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileActivity;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemFactory;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.PieChartItemMapper;
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventHeartRateSessionRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.schedule.detail.presenter.ScheduleEventDetailPresenter;
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.CommentItemLikeInteractor;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.SendCommentInteractor;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemDetailRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.presenter.StreamItemDetailPresenter;
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorItemRepository;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.model.BodyCompositionInteractor;

import javax.inject.Provider;

// Generated component that wires the dependencies of the fitness activities.
@DaggerGenerated
public final class DaggerFitnessActivityComponent {
  /**
   * Implementation of FitnessActivityComponent. Every get, create and inject method here builds a
   * new object graph on each call and caches nothing in fields, so two calls never share the
   * instances they build.
   */
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    /**
     * Source of app-wide objects such as colors, contexts, resource retrievers and platform URLs.
     * These are pulled from it each time they are needed, not stored locally.
     */
    public final ApplicationComponent applicationComponent;

    public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    /**
     * Activity, lifecycle and context come through providers and are read with get() at each
     * injection point. Each presenter or helper therefore receives whatever the provider returns
     * at that moment.
     */
    public Provider<Activity> activityProvider;

    public Provider<Lifecycle> lifecycleProvider;

    /**
     * This context is distinct from applicationComponent.context() and applicationContext().
     * Mappers that format for the screen read this one, while network and Bluetooth parts read the
     * application-level ones.
     */
    public Provider<Context> contextProvider;

    /**
     * Builds a repository whose item mapper gets its resource retriever, user details, duration
     * formatter and activity mapper. The mapper is fully filled before it is attached, so the
     * repository never holds a half-wired mapper.
     */
    public final WorkoutEditorItemRepository getWorkoutEditorItemRepository() {
      WorkoutEditorItemRepository workoutEditorItemRepository = new WorkoutEditorItemRepository();
      WorkoutEditorItemMapper workoutEditorItemMapper = new WorkoutEditorItemMapper();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      workoutEditorItemMapper.resourceRetriever = resourceRetriever;
      workoutEditorItemMapper.userDetails = createUserDetails();
      workoutEditorItemMapper.durationFormatter = createDurationFormatter();
      workoutEditorItemMapper.activityMapper = buildActivityMapper();
      workoutEditorItemRepository.itemMapper = workoutEditorItemMapper;
      return workoutEditorItemRepository;
    }

    /**
     * Wires the stream item detail screen. The presenter graph is completed first and assigned to
     * the activity before the keyboard parts are set.
     */
    @Override
    public final void injectStreamItemDetailActivity(StreamItemDetailActivity streamItemDetailActivity) {
      StreamItemDetailPresenter streamItemDetailPresenter = new StreamItemDetailPresenter();
      // The lifecycle is read once for this presenter. Other presenters in this component call
      // lifecycleProvider.get() on their own.
      streamItemDetailPresenter.lifecycle = lifecycleProvider.get();
      StreamItemDetailRetrieveInteractor streamItemDetailRetrieveInteractor = new StreamItemDetailRetrieveInteractor();
      SocialUpdateRepository socialUpdateRepository = new SocialUpdateRepository();
      socialUpdateRepository.mapper = new SocialUpdateMapper();
      streamItemDetailRetrieveInteractor.socialUpdateRepository = socialUpdateRepository;
      streamItemDetailRetrieveInteractor.socialUpdateDataMapper = new SocialUpdateDataMapper();
      // The social update, message and comment requesters are all separate objects. The retrieve,
      // send and like interactors each get their own comment requester from separate
      // createCommentRequester() calls.
      streamItemDetailRetrieveInteractor.socialUpdateRequester = createSocialUpdateRequester();
      streamItemDetailRetrieveInteractor.messageRequester = getMessageRequester();
      streamItemDetailRetrieveInteractor.commentRequester = createCommentRequester();
      // The retrieve interactor and the presenter each get a separate BlockUserInteractor
      // instance.
      streamItemDetailRetrieveInteractor.blockUserInteractor = new BlockUserInteractor();
      streamItemDetailPresenter.retrieveInteractor = streamItemDetailRetrieveInteractor;
      streamItemDetailPresenter.streamItemDetailBus = new StreamItemDetailBus();
      streamItemDetailPresenter.navigator = createNavigator();
      SendCommentInteractor sendCommentInteractor = new SendCommentInteractor();
      sendCommentInteractor.commentRequester = createCommentRequester();
      streamItemDetailPresenter.sendCommentInteractor = sendCommentInteractor;
      CommentItemLikeInteractor commentItemLikeInteractor = new CommentItemLikeInteractor();
      commentItemLikeInteractor.commentRequester = createCommentRequester();
      streamItemDetailPresenter.commentItemLikeInteractor = commentItemLikeInteractor;
      streamItemDetailPresenter.analyticsInteractor = createAnalyticsInteractor();
      streamItemDetailPresenter.blockUserInteractor = new BlockUserInteractor();
      createRetrofitApiClient();
      // Assigned only after every presenter field above is set, so the activity never sees a
      // partly wired presenter.
      streamItemDetailActivity.presenter = streamItemDetailPresenter;
      SoftKeyboardController softKeyboardController = applicationComponent.softKeyboardController();
      Preconditions.c(softKeyboardController);
      streamItemDetailActivity.softKeyboardController = softKeyboardController;
      streamItemDetailActivity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * The GPS map activity needs only an external action handler and user details, with no
     * presenter.
     */
    @Override
    public final void injectGpsMapActivity(GpsMapActivity gpsMapActivity) {
      gpsMapActivity.externalActionHandler = createExternalActionHandler();
      gpsMapActivity.userDetails = createUserDetails();
    }

    /**
     * Builds the heart rate interactor with one entry per supported device family, plus two
     * controllers. Each device comes from its own create or provide call.
     */
    public final BluetoothDeviceHeartRateInteractor getBluetoothDeviceHeartRateInteractor() {
      BluetoothDeviceHeartRateInteractor bluetoothDeviceHeartRateInteractor = new BluetoothDeviceHeartRateInteractor();
      // This createNeoHealthGo() call is separate from the one for the NeoHealthGo controller
      // further down. The interactor and the controller hold the results of distinct calls.
      bluetoothDeviceHeartRateInteractor.neoHealthGo = createNeoHealthGo();
      bluetoothDeviceHeartRateInteractor.neoHealthPulse = provideNeoHealthPulse();
      bluetoothDeviceHeartRateInteractor.neoHealthBeat = createNeoHealthBeat();
      bluetoothDeviceHeartRateInteractor.polarDevice = createPolarDevice();
      bluetoothDeviceHeartRateInteractor.garminDevice = buildGarminDevice();
      bluetoothDeviceHeartRateInteractor.myzoneDevice = createMyzoneDevice();
      bluetoothDeviceHeartRateInteractor.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      // The open Bluetooth controller and the NeoHealthGo controller take
      // applicationComponent.context(). The interactor itself takes applicationContext() at the
      // end, so two different context sources are in use within this one graph.
      OpenBluetoothHeartRateController openBluetoothHeartRateController = new OpenBluetoothHeartRateController();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.c(context);
      openBluetoothHeartRateController.context = context;
      bluetoothDeviceHeartRateInteractor.openBluetoothHeartRateController = openBluetoothHeartRateController;
      NeoHealthGoHeartRateController neoHealthGoHeartRateController = new NeoHealthGoHeartRateController();
      neoHealthGoHeartRateController.neoHealthGo = createNeoHealthGo();
      Context controllerContext = applicationComponent.context();
      Preconditions.c(controllerContext);
      neoHealthGoHeartRateController.context = controllerContext;
      bluetoothDeviceHeartRateInteractor.neoHealthGoHeartRateController = neoHealthGoHeartRateController;
      // The interactor's own context is the application context, not the one the controllers above
      // received.
      Context applicationContext = applicationComponent.applicationContext();
      Preconditions.c(applicationContext);
      bluetoothDeviceHeartRateInteractor.context = applicationContext;
      return bluetoothDeviceHeartRateInteractor;
    }

    /**
     * Combines club features, user details and resources. Each call yields a new LifeFitness.
     */
    public final LifeFitness getLifeFitness() {
      LifeFitness lifeFitness = new LifeFitness();
      lifeFitness.clubFeatures = createClubFeatures();
      lifeFitness.userDetails = createUserDetails();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      lifeFitness.resourceRetriever = resourceRetriever;
      return lifeFitness;
    }

    /**
     * Builds the workout preview interactor from a plan definition repository, a resource-backed
     * list item mapper and a goal retrieve interactor.
     */
    public final WorkoutPreviewRetrieveInteractor getWorkoutPreviewRetrieveInteractor() {
      WorkoutPreviewRetrieveInteractor workoutPreviewRetrieveInteractor = new WorkoutPreviewRetrieveInteractor();
      workoutPreviewRetrieveInteractor.elraLorRepository = createElraLorRepository();
      WorkoutPreviewListItemMapper workoutPreviewListItemMapper = new WorkoutPreviewListItemMapper();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      workoutPreviewListItemMapper.resourceRetriever = resourceRetriever;
      workoutPreviewRetrieveInteractor.workoutPreviewListItemMapper = workoutPreviewListItemMapper;
      workoutPreviewRetrieveInteractor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      return workoutPreviewRetrieveInteractor;
    }

    /**
     * Wires the user profile screen. The presenter holds a ReportPresenter built with this
     * component's lifecycle and context providers.
     */
    @Override
    public final void injectUserProfileActivity(UserProfileActivity userProfileActivity) {
      userProfileActivity.imageLoader = createImageLoader();
      userProfileActivity.userDetails = createUserDetails();
      UserProfilePresenter userProfilePresenter = new UserProfilePresenter();
      // The profile presenter and the report presenter below each read the lifecycle provider
      // separately.
      userProfilePresenter.lifecycle = lifecycleProvider.get();
      userProfilePresenter.navigator = createNavigator();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Preconditions.c(applicationComponent.accentColor());
      userProfilePresenter.userProfileBus = new UserProfileBus();
      userProfilePresenter.userDetails = createUserDetails();
      userProfilePresenter.profileImageInteractor = createUserProfileImageInteractor();
      createImagePickerController();
      userProfilePresenter.bitmapResizer = new BitmapResizer();
      UserProfileRetrieveInteractor userProfileRetrieveInteractor = new UserProfileRetrieveInteractor();
      userProfileRetrieveInteractor.userProfileRequester = createUserProfileRequester();
      userProfileRetrieveInteractor.userDetails = createUserDetails();
      userProfileRetrieveInteractor.socialUpdateRequester = createSocialUpdateRequester();
      userProfilePresenter.retrieveInteractor = userProfileRetrieveInteractor;
      userProfilePresenter.analyticsInteractor = createAnalyticsInteractor();
      userProfilePresenter.blockUserInteractor = new BlockUserInteractor();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      userProfilePresenter.resourceRetriever = resourceRetriever;
      // The report presenter takes the provider context rather than the application context, plus
      // its own dialog factory, API client and user details.
      ReportPresenter reportPresenter = new ReportPresenter();
      reportPresenter.lifecycle = lifecycleProvider.get();
      reportPresenter.context = contextProvider.get();
      reportPresenter.dialogFactory = createDialogFactory();
      reportPresenter.apiClient = createRetrofitApiClient();
      reportPresenter.userDetails = createUserDetails();
      userProfilePresenter.reportPresenter = reportPresenter;
      // The activity gets its own dialog factory and image picker controller, separate from any
      // used inside the presenter graph.
      userProfileActivity.presenter = userProfilePresenter;
      userProfileActivity.dialogFactory = createDialogFactory();
      userProfileActivity.imagePickerController = createImagePickerController();
    }

    /**
     * Each call returns a new mapper holding a new definition repository and a new value
     * formatter. Callers that call it twice, such as the Onyx injection, get two independent
     * mappers.
     */
    public final BodyCompositionListItemMapper getBodyCompositionListItemMapper() {
      BodyCompositionListItemMapper bodyCompositionListItemMapper = new BodyCompositionListItemMapper();
      bodyCompositionListItemMapper.context = contextProvider.get();
      bodyCompositionListItemMapper.repository = getBodyMetricDefinitionRepository();
      BodyMetricValueUnitFormatter bodyMetricValueUnitFormatter = new BodyMetricValueUnitFormatter();
      bodyMetricValueUnitFormatter.durationFormatter = createDurationFormatter();
      bodyMetricValueUnitFormatter.unitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyCompositionListItemMapper.bodyMetricValueUnitFormatter = bodyMetricValueUnitFormatter;
      createBodyMetricUnitSystemConverter();
      return bodyCompositionListItemMapper;
    }

    /**
     * Wires the club switcher screen. The presenter and the adapter are built independently and
     * both assigned to the activity.
     */
    @Override
    public final void injectClubSwitcherActivity(ClubSwitcherActivity clubSwitcherActivity) {
      ClubSwitcherPresenter clubSwitcherPresenter = new ClubSwitcherPresenter();
      clubSwitcherPresenter.lifecycle = lifecycleProvider.get();
      ClubSwitcherRetrieveInteractor clubSwitcherRetrieveInteractor = new ClubSwitcherRetrieveInteractor();
      ClubSwitcherItemRepository clubSwitcherItemRepository = new ClubSwitcherItemRepository();
      clubSwitcherItemRepository.itemMapper = new ClubSwitcherItemMapper();
      clubSwitcherRetrieveInteractor.repository = clubSwitcherItemRepository;
      clubSwitcherRetrieveInteractor.userDetails = createUserDetails();
      clubSwitcherPresenter.retrieveInteractor = clubSwitcherRetrieveInteractor;
      clubSwitcherPresenter.clubFeatures = createClubFeatures();
      clubSwitcherPresenter.navigator = createNavigator();
      clubSwitcherPresenter.switchClub = createSwitchClub();
      clubSwitcherPresenter.analyticsInteractor = createAnalyticsInteractor();
      clubSwitcherPresenter.syncWorkerManager = buildSyncWorkerManager();
      // The presenter is attached before the adapter. The adapter's primary color comes from the
      // application component.
      clubSwitcherActivity.presenter = clubSwitcherPresenter;
      ClubSwitcherAdapter clubSwitcherAdapter = new ClubSwitcherAdapter();
      clubSwitcherAdapter.imageLoader = createImageLoader();
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      clubSwitcherAdapter.primaryColor = primaryColor;
      clubSwitcherActivity.adapter = clubSwitcherAdapter;
    }

    /**
     * WebPageActivity and FitzoneWebPageActivity share the first four fields. The Fitzone variant
     * adds club features, user details and a navigator.
     */
    @Override
    public final void injectWebPageActivity(WebPageActivity webPageActivity) {
      webPageActivity.presenter = createWebPagePresenter();
      webPageActivity.externalActionHandler = createExternalActionHandler();
      webPageActivity.permissionRequester = createPermissionRequester();
      webPageActivity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Returns a new BodyMetricDataMapper. The other objects built here are not assigned to it.
     */
    public final BodyMetricDataMapper getBodyMetricDataMapper() {
      BodyMetricDataMapper bodyMetricDataMapper = new BodyMetricDataMapper();
      Preconditions.c(applicationComponent.contentValueMapper());
      new BodyMetricMapper().unitSystemConverter = createBodyMetricUnitSystemConverter();
      createUserDetails();
      return bodyMetricDataMapper;
    }

    /**
     * The message requester holds both an API client and a Retrofit API client, each from its own
     * create call, together with new mappers and a parser.
     */
    public final MessageRequester getMessageRequester() {
      MessageRequester messageRequester = new MessageRequester();
      messageRequester.apiClient = createApiClient();
      messageRequester.messageMapper = new MessageMapper();
      messageRequester.userCompactApiResponseParser = new UserCompactApiResponseParser();
      messageRequester.userCompactMapper = new UserCompactMapper();
      messageRequester.userDetails = createUserDetails();
      messageRequester.retrofitApiClient = createRetrofitApiClient();
      return messageRequester;
    }

    /**
     * Wires the Onyx measurement screen. The model takes a body metric factory, a data mapper and
     * a list item mapper, each built new by the get methods above.
     */
    @Override
    public final void injectNeoHealthOnyxMeasurementActivity(
        NeoHealthOnyxMeasurementActivity neoHealthOnyxMeasurementActivity) {
      NeoHealthOnyxMeasurementPresenter neoHealthOnyxMeasurementPresenter = new NeoHealthOnyxMeasurementPresenter();
      neoHealthOnyxMeasurementPresenter.lifecycle = lifecycleProvider.get();
      NeoHealthOnyxMeasurementModel neoHealthOnyxMeasurementModel = new NeoHealthOnyxMeasurementModel();
      NeoHealthOnyxMeasurementMapper neoHealthOnyxMeasurementMapper = new NeoHealthOnyxMeasurementMapper();
      neoHealthOnyxMeasurementMapper.bodyMetricFactory = getBodyMetricFactory();
      neoHealthOnyxMeasurementModel.measurementMapper = neoHealthOnyxMeasurementMapper;
      neoHealthOnyxMeasurementModel.bodyMetricDataMapper = getBodyMetricDataMapper();
      neoHealthOnyxMeasurementModel.analyticsInteractor = createAnalyticsInteractor();
      neoHealthOnyxMeasurementModel.bodyCompositionListItemMapper = getBodyCompositionListItemMapper();
      new BodyCompositionListItemFactory();
      BodyCompositionInteractor bodyCompositionInteractor = new BodyCompositionInteractor();
      PieChartItemMapper pieChartItemMapper = new PieChartItemMapper();
      pieChartItemMapper.context = contextProvider.get();
      pieChartItemMapper.unitSystemConverter = createBodyMetricUnitSystemConverter();
      pieChartItemMapper.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
      bodyCompositionInteractor.pieChartItemMapper = pieChartItemMapper;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      bodyCompositionInteractor.resourceRetriever = resourceRetriever;
      // Another getBodyCompositionListItemMapper() call, so this interactor's mapper differs from
      // the model's.
      bodyCompositionInteractor.bodyCompositionListItemMapper = getBodyCompositionListItemMapper();
      bodyCompositionInteractor.listItemFactory = new BodyCompositionListItemFactory();
      BodyMetricValueUnitFormatter bodyMetricValueUnitFormatter = new BodyMetricValueUnitFormatter();
      bodyMetricValueUnitFormatter.durationFormatter = createDurationFormatter();
      bodyMetricValueUnitFormatter.unitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyCompositionInteractor.bodyMetricValueUnitFormatter = bodyMetricValueUnitFormatter;
      bodyCompositionInteractor.userDetails = createUserDetails();
      bodyCompositionInteractor.bodyMetricRepository = createBodyMetricRepository();
      bodyCompositionInteractor.definitionRepository = getBodyMetricDefinitionRepository();
      bodyCompositionInteractor.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      createBodyMetricUnitSystemConverter();
      // The model is assigned to the presenter only after it is fully built. The
      // BodyCompositionInteractor built above is not attached to the presenter or the model.
      neoHealthOnyxMeasurementPresenter.model = neoHealthOnyxMeasurementModel;
      neoHealthOnyxMeasurementPresenter.navigator = createNavigator();
      neoHealthOnyxMeasurementPresenter.analyticsInteractor = createAnalyticsInteractor();
      // The Onyx and Onyx SE devices come from separate provide calls, so the presenter can handle
      // either scale type.
      neoHealthOnyxMeasurementPresenter.neoHealthOnyx = provideNeoHealthOnyx();
      neoHealthOnyxMeasurementPresenter.neoHealthOnyxSe = provideNeoHealthOnyxSe();
      neoHealthOnyxMeasurementPresenter.bmiInteractor = new BmiInteractor();
      neoHealthOnyxMeasurementPresenter.userDetails = createUserDetails();
      // The activity and the presenter each get user details from separate createUserDetails()
      // calls.
      neoHealthOnyxMeasurementActivity.presenter = neoHealthOnyxMeasurementPresenter;
      neoHealthOnyxMeasurementActivity.userDetails = createUserDetails();
    }

    /**
     * Wires the schedule event detail screen. This is the largest graph here, covering event
     * retrieval, club event sync, heart rate devices and cardio sessions.
     */
    @Override
    public final void injectScheduleEventDetailActivity(
        ScheduleEventDetailActivity scheduleEventDetailActivity) {
      scheduleEventDetailActivity.imageLoader = createImageLoader();
      scheduleEventDetailActivity.userDetails = createUserDetails();
      ScheduleEventDetailPresenter scheduleEventDetailPresenter = new ScheduleEventDetailPresenter();
      scheduleEventDetailPresenter.lifecycle = lifecycleProvider.get();
      ScheduleEventRetrieveInteractor scheduleEventRetrieveInteractor = new ScheduleEventRetrieveInteractor();
      scheduleEventRetrieveInteractor.scheduleRequester = createScheduleRequester();
      ScheduleEventMapper scheduleEventMapper = new ScheduleEventMapper();
      scheduleEventMapper.activityDefinitionRepository = createActivityDefinitionRepository();
      scheduleEventRetrieveInteractor.scheduleEventMapper = scheduleEventMapper;
      scheduleEventDetailPresenter.scheduleEventRetrieveInteractor = scheduleEventRetrieveInteractor;
      scheduleEventDetailPresenter.userDetails = createUserDetails();
      scheduleEventDetailPresenter.clubFeatures = createClubFeatures();
      ClubFeatureRepository clubFeatureRepository = new ClubFeatureRepository();
      clubFeatureRepository.clubFeatureMapper = new ClubFeatureMapper();
      scheduleEventDetailPresenter.clubFeatureRepository = clubFeatureRepository;
      // The sync task downloads club events through its own FitnessApiClient, which is built on a
      // new MonolithRetrofitFactory from getMonolithRetrofitFactory().
      ClubEventSyncTask clubEventSyncTask = new ClubEventSyncTask();
      DownloadClubEvents downloadClubEvents = new DownloadClubEvents();
      ClubEventRequester clubEventRequester = new ClubEventRequester();
      clubEventRequester.clubEventMapper = new ClubEventMapper();
      FitnessApiClient fitnessApiClient = new FitnessApiClient();
      fitnessApiClient.retrofitFactory = getMonolithRetrofitFactory();
      clubEventRequester.fitnessApiClient = fitnessApiClient;
      downloadClubEvents.clubEventRequester = clubEventRequester;
      downloadClubEvents.clubEventDataMapper = new ClubEventDataMapper();
      downloadClubEvents.userDetails = createUserDetails();
      downloadClubEvents.reminderNotificationController = createReminderNotificationController();
      clubEventSyncTask.downloadClubEvents = downloadClubEvents;
      clubEventSyncTask.syncPermissionInteractor = buildSyncPermissionInteractor();
      scheduleEventDetailPresenter.clubEventSyncTask = clubEventSyncTask;
      scheduleEventDetailPresenter.syncWorkerManager = buildSyncWorkerManager();
      scheduleEventDetailPresenter.clubRepository = provideClubRepository();
      scheduleEventDetailPresenter.clubRequester = provideClubRequester();
      scheduleEventDetailPresenter.calorieCalculator = createActivityCalorieCalculator();
      scheduleEventDetailPresenter.navigator = createNavigator();
      scheduleEventDetailPresenter.analyticsInteractor = createAnalyticsInteractor();
      scheduleEventDetailPresenter.networkDetector = provideNetworkDetector();
      scheduleEventDetailPresenter.externalActionHandler = createExternalActionHandler();
      // Builds a full, separate Bluetooth heart rate graph for this presenter on every injection.
      scheduleEventDetailPresenter.bluetoothDeviceHeartRateInteractor = getBluetoothDeviceHeartRateInteractor();
      // The helper, the presenter and the heart rate session interactor each read activityProvider
      // separately.
      HeartRateSessionStateHelper heartRateSessionStateHelper = new HeartRateSessionStateHelper();
      heartRateSessionStateHelper.activity = this.activityProvider.get();
      scheduleEventDetailPresenter.heartRateSessionStateHelper = heartRateSessionStateHelper;
      scheduleEventDetailPresenter.activity = this.activityProvider.get();
      scheduleEventDetailPresenter.navigatorExternalDevices = createNavigatorExternalDevices();
      scheduleEventDetailPresenter.heartRateCardioSessionInteractor = createHeartRateCardioSessionInteractor();
      scheduleEventDetailPresenter.gpsCardioSessionInteractor = createGpsCardioSessionInteractor();
      scheduleEventDetailPresenter.activityRepository = createActivityRepository();
      createImageLoader();
      scheduleEventDetailPresenter.activityDataMapper = createActivityDataMapper();
      ScheduleEventHeartRateSessionRetrieveInteractor scheduleEventHeartRateSessionRetrieveInteractor = new ScheduleEventHeartRateSessionRetrieveInteractor();
      scheduleEventHeartRateSessionRetrieveInteractor.activity = this.activityProvider.get();
      scheduleEventDetailPresenter.scheduleEventHeartRateSessionRetrieveInteractor = scheduleEventHeartRateSessionRetrieveInteractor;
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      scheduleEventDetailPresenter.resourceRetriever = resourceRetriever;
      scheduleEventDetailPresenter.durationFormatter = createDurationFormatter();
      scheduleEventDetailPresenter.permissionChecker = createPermissionChecker();
      scheduleEventDetailPresenter.neoHealthBeat = createNeoHealthBeat();
      // The presenter is complete before it is assigned. The fields after this line belong to the
      // activity.
      scheduleEventDetailActivity.presenter = scheduleEventDetailPresenter;
      scheduleEventDetailActivity.dialogFactory = createDialogFactory();
      Preconditions.c(applicationComponent.primaryColor());
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      scheduleEventDetailActivity.accentColor = accentColor;
      scheduleEventDetailActivity.dateFormatter = new DateFormatter();
      scheduleEventDetailActivity.permissionRequester = createPermissionRequester();
      // The activity's training navigator comes from a separate navigator call, not the
      // presenter's.
      Navigator navigator = createNavigator();
      scheduleEventDetailActivity.trainingNavigator = navigator;
    }

    /**
     * Each call returns a new repository with a new mapper. Repositories are never shared between
     * callers.
     */
    public final BodyMetricDefinitionRepository getBodyMetricDefinitionRepository() {
      BodyMetricDefinitionRepository bodyMetricDefinitionRepository = new BodyMetricDefinitionRepository();
      bodyMetricDefinitionRepository.mapper = new BodyMetricDefinitionMapper();
      return bodyMetricDefinitionRepository;
    }

    /**
     * Builds a Retrofit factory for the platform API from the platform URL, user credentials and
     * act-as-other-account providers, a certificate transparency provider and app information.
     */
    public final MonolithRetrofitFactory getMonolithRetrofitFactory() {
      MonolithRetrofitFactory monolithRetrofitFactory = new MonolithRetrofitFactory();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PlatformUrl platformUrl = applicationComponent.platformUrl();
      Preconditions.c(platformUrl);
      monolithRetrofitFactory.platformUrl = platformUrl;
      monolithRetrofitFactory.userCredentialsProvider = createUserCredentialsProvider();
      monolithRetrofitFactory.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      // A new CertificateTransparencyProvider is made per factory. Nothing here shares one between
      // factories.
      monolithRetrofitFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      monolithRetrofitFactory.appInformationProvider = new AppInformationProvider();
      // The factory takes the application context, not the activity context, so it does not hold
      // on to a screen.
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      monolithRetrofitFactory.context = context;
      return monolithRetrofitFactory;
    }

    /**
     * Same base wiring as injectWebPageActivity, plus club features, user details and a navigator.
     */
    @Override
    public final void injectFitzoneWebPageActivity(FitzoneWebPageActivity fitzoneWebPageActivity) {
      fitzoneWebPageActivity.presenter = createWebPagePresenter();
      fitzoneWebPageActivity.externalActionHandler = createExternalActionHandler();
      fitzoneWebPageActivity.permissionRequester = createPermissionRequester();
      fitzoneWebPageActivity.keyboardHelper = new AdjustResizeKeyboardHelper();
      fitzoneWebPageActivity.clubFeatures = createClubFeatures();
      fitzoneWebPageActivity.userDetails = createUserDetails();
      Navigator navigator = createNavigator();
      fitzoneWebPageActivity.navigator = navigator;
    }

    /**
     * Wires the CMA access screen. The presenter takes the application context, while the activity
     * gets the keyboard controller, a dialog factory and the keyboard helper.
     */
    @Override
    public final void injectCmaAccessActivity(CmaAccessActivity cmaAccessActivity) {
      CmaAccessPresenter cmaAccessPresenter = new CmaAccessPresenter();
      cmaAccessPresenter.navigator = createNavigator();
      cmaAccessPresenter.accessView = createAccessView();
      cmaAccessPresenter.accessPresenter = createAccessPresenter();
      cmaAccessPresenter.analyticsInteractor = createAnalyticsInteractor();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      cmaAccessPresenter.resourceRetriever = resourceRetriever;
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      cmaAccessPresenter.context = context;
      // The presenter is assigned before the activity's own fields are set.
      cmaAccessActivity.presenter = cmaAccessPresenter;
      createImageLoader();
      createUserDetails();
      SoftKeyboardController softKeyboardController = applicationComponent.softKeyboardController();
      Preconditions.c(softKeyboardController);
      cmaAccessActivity.softKeyboardController = softKeyboardController;
      createDeeplinkHandler();
      Activity hostActivity = activityProvider.get();
      cmaAccessActivity.dialogFactory = createDialogFactory();
      Preconditions.c(applicationComponent.accentColor());
      cmaAccessActivity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Builds a body metric factory with a unit converter, user details and a new definition
     * repository. It is used by the Onyx measurement mapper.
     */
    public final BodyMetricFactory getBodyMetricFactory() {
      BodyMetricFactory bodyMetricFactory = new BodyMetricFactory();
      bodyMetricFactory.unitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyMetricFactory.userDetails = createUserDetails();
      bodyMetricFactory.definitionRepository = getBodyMetricDefinitionRepository();
      return bodyMetricFactory;
    }
  }
}
