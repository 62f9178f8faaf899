package velrato.android.virtuagym.data.injection.component;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor;
import velrato.android.common.data.AppPackage;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.domain.api.groupmember.requester.GroupMembersRequester;
import velrato.android.common.domain.api.user.requester.UserRequester;
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester;
import velrato.android.common.domain.api.userprofile.response.UserProfileApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.model.userprofile.UserProfileMapper;
import velrato.android.common.domain.url.AutologinUrlGenerator;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.common.presentation.screen.devsettings.presenter.DevSettingsPresenter;
import velrato.android.common.presentation.screen.devsettings.view.DevSettingsActivity;
import velrato.android.common.presentation.screen.pro.pricing.model.BecomeProInteractor;
import velrato.android.common.presentation.screen.webpage.presenter.WebPagePresenter;
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter;
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter_MembersInjector;
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulseController;
import velrato.android.features.devices.presentation.heartratebox.HeartRateSessionStateHelper;
import velrato.android.features.habits.domain.HabitFactory;
import velrato.android.features.habits.domain.HabitInteractor;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitRepository;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityMapper;
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncInteractor;
import velrato.android.features.vod.domain.model.VideoWorkoutClubItemMapper;
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper;
import velrato.android.features.vod.presentation.screen.detail.presenter.VideoWorkoutDetailPresenter;
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutRetrieveInteractor;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutSaveInteractor;
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutVodFilterInteractor;
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter;
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerBus;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlaylistFactory;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityRestPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.CardioActivityPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.StrengthRepSetActivityPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.StrengthTimeSetActivityPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player.model.ActivityPlayerRetrieveInteractor;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences;
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityPlayerViewBus;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.presentation.base.BaseFragmentActivity;
import velrato.android.virtuagym.presentation.navigation.Navigator;
import velrato.android.virtuagym.presentation.screen.activity.editor.view.ActivityEditorActivity;
import velrato.android.virtuagym.presentation.screen.activity.player.model.ActivityPlayerController;
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.ActivityPlayerControlsPresenter;
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.ActivityPlayerPresenter;
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity;
import velrato.android.virtuagym.presentation.screen.challenge.detail.model.ChallengeDetailInteractor;
import velrato.android.virtuagym.presentation.screen.challenge.detail.presenter.ChallengeDetailPresenter;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardInteractor;
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.AddClientPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.AddClientActivity;
import velrato.android.virtuagym.presentation.screen.group.membersearch.presenter.GroupMembersPresenter;
import velrato.android.virtuagym.presentation.screen.group.membersearch.view.GroupMembersActivity;
import velrato.android.virtuagym.presentation.screen.settings.help.presenter.HelpSettingsPresenter;
import velrato.android.virtuagym.presentation.screen.settings.help.view.HelpSettingsActivity;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper;
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController;

import javax.inject.Provider;

// Generated component implementation that builds the dependencies of the fitness activities
// and injects them into the activities.
@DaggerGenerated
public final class DaggerFitnessActivityComponent {
  /**
   * Activity-level implementation of FitnessActivityComponent. Each inject method builds a full
   * object graph and assigns it to the activity's fields. Application-wide objects come from
   * applicationComponent. Activity-bound objects come from the three providers, so every graph
   * built here belongs to the single activity those providers serve.
   */
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    public final ApplicationComponent applicationComponent;
    public final FitnessLibraryNavigationModule fitnessLibraryNavigationModule;
    /**
     * Read through get() at each use site instead of being cached in a field. Every presenter,
     * helper and controller that needs the activity asks the provider directly.
     */
    public Provider<Activity> activityProvider;
    /**
     * Every presenter built below takes its lifecycle from this provider, so presenters follow the
     * host activity's lifecycle rather than one of their own.
     */
    public Provider<Lifecycle> lifecycleProvider;
    public Provider<FragmentActivity> fragmentActivityProvider;

