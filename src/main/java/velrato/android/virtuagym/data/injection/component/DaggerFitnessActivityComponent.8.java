package velrato.android.virtuagym.data.injection.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.db.planinstance.DeletePlanInstanceInteractor;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDurationInteractor;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper;
import velrato.android.coaching.domain.db.note.MemberNoteRepository;
import velrato.android.coaching.domain.model.note.MemberNoteMapper;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus;
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurementResponseDecoder;
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice;
import velrato.android.features.devices.presentation.heartratebox.HeartRateSessionStateHelper;
import velrato.android.ui.activity.domain.model.activity.MoveActivitiesInteractor;
import velrato.android.ui.activity.domain.model.activity.SelectionLinkableValidator;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.LinkedActivitiesListItemGrouper;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerPageModel;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemLinkInteractor;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemOrderInteractor;
import velrato.android.ui.activity.presentation.widget.activity.statistics.ActivityStatisticsInteractor;
import velrato.android.virtuagym.domain.api.portal.requester.PortalRequester;
import velrato.android.virtuagym.presentation.navigation.DeeplinkBus;
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler;
import velrato.android.virtuagym.presentation.screen.ant.presenter.CoachAntSessionPresenter;
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.model.ComposeNoteSaveInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.presenter.ComposeNotePresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity;
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus;
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachInteractor;
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.CoachOnboardingPresenter;
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.RegisterNewCoachPresenter;
import velrato.android.virtuagym.presentation.screen.coach.register.main.view.CoachOnboardingActivity;
import velrato.android.virtuagym.presentation.screen.diary.detail.ActivityDiaryDayBus;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayFuturePlanDayRemoveInteractor;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayInteractor;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayItemMapper;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayItemRepository;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayListItemPlanGrouper;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayMoveInteractor;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDaySelectInteractor;
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDaySelector;
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter;
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity;
import velrato.android.virtuagym.presentation.screen.diary.detail.view.menu.TrainingDetailBottomMenuPresenter;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemClickInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.presenter.DiaryPresenter;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity;
import velrato.android.virtuagym.presentation.screen.followers.presenter.UserFollowersPresenter;
import velrato.android.virtuagym.presentation.screen.followers.view.UserFollowersActivity;
import velrato.android.virtuagym.presentation.screen.measurement.measure.model.NeoHealthOnyxMeasureModel;
import velrato.android.virtuagym.presentation.screen.measurement.measure.model.NeoHealthOnyxSeMeasureModel;
import velrato.android.virtuagym.presentation.screen.measurement.measure.presenter.NeoHealthOnyxMeasurePresenter;
import velrato.android.virtuagym.presentation.screen.measurement.measure.view.NeoHealthOnyxMeasureActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.loading.presenter.LoadingIntakePresenter;
import velrato.android.virtuagym.presentation.screen.onboarding.loading.view.LoadingIntakeActivity;
import velrato.android.virtuagym.presentation.screen.onboarding.presenter.PostIntakeNavigator;
import velrato.android.virtuagym.presentation.screen.schedule.webview.FlexibleScheduleWebviewActivity;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper;

import javax.inject.Provider;

/**
 * Dagger component that builds the object graph for fitness activities. Each inject method
 * assembles a fresh presenter and its collaborators on every call, so two injections of the same
 * activity never share these instances unless a provider hands back a shared one.
 */
@DaggerGenerated
public final class DaggerFitnessActivityComponent {

  /**
   * Holds the application-level component plus the activity-scoped providers. Every inject method
   * writes into the target's fields and never reads them back, so it must run before the target
   * touches any of those fields.
   */
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    /**
     * Source of app-wide singletons such as resources, colors, the database and the session
     * handler. Every value read from it is checked with Preconditions.c before it is stored or
     * used.
     */
    public final ApplicationComponent fitnessApplicationComponent;

    /**
     * Supplies the Activity this component is bound to. It backs dialog factories, the statistics
     * view and the heart-rate session helper.
     */
    public Provider<Activity> provideActivityProvider;

    /**
     * Supplies the lifecycle that each presenter receives as viewLifecycle.
     */
    public Provider<Lifecycle> provideLifecycleProvider;

