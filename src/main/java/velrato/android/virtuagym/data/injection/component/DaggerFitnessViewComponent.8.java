package velrato.android.virtuagym.data.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.elralor.UnusedElraLorRepository;
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.domain.api.message.requester.MessageRequester;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.ibanvalidation.IbanValidationRequester;
import velrato.android.common.domain.model.message.MessageMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.card.base.DoubleButtonActionCard;
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText;
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter;
import velrato.android.common.presentation.widget.image.BrandAwareImageView;
import velrato.android.common.presentation.widget.search.SearchBar;
import velrato.android.common.presentation.widget.tabbutton.BrandAwareFilledSelectionButton;
import velrato.android.common.presentation.widget.text.BrandAwareTextView;
import velrato.android.features.achievements.presentation.widget.AchievementDialog;
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.widget.habitplanoverview.presenter.HabitPlanOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget;
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetContent;
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter;
import velrato.android.features.vod.presentation.widget.videocollection.presenter.VideoWorkoutCollectionPresenter;
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;
import velrato.android.virtuagym.domain.db.notification.NotificationRepository;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.presentation.adapter.workoutcompact.CreateWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubNameHeader;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm;
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenItemHeaderDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus;
import velrato.android.virtuagym.presentation.screen.onboarding.level.view.StepSlider;
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileFollowInteractor;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileLikeInteractor;
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.HomeMeHeaderPresenter;
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.UserProfileHeaderItemPresenter;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.HomeMeHeaderView;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderView;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemMapper;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemRepository;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryModel;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateClientBus;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCard;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.presenter.ActivityLibraryCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.view.ActivityLibraryCard;
import velrato.android.virtuagym.presentation.widget.dialog.EditMaxHeartRateDialog;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.model.DiscoverWorkoutsInteractor;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.presenter.WorkoutsCardPresenter;
import velrato.android.virtuagym.presentation.widget.discoverworkouts.view.WorkoutsCard;
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder;