    /**
     * The presenter, its two interactors and the body metric sync chain are all built before the
     * presenter is assigned to the activity. The activity therefore never sees a partly wired
     * presenter.
     */
    @Override
    public final void injectChallengeDetailActivity(ChallengeDetailActivity activity) {
      createAnalyticsInteractor();
      activity.imageLoader = createImageLoader();
      ChallengeDetailPresenter presenter = new ChallengeDetailPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      ChallengeDetailInteractor challengeDetailInteractor = new ChallengeDetailInteractor();
      challengeDetailInteractor.challengeRequester = createChallengeRequester();
      challengeDetailInteractor.userDetails = createUserDetails();
      challengeDetailInteractor.retrofitApiClient = createRetrofitApiClient();
      presenter.challengeDetailInteractor = challengeDetailInteractor;
      // The leaderboard interactor gets its own createRetrofitApiClient() call, separate from the
      // one given to challengeDetailInteractor above.
      ChallengeLeaderboardInteractor leaderboardInteractor = new ChallengeLeaderboardInteractor();
      leaderboardInteractor.retrofitApiClient = createRetrofitApiClient();
      presenter.leaderboardInteractor = leaderboardInteractor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      createDialogFactory();
      presenter.durationFormatter = createDurationFormatter();
      presenter.userDetails = createUserDetails();
      presenter.navigator = createNavigator();
      presenter.activityBrowserResultHelper = createActivityBrowserResultSimpleHelper();
      createBodyMetricRepository();
      presenter.activityRepository = createActivityRepository();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      presenter.clubFeatures = createClubFeatures();
      presenter.bodyMetricDefinitionRepository = getBodyMetricDefinitionRepository();
      // The body metric mapper is wired with its unit converter before being handed to the sync
      // interactor, so conversions are available from the first sync.
      BodyMetricSyncInteractor bodyMetricSyncInteractor = new BodyMetricSyncInteractor();
      BodyMetricMapper bodyMetricMapper = new BodyMetricMapper();
      bodyMetricMapper.unitSystemConverter = createBodyMetricUnitSystemConverter();
      bodyMetricSyncInteractor.bodyMetricMapper = bodyMetricMapper;
      presenter.bodyMetricSyncInteractor = bodyMetricSyncInteractor;
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
      // Each value taken from the application component below is passed through Preconditions.c
      // before it is stored or discarded.
      ApplicationComponent applicationComponent = this.applicationComponent;
      Preconditions.c(applicationComponent.accentColor());
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      activity.primaryColor = primaryColor;
      activity.userDetails = createUserDetails();
      activity.becomeProController = createBecomeProController();
      Preconditions.c(applicationComponent.baseActivityDependency());
    }

    /**
     * Builds new AudioPreferences on every call. Only the resource retriever is set here.
     */
    public final AudioPreferences createAudioPreferences() {
      AudioPreferences preferences = new AudioPreferences();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      preferences.resourceRetriever = retriever;
      return preferences;
    }

    /**
     * The repository and the factory each get a separate createUserDetails() call rather than one
     * shared value.
     */
    public final HabitInteractor createHabitInteractor() {
      HabitInteractor interactor = new HabitInteractor();
      interactor.habitDataMapper = new HabitDataMapper();
      HabitRepository repository = new HabitRepository();
      repository.userDetails = createUserDetails();
      interactor.habitRepository = repository;
      HabitFactory factory = new HabitFactory();
      factory.userDetails = createUserDetails();
      interactor.habitFactory = factory;
      return interactor;
    }

    /**
     * The profile parser and mapper handle full profile responses. The compact parser and mapper
     * handle the compact user shape. Both pairs are set on the same requester.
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

    /**
     * Only the session handler is assigned here. The base activity dependency is passed through
     * Preconditions.c but not stored on the activity.
     */
    @Override
    public final void injectBaseFragmentActivity(BaseFragmentActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      Preconditions.c(applicationComponent.baseActivityDependency());
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
    }

    /**
     * The group members requester is assembled inline with fresh compact parser and mapper
     * instances, so it shares none of them with other requesters built by this component.
     */
    @Override
    public final void injectGroupMembersActivity(GroupMembersActivity activity) {
      GroupMembersPresenter presenter = new GroupMembersPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.navigator = createNavigator();
      // A new UserListBus is created for each injection, so list events are scoped to this one
      // presenter.
      presenter.userListBus = new UserListBus();
      presenter.networkDetector = provideNetworkDetector();
      GroupMembersRequester requester = new GroupMembersRequester();
      requester.apiClient = createApiClient();
      requester.userCompactApiResponseParser = new UserCompactApiResponseParser();
      requester.userCompactMapper = new UserCompactMapper();
      requester.userDetails = createUserDetails();
      presenter.groupMembersRequester = requester;
      presenter.userListItemMapper = new UserListItemMapper();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.userDetails = createUserDetails();
      activity.presenter = presenter;
    }