    /**
     * Builds the diary presenter and attaches it last, so the activity only sees a fully wired
     * presenter.
     */
    @Override
    public final void injectDiaryActivity(DiaryActivity diaryActivity) {
      DiaryPresenter presenter = new DiaryPresenter();
      presenter.viewLifecycle = provideLifecycleProvider.get();
      presenter.diaryItemInteractor = createDiaryItemInteractor();
      DiaryItemClickInteractor clickInteractor = new DiaryItemClickInteractor();
      clickInteractor.navigator = createNavigator();
      clickInteractor.activityRepository = createActivityRepository();
      clickInteractor.userDetails = createUserDetails();
      // The result is discarded, but the call still runs the factory's precondition checks, so a
      // missing accent color or resource retriever fails here.
      createDialogFactory();
      presenter.diaryItemClickInteractor = clickInteractor;
      // Built and discarded; only the construction side effects of the call remain.
      createNavigationFabInteractor();
      ConfirmationTextFactory confirmationTextFactory = new ConfirmationTextFactory();
      ApplicationComponent applicationComponent = this.fitnessApplicationComponent;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      // Fails immediately if the application component returns null, instead of leaving a null
      // field to fail later.
      Preconditions.c(resourceRetriever);
      confirmationTextFactory.resourceRetriever = resourceRetriever;
      presenter.confirmationTextFactory = confirmationTextFactory;
      // The repeated createUserDetails calls return values that nothing keeps; each one builds a
      // separate instance.
      createUserDetails();
      presenter.clubFeatures = createClubFeatures();
      createHabitWeekInteractor();
      createHabitCompletedDialogInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      createActivityBrowserResultSimpleHelper();
      createActivityEditableDataSaveInteractor();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.diaryEventItemInteractor = createDiaryEventItemInteractor();
      diaryActivity.presenter = presenter;
      createUserDetails();
      // Only the null check runs; the accent color is not stored anywhere by this method.
      Preconditions.c(applicationComponent.getAccentColor());
    }

    /**
     * Assembles a deeplink handler. It uses the Context from getContext, not
     * getApplicationContext, and creates a new DeeplinkBus each time, so callers do not share a
     * bus through this method.
     */
    public final DeeplinkHandler createDeeplinkHandler() {
      DeeplinkHandler handler = new DeeplinkHandler();
      handler.navigator = createNavigator();
      handler.foodAppNavigator = createFoodAppNavigator();
      handler.externalActionHandler = createExternalActionHandler();
      Context context = fitnessApplicationComponent.getContext();
      Preconditions.c(context);
      handler.context = context;
      handler.deeplinkBus = new DeeplinkBus();
      // Return value unused; club features are fetched again for other fields where needed.
      createClubFeatures();
      handler.userDetails = createUserDetails();
      handler.clubRepository = provideClubRepository();
      return handler;
    }