/**
 * Dagger-generated component that fills the fields of views, view holders and dialogs from the
 * application-wide component and the view-scoped modules.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {

  /**
   * Every dependency here is read from applicationComponent or built on the spot per call, so no
   * object is cached in this component between inject calls.
   */
  public static final class FitnessViewComponentImpl implements FitnessViewComponent {
    /**
     * Supplies the app-wide values such as colors, context, URL and resource lookups; set once by
     * Builder.build and never replaced.
     */
    public final ApplicationComponent applicationComponent;

    /**
     * Gives the lifecycle and activity of the screen that owns the views this component injects.
     */
    public final ViewModule viewModule;

    public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    public final FitnessProgressModule fitnessProgressModule;

    @Override
    public final void injectClubNameHeader(ClubNameHeader header) {
      header.imageLoader = createImageLoader();
    }

    @Override
    public final void injectHeartRateZoneInfoBottomSheetContent(
        HeartRateZoneInfoBottomSheetContent content) {
      content.userDetails = createUserDetails();
    }

    @Override
    public final void injectActivityLibraryCard(ActivityLibraryCard card) {
      // The value is passed to Preconditions.c before it is assigned, and this pattern repeats for
      // every applicationComponent value below.
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      card.accentColor = color;
      // Each card gets its own new presenter, so two cards never share presenter state.
      ActivityLibraryCardPresenter presenter = new ActivityLibraryCardPresenter();
      // Binds the presenter to the lifecycle of the screen given by viewModule, not to the
      // application.
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.navigator = createNavigator();
      card.presenter = presenter;
    }

    @Override
    public final void injectSearchBar(SearchBar bar) {
      // Local copy of the field so the three lookups below read the same component reference.
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.c(color);
      bar.primaryColor = color;
      DimensionConverter converter = applicationComponent.dimensionConverter();
      Preconditions.c(converter);
      bar.dimensionConverter = converter;
      SoftKeyboardController controller = applicationComponent.softKeyboardController();
      Preconditions.c(controller);
      bar.softKeyboardController = controller;
    }

    /**
     * Each call returns a new ImageLoader, so every view that calls this holds its own instance.
     * Context and platform URL are read fresh from applicationComponent on each call.
     */
    public final ImageLoader createImageLoader() {
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.context();
      Preconditions.c(context);
      // The context is passed through the constructor, while platformUrl is set as a field
      // afterwards. The loader has no URL until line 145 runs.
      ImageLoader loader = new ImageLoader(context);
      PlatformUrl url = applicationComponent.platformUrl();
      Preconditions.c(url);
      loader.platformUrl = url;
      return loader;
    }

    @Override
    public final void injectCustomHomeScreenItemHeaderViewHolder(
        CustomHomeScreenItemHeaderDelegateAdapter.ViewHolder holder) {
      holder.imageLoader = createImageLoader();
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.c(color);
      holder.primaryColor = color;
    }

    @Override
    public final void injectEditMaxHeartRateDialog(EditMaxHeartRateDialog dialog) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      dialog.accentColor = color;
      DimensionConverter converter = applicationComponent.dimensionConverter();
      Preconditions.c(converter);
      dialog.dimensionConverter = converter;
      dialog.userDetails = createUserDetails();
    }

    @Override
    public final void injectHabitPlanOverviewWidget(HabitPlanOverviewWidget widget) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      widget.accentColor = color;
      // The presenter's lifecycle and the navigator's activity both come from the same viewModule.
      // Both are therefore tied to the one screen this component was built for.
      HabitPlanOverviewWidgetPresenter presenter = new HabitPlanOverviewWidgetPresenter();
      ViewModule viewModule = this.viewModule;
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      // A new navigator is built here for each widget rather than taken from a shared instance.
      NavigatorHabits habits = new NavigatorHabits();
      habits.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
      presenter.navigator = habits;
      presenter.habitInteractor = provideHabitInteractor();
      widget.presenter = presenter;
      widget.clubFeatures = createClubFeatures();
    }

    @Override
    public final void injectUserProfileHeaderView(UserProfileHeaderView view) {
      // Fields are set on the presenter before it is handed to the view at line 204, so the view
      // only ever sees a presenter that is fully filled in.
      UserProfileHeaderItemPresenter presenter = new UserProfileHeaderItemPresenter();
      presenter.userProfileBus = new UserProfileBus();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      presenter.userDetails = createUserDetails();
      // The follow and like interactors each get their own requester from separate
      // createUserProfileRequester calls; they do not share one.
      UserProfileFollowInteractor followInteractor = new UserProfileFollowInteractor();
      followInteractor.userProfileRequester = createUserProfileRequester();
      presenter.followInteractor = followInteractor;
      UserProfileLikeInteractor likeInteractor = new UserProfileLikeInteractor();
      likeInteractor.userProfileRequester = createUserProfileRequester();
      presenter.likeInteractor = likeInteractor;
      presenter.navigator = createNavigator();
      presenter.clubFeatures = createClubFeatures();
      // A new BlockUserInteractor is made for every header view.
      presenter.blockUserInteractor = new BlockUserInteractor();
      view.presenter = presenter;
      view.imageLoader = createImageLoader();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      view.accentColor = color;
    }

    @Override
    public final void injectBrandAwareTextView(BrandAwareTextView view) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      view.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      view.primaryColor = primaryColor;
    }

    @Override
    public final void injectBrandAwareFilledSelectionButton(BrandAwareFilledSelectionButton button) {
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.c(color);
      button.primaryColor = color;
    }

    @Override
    public final void injectCollectionWidget(VideoWorkoutCollectionWidget widget) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      widget.accentColor = color;
      // Of this presenter's fields, only lifecycle is set here.
      VideoWorkoutCollectionPresenter presenter = new VideoWorkoutCollectionPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      createUserDetails();
      widget.presenter = presenter;
      widget.userDetails = createUserDetails();
      widget.clubFeatures = createClubFeatures();
    }

    @Override
    public final void injectStepSlider(StepSlider slider) {
      PrimaryColor color = applicationComponent.primaryColor();
      Preconditions.c(color);
      slider.primaryColor = color;
    }

    /**
     * Builds a requester with both an apiClient and a retrofitApiClient. Each comes from its own
     * factory call, made once per requester.
     */
    public final MessageRequester createMessageRequester() {
      MessageRequester requester = new MessageRequester();
      requester.apiClient = createApiClient();
      requester.messageMapper = new MessageMapper();
      requester.responseParser = new UserCompactApiResponseParser();
      requester.userCompactMapper = new UserCompactMapper();
      requester.userDetails = createUserDetails();
      requester.retrofitApiClient = createRetrofitApiClient();
      return requester;
    }

    @Override
    public final void injectBrandAwareImageView(BrandAwareImageView view) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      view.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      view.primaryColor = primaryColor;
    }

    @Override
    public final void injectTrainingDetailsActivityItemViewHolder(
        TrainingDetailsActivityItemViewHolder holder) {
      holder.imageLoader = createImageLoader();
      ApplicationComponent applicationComponent = this.applicationComponent;
      Preconditions.c(applicationComponent.durationFormatter());
      holder.durationFormatter = provideDurationFormatter();
      Preconditions.c(applicationComponent.dimensionConverter());
    }

    @Override
    public final void injectGraphItemViewHolder(
        ProgressDetailGraphItemDelegateAdapter.ViewHolder holder) {
      // The y-axis formatter and the delta formatter each get their own provideDurationFormatter
      // result.
      ChartYAxisDurationFormatter yAxisFormatter = new ChartYAxisDurationFormatter();
      yAxisFormatter.durationFormatter = provideDurationFormatter();
      holder.yAxisDurationFormatter = yAxisFormatter;
      holder.valueUnitFormatter = createBodyMetricValueUnitFormatter();
      DeltaValueFormatter deltaFormatter = new DeltaValueFormatter();
      deltaFormatter.durationFormatter = provideDurationFormatter();
      // The delta formatter and the holder each get a converter from a separate
      // createBodyMetricUnitSystemConverter call (lines 290 and 298).
      deltaFormatter.unitSystemConverter = createBodyMetricUnitSystemConverter();
      holder.deltaValueFormatter = deltaFormatter;
      holder.dateFormatter = new DateFormatter();
      createUserDetails();
      createAnalyticsInteractor();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      holder.accentColor = color;
      holder.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
    }

    @Override
    public final void injectDialog(AchievementDialog dialog) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      dialog.accentColor = color;
      DimensionConverter converter = applicationComponent.dimensionConverter();
      Preconditions.c(converter);
      dialog.dimensionConverter = converter;
      createImageLoader();
    }

    /**
     * Builds the networking factory together with a new UserCredentialsProvider each time. The
     * factory and the provider each read applicationContext separately.
     */
    public final MicroservicesNetworkingFactory createMicroservicesNetworkingFactory() {
      MicroservicesNetworkingFactory factory = new MicroservicesNetworkingFactory();
      factory.userDetails = createUserDetails();
      ApplicationComponent applicationComponent = this.applicationComponent;
      // Reads applicationContext, not context as createImageLoader does.
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      factory.context = context;
      // This provider is separate from the one made in createMonolithRetrofitFactory; the two
      // factories never share credentials provider instances.
      UserCredentialsProvider provider = new UserCredentialsProvider();
      provider.userDetails = createUserDetails();
      Context providerContext = applicationComponent.applicationContext();
      Preconditions.c(providerContext);
      provider.context = providerContext;
      factory.userCredentialsProvider = provider;
      factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      factory.appInformationProvider = new AppInformationProvider();
      factory.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      return factory;
    }

    @Override
    public final void injectCoachClientBankForm(CoachClientBankForm form) {
      // Only lifecycle and the IBAN requester are set on this presenter; the requester is new for
      // each form.
      ClientBankInfoPresenter presenter = new ClientBankInfoPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.ibanValidationRequester = new IbanValidationRequester();
      form.presenter = presenter;
    }

    @Override
    public final void injectHomeMeHeaderView(HomeMeHeaderView view) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      view.accentColor = color;
      HomeMeHeaderPresenter presenter = new HomeMeHeaderPresenter();
      presenter.profilePickerBus = new ProfilePickerBus();
      presenter.userDetails = createUserDetails();
      presenter.navigator = createNavigator();
      presenter.clubFeatures = createClubFeatures();
      // The notification repository and its mapper are created here per header view, not shared
      // across views.
      NotificationRepository repository = new NotificationRepository();
      repository.notificationMapper = new NotificationMapper();
      presenter.notificationRepository = repository;
      view.presenter = presenter;
      view.imageLoader = createImageLoader();
    }

    @Override
    public final void injectCompactWorkoutActionViewHolder(
        CreateWorkoutDelegateAdapter.CompactWorkoutActionViewHolder holder) {
      holder.workoutBus = new WorkoutBus();
      Preconditions.c(applicationComponent.accentColor());
    }

    @Override
    public final void injectActivateCoachClientCard(ActivateCoachClientCard card) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      card.accentColor = color;
      ActivateCoachClientCardPresenter presenter = new ActivateCoachClientCardPresenter();
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      presenter.userDetails = createUserDetails();
      presenter.coachClientRepository = createCoachClientRepository();
      presenter.activateClientBus = new ActivateClientBus();
      createAnalyticsInteractor();
      card.presenter = presenter;
    }

    /**
     * Mirrors createMicroservicesNetworkingFactory, but also sets platformUrl. Context is read
     * twice: once for the credentials provider and once for the factory itself.
     */
    public final MonolithRetrofitFactory createMonolithRetrofitFactory() {
      MonolithRetrofitFactory factory = new MonolithRetrofitFactory();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PlatformUrl url = applicationComponent.platformUrl();
      Preconditions.c(url);
      factory.platformUrl = url;
      // A new credentials provider is made for each factory built here.
      UserCredentialsProvider provider = new UserCredentialsProvider();
      provider.userDetails = createUserDetails();
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      provider.context = context;
      factory.userCredentialsProvider = provider;
      factory.actAsOtherAccountProvider = createActAsOtherAccountProvider();
      factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      factory.appInformationProvider = new AppInformationProvider();
      Context factoryContext = applicationComponent.applicationContext();
      Preconditions.c(factoryContext);
      factory.context = factoryContext;
      return factory;
    }

    @Override
    public final void injectStreamItemBaseViewHolder(StreamItemBaseViewHolder holder) {
      // Each call gets its own deeplink handler, presenter and report presenter from separate
      // factory calls.
      holder.deeplinkHandler = createDeeplinkHandler();
      holder.imageLoader = createImageLoader();
      holder.userDetails = createUserDetails();
      holder.clubFeatures = createClubFeatures();
      holder.presenter = createStreamItemBasePresenter();
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      holder.accentColor = color;
      holder.reportPresenter = createReportPresenter();
    }

    @Override
    public final void injectRoundedCornersInputEditText(RoundedCornersInputEditText text) {
      text.dialogFactory = provideDialogFactory();
    }

    @Override
    public final void injectDoubleButtonActionCard(DoubleButtonActionCard card) {
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      card.accentColor = color;
    }

    @Override
    public final void injectWorkoutsCard(WorkoutsCard card) {
      // Local copies of both fields keep every lookup in this long build on the same component and
      // module references.
      ApplicationComponent applicationComponent = this.applicationComponent;
      AccentColor color = applicationComponent.accentColor();
      Preconditions.c(color);
      card.accentColor = color;
      WorkoutsCardPresenter presenter = new WorkoutsCardPresenter();
      ViewModule viewModule = this.viewModule;
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.providesLifecycle(viewModule);
      // The interactor's plan definition chain is built inside out. Mapper, then repository, then
      // interactor are each finished before being attached to their parent.
      DiscoverWorkoutsInteractor interactor = new DiscoverWorkoutsInteractor();
      UnusedElraLorRepository elraLorRepository = new UnusedElraLorRepository();
      ElraLorMapper elraLorMapper = new ElraLorMapper();
      elraLorMapper.activityMapper = createActivityMapper();
      // Three separate resourceRetriever lookups follow, one each for the plan mapper, the preview
      // mapper and the history item mapper.
      ResourceRetriever planResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(planResourceRetriever);
      elraLorMapper.resourceRetriever = planResourceRetriever;
      elraLorRepository.elraLorMapper = elraLorMapper;
      interactor.elraLorRepository = elraLorRepository;
      WorkoutPreviewListItemMapper previewMapper = new WorkoutPreviewListItemMapper();
      ResourceRetriever previewResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(previewResourceRetriever);
      previewMapper.resourceRetriever = previewResourceRetriever;
      interactor.workoutPreviewListItemMapper = previewMapper;
      interactor.userDetails = createUserDetails();
      interactor.clubFeatures = createClubFeatures();
      presenter.discoverWorkoutsInteractor = interactor;
      presenter.navigator = createNavigator();
      presenter.userDetails = createUserDetails();
      // The workout history model is assembled the same way: item mapper into repository, and
      // repository into model.
      WorkoutHistoryModel model = new WorkoutHistoryModel();
      WorkoutHistoryItemRepository historyItemRepository = new WorkoutHistoryItemRepository();
      WorkoutHistoryItemMapper historyItemMapper = new WorkoutHistoryItemMapper();
      ResourceRetriever historyResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(historyResourceRetriever);
      historyItemMapper.resourceRetriever = historyResourceRetriever;
      historyItemRepository.itemMapper = historyItemMapper;
      model.itemRepository = historyItemRepository;
      new ActivityDataMapper().activityMapper = createActivityMapper();
      model.userDetails = createUserDetails();
      presenter.workoutHistoryModel = model;
      ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
      presenter.analyticsInteractor = createAnalyticsInteractor();
      card.presenter = presenter;
      card.userDetails = createUserDetails();
      card.clubFeatures = createClubFeatures();
      card.becomeProController = createBecomeProController();
      // A new FirebaseRemoteConfigInteractor is made for every card.
      card.firebaseRemoteConfigInteractor = new FirebaseRemoteConfigInteractor();
    }

    /**
     * Each device object gets its own package manager, resource retriever and club feature values,
     * read from applicationComponent at the time of the call.
     */
    public final MyzoneDevice createMyzoneDevice() {
      MyzoneDevice device = new MyzoneDevice();
      device.clubFeatures = createClubFeatures();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PackageManager manager = applicationComponent.packageManager();
      Preconditions.c(manager);
      device.packageManager = manager;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      device.resourceRetriever = retriever;
      device.userDetails = createUserDetails();
      return device;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void dispose() {
    }
  }

  /**
   * Modules are set directly on the public fields before build is called. Each build call creates
   * one component.
   */
  public static final class Builder {
    public ViewModule viewModule;

    public FitnessProgressModule fitnessProgressModule;

    public FitnessLibraryNavigationModule fitnessLibraryNavigationModule;

    public ApplicationComponent applicationComponent;

    public final FitnessViewComponent build() {
      // viewModule has no default and must be set before build. Passing it to Preconditions.a at
      // this point happens before any defaults are filled in.
      Preconditions.a(ViewModule.class, viewModule);
      // If the two optional modules are left null, each is replaced with a new instance. This
      // writes the default back into the builder field, so a later build reuses it.
      if (fitnessProgressModule == null) {
        fitnessProgressModule = new FitnessProgressModule();
      }
      if (fitnessLibraryNavigationModule == null) {
        fitnessLibraryNavigationModule = new FitnessLibraryNavigationModule();
      }
      // applicationComponent, like viewModule, gets no default here and must come from the caller.
      Preconditions.a(ApplicationComponent.class, applicationComponent);
      // The constructor arguments are in the order viewModule, progress module, library navigation
      // module, application component. This differs from the field order of the component class.
      return new FitnessViewComponentImpl(viewModule, fitnessProgressModule, fitnessLibraryNavigationModule, applicationComponent);
    }
  }
}