    /**
     * Takes its context from applicationComponent.context(), a different accessor from the
     * applicationContext() used by the image loader and picker below.
     */
    public final AutologinUrlGenerator createAutologinUrlGenerator() {
      AutologinUrlGenerator generator = new AutologinUrlGenerator();
      Context context = applicationComponent.context();
      Preconditions.c(context);
      generator.context = context;
      generator.userDetails = createUserDetails();
      return generator;
    }

    /**
     * Creates a whole new HabitInteractor through createHabitInteractor(), so the week interactor
     * and any other caller never share habit repository or factory instances.
     */
    public final HabitWeekInteractor createHabitWeekInteractor() {
      HabitWeekInteractor interactor = new HabitWeekInteractor();
      interactor.habitInteractor = createHabitInteractor();
      HabitActivityRepository repository = new HabitActivityRepository();
      repository.userDetails = createUserDetails();
      HabitActivityMapper mapper = new HabitActivityMapper();
      mapper.activityMapper = buildActivityMapper();
      repository.habitActivityMapper = mapper;
      interactor.habitActivityRepository = repository;
      return interactor;
    }

    /**
     * The app package from the application component is attached so the requester carries it along
     * with the API client and user mapper.
     */
    public final UserRequester createUserRequester() {
      UserRequester requester = new UserRequester();
      requester.apiClient = createApiClient();
      requester.userCurrentApiResponseParser = new UserCurrentApiResponseParser();
      requester.userMapper = createUserMapper();
      AppPackage appPackage = applicationComponent.appPackage();
      Preconditions.c(appPackage);
      requester.appPackage = appPackage;
      return requester;
    }

    @Override
    public final void injectDevSettingsActivity(DevSettingsActivity activity) {
      DevSettingsPresenter presenter = new DevSettingsPresenter();
      presenter.model = new DevSettingsModel();
      presenter.userDetails = createUserDetails();
      activity.presenter = presenter;
    }

