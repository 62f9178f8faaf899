package velrato.android.virtuagym.data.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository;
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper;
import velrato.android.coaching.domain.api.CoachApiClient;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.domain.asset.VideoClient;
import velrato.android.common.domain.asset.requester.VideoRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.db.club.ClubRepository;
import velrato.android.common.domain.db.clubmember.ClubMemberRepository;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.club.member.ClubMemberMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.button.BrandAwareFlatButton;
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget;
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog;
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton;
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout;
import velrato.android.features.achievements.presentation.widget.AchievementBadge;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerBus;
import velrato.android.ui.activity.presentation.widget.dialog.ActivityUIDialogFactory;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateLineGraph;
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalUriRetrieveInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalVideoDownloadInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityPlayerViewBus;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenter;
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;
import velrato.android.virtuagym.domain.api.FitnessApiClient;
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester;
import velrato.android.virtuagym.domain.model.challenge.ChallengeMapper;
import velrato.android.virtuagym.presentation.navigation.DeeplinkBus;
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler;
import velrato.android.virtuagym.presentation.screen.activity.editor.view.CardioEditorView;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model.MedicalInfoModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.MedicalInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.MedicalCard;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus;
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewItemViewHolder;
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardGroupItemDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemFactory;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper;
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.PieChartItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderItemDelegateAdapter;
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalPresenter;
import velrato.android.virtuagym.presentation.widget.activitystatisticstotal.ActivityStatisticsTotalView;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.model.BodyCompositionInteractor;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.presenter.BodyCompositionCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.model.WorkoutsCardRetrieveInteractor;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.presenter.WorkoutsLibraryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view.WorkoutsLibraryCard;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter.ConnectDisconnectWithCoachCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view.ConnectDisconnectWithCoachCard;
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder;

@DaggerGenerated
public final class DaggerFitnessViewComponent {
  /**
   * Each inject method fills the public fields of one view type. Values come from the application
   * component, from the view module, or are built fresh per call, and nothing is cached between
   * calls. The two fields are final, so a component instance stays bound to one application
   * component and one view module.
   */
  public static final class FitnessViewComponentImpl implements FitnessViewComponent {
    public final ApplicationComponent applicationComponent;
    public final ViewModule viewModule;

    /**
     * The presenter is created per view, so two statistics views never share presenter state. Its
     * lifecycle comes from the view module, tying it to the hosting screen.
     */
    @Override
    public final void inject(ActivityStatisticsTotalView view) {
      ActivityStatisticsTotalPresenter presenter = new ActivityStatisticsTotalPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.c(distanceUnit);
      presenter.distanceUnit = distanceUnit;
      presenter.distanceConverter = provideDistanceConverter();
      view.presenter = presenter;
    }

    @Override
    public final void inject(DaySelectorWidget widget) {
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      widget.accentColor = accentColor;
    }

    /**
     * Each view holder gets a new GroupOverviewBus, so holders do not share a bus instance.
     */
    @Override
    public final void inject(GroupOverviewItemViewHolder holder) {
      holder.imageLoader = createImageLoader();
      holder.groupOverviewBus = new GroupOverviewBus();
    }

    /**
     * Both values come from one local reference to the application component, so the dialog reads
     * accent color and dimension converter from the same source.
     */
    @Override
    public final void inject(RadioGroupDialog dialog) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      dialog.accentColor = accentColor;
      DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
      Preconditions.c(dimensionConverter);
      dialog.dimensionConverter = dimensionConverter;
    }

    /**
     * Builds a new requester on each call. It wires both the generic API client and a
     * FitnessApiClient, and the FitnessApiClient gets its retrofit factory from
     * createMonolithRetrofitFactory().
     */
    public final ChallengeRequester challengeRequester() {
      ChallengeRequester instance = new ChallengeRequester();
      instance.apiClient = createApiClient();
      instance.challengeMapper = new ChallengeMapper();
      FitnessApiClient fitnessApiClient = new FitnessApiClient();
      fitnessApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
      instance.fitnessApiClient = fitnessApiClient;
      return instance;
    }