    /**
     * Builds the training details screen. The presenter and its many interactors are wired first,
     * then attached to the activity, and only after that are the activity's own fields set.
     */
    @Override
    public final void injectTrainingDetailsActivity(TrainingDetailsActivity trainingDetailsActivity) {
      TrainingDetailsPresenter presenter = new TrainingDetailsPresenter();
      presenter.viewLifecycle = provideLifecycleProvider.get();
      // A new bus is created per injection, so events posted here reach only subscribers of this
      // presenter's bus instance.
      presenter.diaryDayBus = new ActivityDiaryDayBus();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.moveToDateInteractor = new ActivityDiaryDayMoveInteractor();
      ActivityDiaryDayInteractor diaryDayInteractor = new ActivityDiaryDayInteractor();
      // The item repository needs a mapper, and the mapper needs formatters and settings, so they
      // are built from the inside out before assignment.
      ActivityDiaryDayItemRepository itemRepository = new ActivityDiaryDayItemRepository();
      ActivityDiaryDayItemMapper itemMapper = new ActivityDiaryDayItemMapper();
      ApplicationComponent applicationComponent = this.fitnessApplicationComponent;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.c(resourceRetriever);
      itemMapper.resourceRetriever = resourceRetriever;
      itemMapper.userDetails = createUserDetails();
      itemMapper.durationFormatter = createDurationFormatter();
      itemMapper.activityMapper = buildActivityMapper();
      itemMapper.trainingSettingsDisplayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
      itemMapper.clubFeatures = createClubFeatures();
      itemRepository.itemMapper = itemMapper;
      itemRepository.userDetails = createUserDetails();
      diaryDayInteractor.itemRepository = itemRepository;
      diaryDayInteractor.activityRepository = createActivityRepository();
      ActivityDiaryDayListItemPlanGrouper planGrouper = new ActivityDiaryDayListItemPlanGrouper();
      // Each component that needs a ResourceRetriever fetches and checks its own reference rather
      // than reusing the first one.
      ResourceRetriever planGrouperResourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.c(planGrouperResourceRetriever);
      planGrouper.resourceRetriever = planGrouperResourceRetriever;
      diaryDayInteractor.planGrouper = planGrouper;
      diaryDayInteractor.linkedActivitiesGrouper = new LinkedActivitiesListItemGrouper();
      diaryDayInteractor.userDetails = createUserDetails();
      presenter.diaryDayInteractor = diaryDayInteractor;
      presenter.navigator = createNavigator();
      presenter.navigatorExternalDevices = createNavigatorExternalDevices();
      ActivityDiaryDaySelectInteractor selectionInteractor = new ActivityDiaryDaySelectInteractor();
      selectionInteractor.activityInfoInteractor = createActivityInfoInteractor();
      selectionInteractor.activityInfoRepository = buildActivityInfoRepository();
      selectionInteractor.activityRepository = createActivityRepository();
      selectionInteractor.activityDefinitionRepository = createActivityDefinitionRepository();
      selectionInteractor.activityDataMapper = createActivityDataMapper();
      selectionInteractor.selector = new ActivityDiaryDaySelector();
      // Constructed and dropped; the validator actually used is the one created for the bottom
      // menu.
      new SelectionLinkableValidator();
      // Result unused; the plan instance repository is built again for planDeriver and for the
      // presenter.
      createPlanInstanceRepository();
      selectionInteractor.copyActivitiesInteractor = createCopyActivitiesInteractor();
      MoveActivitiesInteractor moveActivitiesInteractor = new MoveActivitiesInteractor();
      // The move interactor writes to the shared database handle, which must be non-null here.
      SQLiteDatabase database = applicationComponent.getDatabase();
      Preconditions.c(database);
      moveActivitiesInteractor.database = database;
      moveActivitiesInteractor.activityInfoRepository = buildActivityInfoRepository();
      moveActivitiesInteractor.activityCalorieCalculator = createActivityCalorieCalculator();
      moveActivitiesInteractor.activityDataMapper = createActivityDataMapper();
      // Both calls build objects that nothing keeps.
      createUserDetails();
      createActivityRepository();
      selectionInteractor.moveActivitiesInteractor = moveActivitiesInteractor;
      presenter.selectionInteractor = selectionInteractor;
      ActivityListItemOrderInteractor orderInteractor = new ActivityListItemOrderInteractor();
      orderInteractor.activityRepository = createActivityRepository();
      orderInteractor.activityDataMapper = createActivityDataMapper();
      presenter.activityListItemOrderInteractor = orderInteractor;
      presenter.qrScannerResultHandler = createQrScannerResultHandler();
      ConfirmationTextFactory confirmationTextFactory = new ConfirmationTextFactory();
      ResourceRetriever confirmationResourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.c(confirmationResourceRetriever);
      confirmationTextFactory.resourceRetriever = confirmationResourceRetriever;
      presenter.deletePlanInstanceConfirmationTextFactory = confirmationTextFactory;
      // Computes plan instance durations from the repository and mapper given here. A separate
      // instance is created inside createDeletePlanInstanceInteractor.
      PlanInstanceDurationInteractor planDeriver = new PlanInstanceDurationInteractor();
      planDeriver.planInstanceRepository = createPlanInstanceRepository();
      planDeriver.planInstanceDataMapper = new PlanInstanceDataMapper();
      // Result discarded; the mapper is only created.
      createActivityDataMapper();
      presenter.planDeriver = planDeriver;
      presenter.clubFeatures = createClubFeatures();
      presenter.userDetails = createUserDetails();
      presenter.habitCompletedDialogInteractor = createHabitCompletedDialogInteractor();
      presenter.habitWeekInteractor = createHabitWeekInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.activityEditableDataSaveInteractor = createActivityEditableDataSaveInteractor();
      presenter.activityMultipleSaveInteractor = createActivityMultipleSaveInteractor();
      // Return value unused.
      createActivityFactory();
      ActivityDiaryDayFuturePlanDayRemoveInteractor removeFuturePlanDayInteractor = new ActivityDiaryDayFuturePlanDayRemoveInteractor();
      removeFuturePlanDayInteractor.activityRepository = createActivityRepository();
      removeFuturePlanDayInteractor.userDetails = createUserDetails();
      removeFuturePlanDayInteractor.activityDataMapper = createActivityDataMapper();
      presenter.removeFuturePlanDayInteractor = removeFuturePlanDayInteractor;
      ActivityStatisticsInteractor statisticsInteractor = new ActivityStatisticsInteractor();
      statisticsInteractor.durationCalculator = new ActivityDurationCalculator();
      presenter.activityStatisticsInteractor = statisticsInteractor;
      // The Activity itself serves as the statistics view, so the target activity must be the one
      // this component's activity provider returns.
      presenter.activityStatisticsView = provideActivityProvider.get();
      TrainingDetailBottomMenuPresenter bottomMenuPresenter = new TrainingDetailBottomMenuPresenter();
      bottomMenuPresenter.selectionLinkableValidator = new SelectionLinkableValidator();
      ResourceRetriever bottomMenuResourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.c(bottomMenuResourceRetriever);
      bottomMenuPresenter.resourceRetriever = bottomMenuResourceRetriever;
      presenter.bottomMenuPresenter = bottomMenuPresenter;
      ActivityListItemLinkInteractor linkInteractor = new ActivityListItemLinkInteractor();
      linkInteractor.activityRepository = createActivityRepository();
      linkInteractor.activityDataMapper = createActivityDataMapper();
      // The link interactor gets its own order interactor, distinct from the one given to the
      // presenter at line 196, so the two share no state.
      ActivityListItemOrderInteractor linkOrderInteractor = new ActivityListItemOrderInteractor();
      linkOrderInteractor.activityRepository = createActivityRepository();
      linkOrderInteractor.activityDataMapper = createActivityDataMapper();
      linkInteractor.orderInteractor = linkOrderInteractor;
      presenter.activityListItemLinkInteractor = linkInteractor;
      ActivityPlayerPageModel playerPageModel = new ActivityPlayerPageModel();
      playerPageModel.activityInfoRepository = buildActivityInfoRepository();
      playerPageModel.activityDataMapper = createActivityDataMapper();
      playerPageModel.activityRepository = createActivityRepository();
      presenter.activityPlayerPageModel = playerPageModel;
      presenter.trainingSettingsDisplayDensityInteractor = createTrainingSettingsDisplayDensityInteractor();
      presenter.deletePlanInstanceInteractor = createDeletePlanInstanceInteractor();
      presenter.copyActivitiesInteractor = createCopyActivitiesInteractor();
      presenter.bluetoothDeviceHeartRateInteractor = getBluetoothDeviceHeartRateInteractor();
      presenter.diaryItemInteractor = createDiaryItemInteractor();
      presenter.imageLoader = createImageLoader();
      presenter.heartRateCardioSessionInteractor = createHeartRateCardioSessionInteractor();
      presenter.gpsCardioSessionInteractor = createGpsCardioSessionInteractor();
      HeartRateSessionStateHelper heartRateSessionStateHelper = new HeartRateSessionStateHelper();
      // The helper holds the Activity from the provider, which ties it to the activity's lifetime.
      heartRateSessionStateHelper.activity = provideActivityProvider.get();
      presenter.heartRateSessionStateHelper = heartRateSessionStateHelper;
      presenter.durationFormatter = createDurationFormatter();
      presenter.permissionChecker = createPermissionChecker();
      presenter.planInstanceRepository = createPlanInstanceRepository();
      presenter.neoHealthBeat = createNeoHealthBeat();
      trainingDetailsActivity.presenter = presenter;
      trainingDetailsActivity.navigator = createNavigator();
      // DateFormatter is created directly, with no dependencies.
      trainingDetailsActivity.dateFormatter = new DateFormatter();
      trainingDetailsActivity.dialogFactory = createDialogFactory();
      // The dimension converter, colors and session handler come from the application component
      // and are checked before assignment.
      DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
      Preconditions.c(dimensionConverter);
      trainingDetailsActivity.dimensionConverter = dimensionConverter;
      trainingDetailsActivity.imageLoader = createImageLoader();
      trainingDetailsActivity.userDetails = createUserDetails();
      AccentColor accentColor = applicationComponent.getAccentColor();
      Preconditions.c(accentColor);
      trainingDetailsActivity.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      Preconditions.c(primaryColor);
      trainingDetailsActivity.primaryColor = primaryColor;
      trainingDetailsActivity.analyticsInteractor = createAnalyticsInteractor();
      trainingDetailsActivity.permissionRequester = createPermissionRequester();
    }