    /**
     * Wires the activity player. ActivityPlayerController holds four specialised players: strength
     * rep set, strength time set, cardio and rest. Each player, and the controller itself, gets
     * its own audio player from createActivityAudioPlayer() and its own new ActivityPlayerBus.
     * Sharing one bus between them would need explicit wiring here.
     */
    @Override
    public final void injectActivityPlayerActivity(ActivityPlayerActivity activity) {
      ActivityPlayerPresenter presenter = new ActivityPlayerPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      createActivityRepository();
      // The history interactor is built and filled in but is not assigned to the presenter or the
      // activity.
      ActivityHistoryInteractor historyInteractor = new ActivityHistoryInteractor();
      historyInteractor.activityRepository = createActivityRepository();
      historyInteractor.userDetails = createUserDetails();
      presenter.userDetails = createUserDetails();
      createActivityEditableDataSaveInteractor();
      presenter.editableDataSaveInteractor = createActivityEditableDataSaveInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      ActivityPlayerControlsPresenter controlsPresenter = new ActivityPlayerControlsPresenter();
      controlsPresenter.lifecycle = lifecycleProvider.get();
      controlsPresenter.playerViewBus = new ActivityPlayerViewBus();
      controlsPresenter.playerBus = new ActivityPlayerBus();
      controlsPresenter.playlistFactory = new ActivityPlaylistFactory();
      // Each of the four players gets its own audio player and bus instance; none are reused.
      ActivityPlayerController controller = new ActivityPlayerController();
      StrengthRepSetActivityPlayer strengthRepSetPlayer = new StrengthRepSetActivityPlayer();
      strengthRepSetPlayer.audioPlayer = createActivityAudioPlayer();
      strengthRepSetPlayer.playerBus = new ActivityPlayerBus();
      controller.strengthRepSetPlayer = strengthRepSetPlayer;
      StrengthTimeSetActivityPlayer strengthTimeSetPlayer = new StrengthTimeSetActivityPlayer();
      strengthTimeSetPlayer.audioPlayer = createActivityAudioPlayer();
      strengthTimeSetPlayer.playerBus = new ActivityPlayerBus();
      controller.strengthTimeSetPlayer = strengthTimeSetPlayer;
      CardioActivityPlayer cardioPlayer = new CardioActivityPlayer();
      cardioPlayer.audioPlayer = createActivityAudioPlayer();
      cardioPlayer.playerBus = new ActivityPlayerBus();
      controller.cardioPlayer = cardioPlayer;
      ActivityRestPlayer restPlayer = new ActivityRestPlayer();
      restPlayer.audioPlayer = createActivityAudioPlayer();
      restPlayer.playerBus = new ActivityPlayerBus();
      controller.restPlayer = restPlayer;
      controller.audioPlayer = createActivityAudioPlayer();
      controller.playerBus = new ActivityPlayerBus();
      controlsPresenter.playerController = controller;
      // The retrieve interactor only receives the activity info repository before it is attached
      // to the controls presenter.
      ActivityPlayerRetrieveInteractor retrieveInteractor = new ActivityPlayerRetrieveInteractor();
      retrieveInteractor.activityInfoRepository = buildActivityInfoRepository();
      createActivityDataMapper();
      controlsPresenter.retrieveInteractor = retrieveInteractor;
      controlsPresenter.durationFormatter = createDurationFormatter();
      controlsPresenter.activityInfoInteractor = createActivityInfoInteractor();
      controlsPresenter.userDetails = createUserDetails();
      controlsPresenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.controlsPresenter = controlsPresenter;
      presenter.heartRateCardioSessionInteractor = createHeartRateCardioSessionInteractor();
      presenter.gpsCardioSessionInteractor = createGpsCardioSessionInteractor();
      // The presenter receives the activity from activityProvider, the same source used by other
      // activity-bound objects in this component.
      presenter.activity = activityProvider.get();
      activity.presenter = presenter;
      activity.userDetails = createUserDetails();
      activity.navigator = createNavigator();
      createDialogFactory();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      activity.primaryColor = primaryColor;
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      activity.accentColor = accentColor;
      activity.durationFormatter = createDurationFormatter();
      // Another new ActivityPlayerBus, distinct from the ones given to the controls presenter, the
      // controller and the individual players.
      activity.playerBus = new ActivityPlayerBus();
    }

    /**
     * Builds a new controller per call, with the resource retriever, a dialog factory and user
     * details.
     */
    public final BecomeProController createBecomeProController() {
      BecomeProController controller = new BecomeProController();
      Activity activity = activityProvider.get();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      controller.resourceRetriever = retriever;
      controller.dialogFactory = createDialogFactory();
      controller.userDetails = createUserDetails();
      return controller;
    }

    /**
     * Builds a new interactor per call. The data mapper, calorie calculator and definition
     * repository are each created fresh.
     */
    public final HeartRateCardioSessionInteractor createHeartRateCardioSessionInteractor() {
      HeartRateCardioSessionInteractor interactor = new HeartRateCardioSessionInteractor();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.calorieCalculator = createActivityCalorieCalculator();
      interactor.activityDefinitionRepository = createActivityDefinitionRepository();
      return interactor;
    }

    /**
     * The filter interactor, the VOD item mapper and the club item mapper each fetch the resource
     * retriever from the application component separately. All three are checked the same way
     * before assignment.
     */
    public final VideoWorkoutRetrieveInteractor createVideoWorkoutRetrieveInteractor() {
      VideoWorkoutRetrieveInteractor interactor = new VideoWorkoutRetrieveInteractor();
      VideoWorkoutVodFilterInteractor filterInteractor = new VideoWorkoutVodFilterInteractor();
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      filterInteractor.resourceRetriever = retriever;
      interactor.vodFilterInteractor = filterInteractor;
      VideoWorkoutVodItemMapper vodItemMapper = new VideoWorkoutVodItemMapper();
      vodItemMapper.clubFeatures = createClubFeatures();
      vodItemMapper.userDetails = createUserDetails();
      ResourceRetriever retriever1 = applicationComponent.resourceRetriever();
      Preconditions.c(retriever1);
      vodItemMapper.resourceRetriever = retriever1;
      interactor.vodItemMapper = vodItemMapper;
      // The club item mapper needs formatting, image and calorie collaborators that the VOD item
      // mapper does not, so it receives five dependencies to the other's three.
      VideoWorkoutClubItemMapper clubItemMapper = new VideoWorkoutClubItemMapper();
      ResourceRetriever retriever2 = applicationComponent.resourceRetriever();
      Preconditions.c(retriever2);
      clubItemMapper.resourceRetriever = retriever2;
      clubItemMapper.userDetails = createUserDetails();
      clubItemMapper.durationFormatter = createDurationFormatter();
      clubItemMapper.imageLoader = createImageLoader();
      clubItemMapper.calorieCalculator = createActivityCalorieCalculator();
      interactor.clubItemMapper = clubItemMapper;
      return interactor;
    }