    @Override
    public final void inject(WorkoutsLibraryCard card) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      card.accentColor = accentColor;
      // The presenter is assembled fully before it is stored on the card, so the card never sees a
      // partly wired presenter.
      WorkoutsLibraryCardPresenter presenter = new WorkoutsLibraryCardPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.navigator = createNavigator();
      WorkoutsCardRetrieveInteractor interactor = new WorkoutsCardRetrieveInteractor();
      // The plan definition repository and its mapper each receive their own
      // createActivityMapper() result rather than a shared one.
      ElraLorRepository elraLorRepository = new ElraLorRepository();
      ElraLorMapper elraLorMapper = new ElraLorMapper();
      elraLorMapper.activityMapper = createActivityMapper();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      elraLorMapper.resourceRetriever = resourceRetriever;
      elraLorRepository.elraLorMapper = elraLorMapper;
      ActivityRepository activityRepository = new ActivityRepository();
      activityRepository.activityMapper = createActivityMapper();
      elraLorRepository.activityRepository = activityRepository;
      // The repository gets its own ClubFeatures instance, separate from any other caller's.
      elraLorRepository.clubFeatures = clubFeatures();
      ClubSubscribedContentRepository subscribedContentRepository = new ClubSubscribedContentRepository();
      ClubSubscribedContentMapper subscribedContentMapper = new ClubSubscribedContentMapper();
      // Result is not used; the call is kept for its side effects.
      createUserDetails();
      subscribedContentRepository.mapper = subscribedContentMapper;
      subscribedContentRepository.userDetails = createUserDetails();
      elraLorRepository.clubSubscribedContentRepository = subscribedContentRepository;
      interactor.elraLorRepository = elraLorRepository;
      WorkoutPreviewListItemMapper listItemMapper = new WorkoutPreviewListItemMapper();
      ResourceRetriever listItemResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(listItemResourceRetriever);
      listItemMapper.resourceRetriever = listItemResourceRetriever;
      interactor.workoutPreviewListItemMapper = listItemMapper;
      presenter.retrieveInteractor = interactor;
      presenter.workoutBus = new WorkoutBus();
      card.presenter = presenter;
    }

    /**
     * The view takes user details from the component plus the primary brand color. It uses no
     * presenter.
     */
    @Override
    public final void inject(HeartRateGraphView view) {
      view.userDetails = createUserDetails();
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      view.primaryColor = primaryColor;
    }

    @Override
    public final void inject(YoutubeVideoView view) {
      view.imageLoader = createImageLoader();
      view.activity = ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
    }

    @Override
    public final void inject(DeviceConnectionBottomSheetContent content) {
      content.dialogFactory = provideDialogFactory();
      // Permission requests are bound to the hosting Activity from the view module, not to the
      // application context.
      PermissionRequester permissionRequester = new PermissionRequester();
      ViewModule viewModule = this.viewModule;
      permissionRequester.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
      content.permissionRequester = permissionRequester;
      // Each supported device kind gets its own object from a dedicated factory method, and the
      // content holds them all at once.
      content.neoHealthGo = createNeoHealthGo();
      content.neoHealthBeat = createNeoHealthBeat();
      content.neoHealthPulse = createNeoHealthPulse();
      content.garminDevice = provideGarminDevice();
      content.polarDevice = createPolarDevice();
      content.myzoneDevice = createMyzoneDevice();
      content.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      content.analyticsInteractor = createAnalyticsInteractor();
      content.bondInteractor = createBluetoothDeviceBondInteractor();
      content.heartRateInteractor = createBluetoothDeviceHeartRateInteractor();
      // The lifecycle is set last and comes from the same view module as the permission
      // requester's activity.
      content.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
    }

    /**
     * Builds a new ClubFeatures on every call. Callers that invoke this several times, such as
     * BodyCompositionCard, ConnectDisconnectWithCoachCard and the month calendar content, each get
     * a separate instance rather than one shared object.
     */
    public final ClubFeatures clubFeatures() {
      ClubFeatures instance = new ClubFeatures();
      Context context = applicationComponent.context();
      Preconditions.c(context);
      instance.context = context;
      instance.userDetails = createUserDetails();
      return instance;
    }

    @Override
    public final void inject(BrandAwareFilterButton button) {
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      button.primaryColor = primaryColor;
    }

    /**
     * Image loading, brand color and platform URL all come in here. The two values from the
     * application component come from a single local reference taken up front.
     */
    @Override
    public final void inject(AchievementBadge badge) {
      badge.imageLoader = createImageLoader();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      badge.primaryColor = primaryColor;
      PlatformUrl platformUrl = applicationComponent.platformUrl();
      Preconditions.c(platformUrl);
      badge.platformUrl = platformUrl;
    }

    @Override
    public final void inject(HeartRateLineGraph graph) {
      graph.userDetails = createUserDetails();
    }

    @Override
    public final void inject(WorkoutDetailHeaderItemDelegateAdapter.ViewHolder holder) {
      holder.activity = ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      holder.primaryColor = primaryColor;
    }

    /**
     * Returns a new repository with its own mapper chain on each call, so the DeeplinkHandler gets
     * a repository that no other caller shares.
     */
    public final ClubRepository clubRepository() {
      ClubRepository instance = new ClubRepository();
      ClubMapper clubMapper = new ClubMapper();
      clubMapper.clubFeatureMapper = new ClubFeatureMapper();
      ClubSubscribedContentMapper subscribedContentMapper = new ClubSubscribedContentMapper();
      // Result is not used; the call is kept for its side effects.
      createUserDetails();
      clubMapper.clubSubscribedContentMapper = subscribedContentMapper;
      instance.clubMapper = clubMapper;
      return instance;
    }

    /**
     * The medical card's presenter owns a model whose repository, data mapper and factory are all
     * new per injection.
     */
    @Override
    public final void inject(MedicalCard card) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      card.accentColor = accentColor;
      MedicalInfoPresenter presenter = new MedicalInfoPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      MedicalInfoModel model = new MedicalInfoModel();
      model.medicalInfoRepository = createMedicalInfoRepository();
      MedicalInfoDataMapper dataMapper = new MedicalInfoDataMapper();
      // The data mapper and the medical info factory each receive their own
      // createCoachClientRepository() result.
      dataMapper.coachClientRepository = createCoachClientRepository();
      dataMapper.medicalInfoMapper = new MedicalInfoMapper();
      model.dataMapper = dataMapper;
      // Result is not used; the call is kept for its side effects.
      createUserDetails();
      presenter.model = model;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      presenter.resourceRetriever = resourceRetriever;
      presenter.navigator = createNavigator();
      MedicalInfoFactory medicalInfoFactory = new MedicalInfoFactory();
      medicalInfoFactory.coachClientRepository = createCoachClientRepository();
      presenter.medicalInfoFactory = medicalInfoFactory;
      presenter.externalActionHandler = provideExternalActionHandler();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      card.presenter = presenter;
    }

    @Override
    public final void inject(BodyCompositionCard card) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      card.accentColor = accentColor;
      // A new SyncBus is created here for this presenter instead of taking one from the
      // application component.
      BodyCompositionCardPresenter presenter = new BodyCompositionCardPresenter();
      ViewModule viewModule = this.viewModule;
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.syncBus = new SyncBus();
      presenter.neoHealthOnyx = createNeoHealthOnyx();
      BodyCompositionInteractor interactor = new BodyCompositionInteractor();
      PieChartItemMapper pieChartItemMapper = new PieChartItemMapper();
      // The view module's context, not the application component's, feeds both the pie chart
      // mapper and the list item mapper below, so both format against the same view-scoped
      // context.
      Context context = viewModule.context;
      Preconditions.d(context);
      pieChartItemMapper.context = context;
      pieChartItemMapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      pieChartItemMapper.bodyMetricDefinitionRepository = createBodyMetricDefinitionRepository();
      interactor.pieChartItemMapper = pieChartItemMapper;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      interactor.resourceRetriever = resourceRetriever;
      BodyCompositionListItemMapper listItemMapper = new BodyCompositionListItemMapper();
      listItemMapper.context = context;
      listItemMapper.repository = createBodyMetricDefinitionRepository();
      listItemMapper.bodyMetricValueUnitFormatter = createBodyMetricValueUnitFormatter();
      // Result is not used; the call is kept for its side effects.
      createBodyMetricUnitSystemConverter();
      interactor.bodyCompositionListItemMapper = listItemMapper;
      interactor.listItemFactory = new BodyCompositionListItemFactory();
      interactor.bodyMetricValueUnitFormatter = createBodyMetricValueUnitFormatter();
      interactor.userDetails = createUserDetails();
      // The body metric mapper inside the repository gets its own unit system converter, separate
      // from the ones given to the interactor and the pie chart mapper.
      BodyMetricRepository bodyMetricRepository = new BodyMetricRepository();
      BodyMetricMapper bodyMetricMapper = new BodyMetricMapper();
      bodyMetricMapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyMetricRepository.mapper = bodyMetricMapper;
      interactor.bodyMetricRepository = bodyMetricRepository;
      interactor.definitionRepository = createBodyMetricDefinitionRepository();
      interactor.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
      presenter.bodyCompositionInteractor = interactor;
      presenter.userDetails = createUserDetails();
      presenter.navigator = createNavigator();
      card.presenter = presenter;
      // The card also keeps its own ClubFeatures and user details, separate from those given to
      // its presenter.
      card.clubFeatures = clubFeatures();
      card.userDetails = createUserDetails();
    }

    /**
     * The video view's presenter combines playback buses, a local URI lookup and a download path.
     * The buses are new per view.
     */
    @Override
    public final void inject(ActivityVideoView view) {
      ActivityVideoViewPresenter presenter = new ActivityVideoViewPresenter();
      ApplicationComponent applicationComponent = this.applicationComponent;
      // The presenter and the local URI interactor each take applicationContext(), while the video
      // requester below takes context(). These are two separate accessors on the application
      // component, so keep each caller on the one it uses now.
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      presenter.context = context;
      presenter.userDetails = createUserDetails();
      presenter.playerViewBus = new ActivityPlayerViewBus();
      presenter.playerBus = new ActivityPlayerBus();
      LocalUriRetrieveInteractor uriRetrieveInteractor = new LocalUriRetrieveInteractor();
      Context uriRetrieveContext = applicationComponent.applicationContext();
      Preconditions.c(uriRetrieveContext);
      uriRetrieveInteractor.context = uriRetrieveContext;
      presenter.localUriRetrieveInteractor = uriRetrieveInteractor;
      // The download chain is requester to client to resource retriever, with the requester also
      // holding the component's context().
      LocalVideoDownloadInteractor videoDownloadInteractor = new LocalVideoDownloadInteractor();
      VideoRequester videoRequester = new VideoRequester();
      VideoClient videoClient = new VideoClient();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(resourceRetriever);
      videoClient.resourceRetriever = resourceRetriever;
      videoRequester.videoClient = videoClient;
      Context requesterContext = applicationComponent.context();
      Preconditions.c(requesterContext);
      videoRequester.context = requesterContext;
      videoDownloadInteractor.videoRequester = videoRequester;
      presenter.localVideoDownloadInteractor = videoDownloadInteractor;
      ViewModule viewModule = this.viewModule;
      // Result is not used; the call is kept for its side effects.
      ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
      view.presenter = presenter;
      // The dialog factory assigned to the view is this locally built one, wired only with a
      // resource retriever. The provideDialogFactory() result further down is not what the view
      // receives.
      ActivityUIDialogFactory dialogFactory = new ActivityUIDialogFactory();
      Preconditions.d(viewModule.context);
      ResourceRetriever dialogResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(dialogResourceRetriever);
      dialogFactory.resourceRetriever = dialogResourceRetriever;
      // Result is not used; the call is kept for its side effects.
      provideDialogFactory();
      view.dialogFactory = dialogFactory;
      // The lifecycle and activity for the view come from the same view module captured above.
      view.imageLoader = createImageLoader();
      view.becomeProController = createBecomeProController();
      view.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      view.activity = ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
    }

    @Override
    public final void inject(NavigationFabItemHolder holder) {
      holder.userDetails = createUserDetails();
    }

    @Override
    public final void inject(GroupCardGroupItemDelegateAdapter.GroupCardGroupItemViewHolder holder) {
      holder.imageLoader = createImageLoader();
      holder.navigator = createNavigator();
    }

    /**
     * The keyboard controller comes from the application component, while the scroll helper is new
     * per view and the lifecycle is scoped to the view module.
     */
    @Override
    public final void inject(CardioEditorView view) {
      SoftKeyboardController softKeyboardController = applicationComponent.softKeyboardController();
      Preconditions.c(softKeyboardController);
      view.softKeyboardController = softKeyboardController;
      view.keyboardScrollViewHelper = new AdjustResizeKeyboardScrollViewHelper();
      view.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
    }

    @Override
    public final void inject(BrandAwareSwipeRefreshLayout layout) {
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      layout.accentColor = accentColor;
    }

    @Override
    public final void inject(velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarBottomSheetContent content) {
      content.userDetails = createUserDetails();
      content.dateFormatter = new DateFormatter();
      content.clubFeatures = clubFeatures();
    }

    /**
     * Builds a new DeeplinkHandler with its own navigator, bus, context and club repository on
     * each call.
     */
    public final DeeplinkHandler deeplinkHandler() {
      DeeplinkHandler instance = new DeeplinkHandler();
      instance.navigator = createNavigator();
      instance.foodAppNavigator = provideFoodAppNavigator();
      instance.externalActionHandler = provideExternalActionHandler();
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      instance.context = context;
      // A new DeeplinkBus is created per handler, so two handlers do not share a bus instance.
      instance.deeplinkBus = new DeeplinkBus();
      // Result is not used; the call is kept for its side effects.
      clubFeatures();
      instance.userDetails = createUserDetails();
      instance.clubRepository = clubRepository();
      return instance;
    }

    /**
     * The card and its presenter each receive their own createUserDetails() result, and so does
     * the club member repository inside the presenter.
     */
    @Override
    public final void inject(ConnectDisconnectWithCoachCard card) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      card.accentColor = accentColor;
      card.userDetails = createUserDetails();
      card.imageLoader = createImageLoader();
      ConnectDisconnectWithCoachCardPresenter presenter = new ConnectDisconnectWithCoachCardPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.userDetails = createUserDetails();
      // The coaches requester talks through a CoachApiClient whose retrofit factory comes from
      // createMonolithRetrofitFactory(), the same kind of factory the FitnessApiClient in
      // challengeRequester() uses.
      ClubMemberCoachesRequester coachesRequester = new ClubMemberCoachesRequester();
      CoachApiClient coachApiClient = new CoachApiClient();
      coachApiClient.monolithRetrofitFactory = createMonolithRetrofitFactory();
      coachesRequester.coachApiClient = coachApiClient;
      presenter.clubMemberCoachesRequester = coachesRequester;
      ClubMemberRepository clubMemberRepository = new ClubMemberRepository();
      clubMemberRepository.userDetails = createUserDetails();
      clubMemberRepository.mapper = new ClubMemberMapper();
      presenter.clubMemberRepository = clubMemberRepository;
      // Result is not used; the call is kept for its side effects.
      clubFeatures();
      presenter.coachDetailsBus = new CoachDetailsBus();
      card.presenter = presenter;
      DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
      Preconditions.c(dimensionConverter);
      card.dimensionConverter = dimensionConverter;
      card.dialogFactory = provideDialogFactory();
      // The card keeps a ClubFeatures instance of its own; the earlier clubFeatures() call in this
      // method is not the one assigned.
      card.clubFeatures = clubFeatures();
    }

    @Override
    public final void inject(BrandAwareFlatButton button) {
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      button.accentColor = accentColor;
    }
  }
}