    /**
     * Wires the ANT session screen. Its fields are set directly on the activity before the
     * presenter is built.
     */
    @Override
    public final void injectCoachAntSessionActivity(CoachAntSessionActivity coachAntSessionActivity) {
      coachAntSessionActivity.imageLoader = createImageLoader();
      ApplicationComponent applicationComponent = this.fitnessApplicationComponent;
      PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
      Preconditions.c(primaryColor);
      coachAntSessionActivity.primaryColor = primaryColor;
      AccentColor accentColor = applicationComponent.getAccentColor();
      Preconditions.c(accentColor);
      coachAntSessionActivity.accentColor = accentColor;
      // Unused call; club features are fetched again at line 298 for the presenter.
      createClubFeatures();
      coachAntSessionActivity.autoLoginUrlGenerator = createAutologinUrlGenerator();
      CoachAntSessionPresenter presenter = new CoachAntSessionPresenter();
      presenter.viewLifecycle = provideLifecycleProvider.get();
      // The presenter gets the application context, not the Activity, so it does not hold the
      // screen's context.
      Context context = applicationComponent.getApplicationContext();
      Preconditions.c(context);
      presenter.context = context;
      presenter.clubFeatures = createClubFeatures();
      presenter.navigator = createNavigator();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userDetails = createUserDetails();
      presenter.activityDefinitionRepository = createActivityDefinitionRepository();
      coachAntSessionActivity.presenter = presenter;
      coachAntSessionActivity.dialogFactory = createDialogFactory();
    }