    /**
     * The soft keyboard controller is application-wide and comes from applicationComponent. The
     * scroll view helper is created new for each activity.
     */
    @Override
    public final void injectActivityEditorActivity(ActivityEditorActivity activity) {
      ActivityEditorPresenter presenter = new ActivityEditorPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.userDetails = createUserDetails();
      presenter.calorieCalculator = createActivityCalorieCalculator();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.imageLoader = createImageLoader();
      ApplicationComponent applicationComponent = this.applicationComponent;
      SoftKeyboardController controller = applicationComponent.softKeyboardController();
      Preconditions.c(controller);
      activity.softKeyboardController = controller;
      activity.keyboardScrollViewHelper = new AdjustResizeKeyboardScrollViewHelper();
      Preconditions.c(applicationComponent.accentColor());
      activity.clubFeatures = createClubFeatures();
    }

    /**
     * All fields of the feedback options presenter are set before
     * FeedbackOptionsPresenter_MembersInjector.inject runs on it. Moving that call earlier would
     * run it against an object whose fields are still unset.
     */
    @Override
    public final void injectHelpSettingsActivity(HelpSettingsActivity activity) {
      HelpSettingsPresenter presenter = new HelpSettingsPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      FeedbackOptionsPresenter feedbackOptionsPresenter = new FeedbackOptionsPresenter();
      feedbackOptionsPresenter.lifecycle = lifecycleProvider.get();
      // The feedback presenter gets the activity itself, in addition to its lifecycle, from the
      // activity-scoped providers.
      feedbackOptionsPresenter.activity = activityProvider.get();
      feedbackOptionsPresenter.externalActionHandler = createExternalActionHandler();
      feedbackOptionsPresenter.dialogFactory = createDialogFactory();
      feedbackOptionsPresenter.userDetails = createUserDetails();
      feedbackOptionsPresenter.clubRepository = provideClubRepository();
      FeedbackOptionsPresenter_MembersInjector.inject(feedbackOptionsPresenter);
      presenter.feedbackOptionsPresenter = feedbackOptionsPresenter;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }

    /**
     * Builds a new interactor per call, with a fresh IABPaymentDataMapper. It shares no payment
     * mapper with other callers.
     */
    public final BecomeProInteractor createBecomeProInteractor() {
      BecomeProInteractor interactor = new BecomeProInteractor();
      interactor.paymentDataMapper = new IABPaymentDataMapper();
      interactor.syncWorkerManager = buildSyncWorkerManager();
      interactor.userDetails = createUserDetails();
      interactor.analyticsInteractor = createAnalyticsInteractor();
      return interactor;
    }

    /**
     * ImageLoader is built with the application context rather than the activity, so a loader
     * created here holds no reference to the activity. The platform URL is set after construction.
     */
    public final ImageLoader createImageLoader() {
      ApplicationComponent applicationComponent = this.applicationComponent;
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      ImageLoader loader = new ImageLoader(context);
      PlatformUrl url = applicationComponent.platformUrl();
      Preconditions.c(url);
      loader.platformUrl = url;
      return loader;
    }

    /**
     * Builds a presenter bound to the current lifecycle. Callers get a new instance each time.
     */
    public final WebPagePresenter createWebPagePresenter() {
      WebPagePresenter presenter = new WebPagePresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.externalActionHandler = createExternalActionHandler();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.userDetails = createUserDetails();
      return presenter;
    }