    /**
     * The presenter is attached before the post-intake navigator is built. Neither depends on the
     * other in this method.
     */
    @Override
    public final void injectLoadingIntakeActivity(LoadingIntakeActivity loadingIntakeActivity) {
      LoadingIntakePresenter presenter = new LoadingIntakePresenter();
      presenter.viewLifecycle = provideLifecycleProvider.get();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      createClubFeatures();
      // Result discarded; the habit interactor used later comes from createPostIntakeNavigator.
      createHabitInteractor();
      loadingIntakeActivity.presenter = presenter;
      loadingIntakeActivity.postIntakeNavigator = createPostIntakeNavigator();
    }

    /**
     * Builds a plan instance deletion interactor. It receives its own duration deriver and two
     * separate plan instance repository instances.
     */
    public final DeletePlanInstanceInteractor createDeletePlanInstanceInteractor() {
      DeletePlanInstanceInteractor interactor = new DeletePlanInstanceInteractor();
      interactor.planInstanceDataMapper = new PlanInstanceDataMapper();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.userDetails = createUserDetails();
      interactor.activityRepository = createActivityRepository();
      PlanInstanceDurationInteractor deriver = new PlanInstanceDurationInteractor();
      deriver.planInstanceRepository = createPlanInstanceRepository();
      deriver.planInstanceDataMapper = new PlanInstanceDataMapper();
      // Created and dropped, like the matching call at line 209.
      createActivityDataMapper();
      interactor.deriver = deriver;
      interactor.planInstanceRepository = createPlanInstanceRepository();
      return interactor;
    }

    /**
     * Polar device wrapper. It needs the package manager, the resource retriever, club features
     * and user details, each non-null.
     */
    public final PolarDevice createPolarDevice() {
      PolarDevice device = new PolarDevice();
      device.clubFeatures = createClubFeatures();
      ApplicationComponent applicationComponent = this.fitnessApplicationComponent;
      PackageManager packageManager = applicationComponent.getPackageManager();
      Preconditions.c(packageManager);
      device.packageManager = packageManager;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.c(resourceRetriever);
      device.resourceRetriever = resourceRetriever;
      device.userDetails = createUserDetails();
      return device;
    }

    /**
     * Wires the followers list. It gets a new UserListBus and UserListItemMapper for each
     * injection.
     */
    @Override
    public final void injectUserFollowersActivity(UserFollowersActivity userFollowersActivity) {
      UserFollowersPresenter presenter = new UserFollowersPresenter();
      presenter.viewLifecycle = provideLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.userListBus = new UserListBus();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userProfileRequester = createUserProfileRequester();
      presenter.userListItemMapper = new UserListItemMapper();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      userFollowersActivity.presenter = presenter;
    }

    /**
     * Only the session handler and analytics are injected. The dimension converter is null-checked
     * but never stored.
     */
    @Override
    public final void injectFlexibleScheduleWebviewActivity(
        FlexibleScheduleWebviewActivity flexibleScheduleWebviewActivity) {
      ApplicationComponent applicationComponent = this.fitnessApplicationComponent;
      Preconditions.c(applicationComponent.getDimensionConverter());
      SessionHandler sessionHandler = applicationComponent.getSessionHandler();
      Preconditions.c(sessionHandler);
      flexibleScheduleWebviewActivity.sessionHandler = sessionHandler;
      flexibleScheduleWebviewActivity.analyticsInteractor = createAnalyticsInteractor();
    }

    /**
     * Wires both the Onyx and Onyx SE measurement models. Both get the application context, and
     * each model has its own controller.
     */
    @Override
    public final void injectNeoHealthOnyxMeasureActivity(
        NeoHealthOnyxMeasureActivity neoHealthOnyxMeasureActivity) {
      NeoHealthOnyxMeasurePresenter presenter = new NeoHealthOnyxMeasurePresenter();
      presenter.viewLifecycle = provideLifecycleProvider.get();
      NeoHealthOnyxMeasureModel measureModel = new NeoHealthOnyxMeasureModel();
      measureModel.neoHealthOnyxController = provideNeoHealthOnyxController();
      measureModel.userDetails = createUserDetails();
      ApplicationComponent applicationComponent = this.fitnessApplicationComponent;
      Context context = applicationComponent.getApplicationContext();
      Preconditions.c(context);
      measureModel.context = context;
      presenter.measureModel = measureModel;
      NeoHealthOnyxSeMeasureModel measureSeModel = new NeoHealthOnyxSeMeasureModel();
      measureSeModel.neoHealthOnyxSeController = provideNeoHealthOnyxSeController();
      // Result unused; provideNeoHealthOnyxSe is called again at line 405 for the presenter field.
      provideNeoHealthOnyxSe();
      Context seContext = applicationComponent.getApplicationContext();
      Preconditions.c(seContext);
      measureSeModel.context = seContext;
      presenter.measureSeModel = measureSeModel;
      presenter.navigator = createNavigator();
      // The decoder uses the user's weight unit system with a fresh WeightConverter, so weight
      // values follow that setting.
      NeoHealthOnyxMeasurementResponseDecoder decoder = new NeoHealthOnyxMeasurementResponseDecoder();
      WeightUnitSystem weightUnitSystem = applicationComponent.getWeightUnitSystem();
      Preconditions.c(weightUnitSystem);
      decoder.weightUnitSystem = weightUnitSystem;
      decoder.weightConverter = new WeightConverter();
      presenter.measurementResponseDecoder = decoder;
      presenter.neoHealthOnyxMeasurementBus = new NeoHealthOnyxMeasurementBus();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      // The presenter uses getContext, while the models use getApplicationContext.
      Context presenterContext = applicationComponent.getContext();
      Preconditions.c(presenterContext);
      presenter.context = presenterContext;
      createUserDetails();
      // Constructed and discarded.
      new WeightConverter();
      presenter.neoHealthOnyxSe = provideNeoHealthOnyxSe();
      presenter.neoHealthOnyx = provideNeoHealthOnyx();
      neoHealthOnyxMeasureActivity.presenter = presenter;
      neoHealthOnyxMeasureActivity.permissionRequester = createPermissionRequester();
      neoHealthOnyxMeasureActivity.dialogFactory = createDialogFactory();
    }

    /**
     * Builds a dialog factory tied to the current Activity. The two dependency getters below are
     * only null-checked and not stored, yet a null from either still makes this fail.
     */
    public final DialogFactory createDialogFactory() {
      DialogFactory factory = new DialogFactory();
      factory.activity = provideActivityProvider.get();
      ApplicationComponent applicationComponent = this.fitnessApplicationComponent;
      AccentColor accentColor = applicationComponent.getAccentColor();
      Preconditions.c(accentColor);
      factory.accentColor = accentColor;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Preconditions.c(resourceRetriever);
      factory.resourceRetriever = resourceRetriever;
      Preconditions.c(applicationComponent.getDialogFactoryDependency());
      Preconditions.c(applicationComponent.getDialogFactoryExtraDependency());
      return factory;
    }