    /**
     * The three navigator fields (library, activity and workout) each receive a separate
     * createNavigator() instance.
     */
    @Override
    public final void injectDetailActivity(VideoWorkoutDetailActivity activity) {
      VideoWorkoutDetailPresenter presenter = new VideoWorkoutDetailPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.retrieveInteractor = createVideoWorkoutRetrieveInteractor();
      VideoWorkoutSaveInteractor saveInteractor = new VideoWorkoutSaveInteractor();
      saveInteractor.activityFactory = createActivityFactory();
      createActivityRepository();
      saveInteractor.activityDataMapper = createActivityDataMapper();
      presenter.saveInteractor = saveInteractor;
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      presenter.clubFeatures = createClubFeatures();
      presenter.userDetails = createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      Navigator navigator = createNavigator();
      presenter.libraryNavigator = navigator;
      Navigator navigator1 = createNavigator();
      presenter.activityNavigator = navigator1;
      createBecomeProController();
      Navigator navigator2 = createNavigator();
      presenter.workoutNavigator = navigator2;
      presenter.activityRepository = createActivityRepository();
      presenter.activityDataMapper = createActivityDataMapper();
      presenter.copyActivitiesInteractor = createCopyActivitiesInteractor();
      presenter.heartRateInteractor = getBluetoothDeviceHeartRateInteractor();
      presenter.activity = this.activityProvider.get();
      presenter.externalDevicesNavigator = createNavigatorExternalDevices();
      presenter.heartRateCardioSessionInteractor = createHeartRateCardioSessionInteractor();
      presenter.gpsCardioSessionInteractor = createGpsCardioSessionInteractor();
      // The heart rate session helper and the presenter both take the activity from
      // activityProvider.
      HeartRateSessionStateHelper helper = new HeartRateSessionStateHelper();
      helper.activity = this.activityProvider.get();
      presenter.heartRateSessionStateHelper = helper;
      presenter.durationFormatter = createDurationFormatter();
      presenter.permissionChecker = createPermissionChecker();
      presenter.neoHealthBeat = createNeoHealthBeat();
      activity.presenter = presenter;
      Preconditions.c(applicationComponent.baseActivityDependency());
      activity.networkDetector = provideNetworkDetector();
      activity.imageLoader = createImageLoader();
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      activity.accentColor = accentColor;
      activity.userDetails = createUserDetails();
      // A new DateFormatter is created here rather than obtained from the component.
      activity.dateFormatter = new DateFormatter();
      activity.permissionRequester = createPermissionRequester();
      activity.clubFeatures = createClubFeatures();
    }

    /**
     * The add client presenter and activity each get their own dependencies. The keyboard helper
     * is a new AdjustResizeKeyboardHelper for every activity.
     */
    @Override
    public final void injectAddClientActivity(AddClientActivity activity) {
      AddClientPresenter presenter = new AddClientPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.addCoachClientRemoteInteractor = createAddCoachClientRemoteInteractor();
      presenter.coachClientDataMapper = createCoachClientDataMapper();
      presenter.dateFormatter = new DateFormatter();
      presenter.networkDetector = provideNetworkDetector();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.navigator = createNavigator();
      activity.dialogFactory = createDialogFactory();
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Gathers one controller per supported device type, plus analytics and the application
     * context. The pulse controller is constructed directly instead of being created or provided
     * by this component.
     */
    public final BluetoothDeviceBondInteractor createBluetoothDeviceBondInteractor() {
      BluetoothDeviceBondInteractor interactor = new BluetoothDeviceBondInteractor();
      interactor.onyxController = provideNeoHealthOnyxController();
      interactor.onyxSeController = provideNeoHealthOnyxSeController();
      interactor.goController = createNeoHealthGoController();
      interactor.pulseController = new NeoHealthPulseController();
      interactor.analyticsInteractor = createAnalyticsInteractor();
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      interactor.context = context;
      return interactor;
    }

    /**
     * The picker holds both the application context and the FragmentActivity. The FragmentActivity
     * comes from fragmentActivityProvider rather than activityProvider.
     */
    public final ImagePickerController createImagePickerController() {
      ImagePickerController controller = new ImagePickerController();
      Context context = applicationComponent.applicationContext();
      Preconditions.c(context);
      controller.context = context;
      controller.fragmentActivity = fragmentActivityProvider.get();
      controller.permissionRequester = createPermissionRequester();
      return controller;
    }
  }
}