    /**
     * Post-intake navigation needs habits, user details, club features and a permission checker,
     * each created fresh.
     */
    public final PostIntakeNavigator createPostIntakeNavigator() {
      PostIntakeNavigator navigator = new PostIntakeNavigator();
      navigator.navigator = createNavigator();
      navigator.habitInteractor = createHabitInteractor();
      navigator.userDetails = createUserDetails();
      navigator.clubFeatures = createClubFeatures();
      navigator.permissionChecker = createPermissionChecker();
      return navigator;
    }

    /**
     * The save path and the read path each get their own MemberNoteMapper and coach client
     * repository, so nothing is shared between saving and loading.
     */
    @Override
    public final void injectComposeNoteActivity(ComposeNoteActivity composeNoteActivity) {
      ComposeNotePresenter presenter = new ComposeNotePresenter();
      presenter.viewLifecycle = provideLifecycleProvider.get();
      ComposeNoteSaveInteractor saveInteractor = new ComposeNoteSaveInteractor();
      MemberNoteDataMapper dataMapper = new MemberNoteDataMapper();
      dataMapper.memberNoteMapper = new MemberNoteMapper();
      saveInteractor.memberNoteDataMapper = dataMapper;
      saveInteractor.coachClientRepository = createCoachClientRepository();
      saveInteractor.userDetails = createUserDetails();
      presenter.saveInteractor = saveInteractor;
      presenter.userDetails = createUserDetails();
      MemberNoteRepository noteRepository = new MemberNoteRepository();
      noteRepository.memberNoteMapper = new MemberNoteMapper();
      noteRepository.coachClientRepository = createCoachClientRepository();
      presenter.noteRepository = noteRepository;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      composeNoteActivity.presenter = presenter;
      composeNoteActivity.imageLoader = createImageLoader();
    }

    /**
     * Wires two presenters on the same activity. Each gets its own RegisterNewCoachBus, so an
     * event on one bus does not reach the other presenter.
     */
    @Override
    public final void injectCoachOnboardingActivity(CoachOnboardingActivity coachOnboardingActivity) {
      CoachOnboardingPresenter presenter = new CoachOnboardingPresenter();
      presenter.viewLifecycle = provideLifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.registerNewCoachDetectionBus = new RegisterNewCoachBus();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      coachOnboardingActivity.presenter = presenter;
      RegisterNewCoachPresenter registerNewCoachPresenter = new RegisterNewCoachPresenter();
      registerNewCoachPresenter.viewLifecycle = provideLifecycleProvider.get();
      RegisterNewCoachInteractor interactor = new RegisterNewCoachInteractor();
      interactor.emailAccessRequester = createEmailAccessRequester();
      interactor.userRequester = createUserRequester();
      interactor.fitnessPreloader = createFitnessPreloader();
      // The portal requester is built inline and takes the API client created here.
      PortalRequester portalRequester = new PortalRequester();
      portalRequester.apiClient = createApiClient();
      interactor.portalRequester = portalRequester;
      // Result unused.
      createUserDetails();
      interactor.userMapper = createUserMapper();
      registerNewCoachPresenter.interactor = interactor;
      registerNewCoachPresenter.syncWorkerManager = buildSyncWorkerManager();
      ApplicationComponent applicationComponent = this.fitnessApplicationComponent;
      SessionHandler sessionHandler = applicationComponent.getSessionHandler();
      Preconditions.c(sessionHandler);
      registerNewCoachPresenter.sessionHandler = sessionHandler;
      // A new SyncBus is created here, local to this presenter.
      registerNewCoachPresenter.syncBus = new SyncBus();
      registerNewCoachPresenter.registerNewCoachBus = new RegisterNewCoachBus();
      registerNewCoachPresenter.userDetails = createUserDetails();
      registerNewCoachPresenter.switchClubCoach = buildSwitchClubCoach();
      registerNewCoachPresenter.analyticsInteractor = createAnalyticsInteractor();
      coachOnboardingActivity.registerNewCoachPresenter = registerNewCoachPresenter;
      DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
      Preconditions.c(dimensionConverter);
      coachOnboardingActivity.dimensionConverter = dimensionConverter;
      AccentColor accentColor = applicationComponent.getAccentColor();
      Preconditions.c(accentColor);
      coachOnboardingActivity.accentColor = accentColor;
      coachOnboardingActivity.dialogFactory = createDialogFactory();
    }
  }
}
