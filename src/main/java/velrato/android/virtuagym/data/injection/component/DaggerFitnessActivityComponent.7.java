package velrato.android.virtuagym.data.injection.component;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper;
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository;
import velrato.android.activity_core.domain.model.elralor.ElraLorFactory;
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper;
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester;
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper;
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper;
import velrato.android.common.data.image.BitmapResizer;
import velrato.android.common.data.qr.QrCodeGenerator;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.domain.api.comment.requester.CommentRequester;
import velrato.android.common.domain.api.comment.response.CommentApiResponseParser;
import velrato.android.common.domain.api.image.ImageUploadRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.comment.CommentMapper;
import velrato.android.common.domain.model.group.GroupMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.qr_code_check_in.presentation.screen.model.QrCodeGeneratorRetrieveInteractor;
import velrato.android.qr_code_check_in.presentation.screen.presenter.QrCodeGeneratorPresenter;
import velrato.android.qr_code_check_in.presentation.screen.view.QrCodeGeneratorActivity;
import velrato.android.ui.activity.domain.model.activity.CopyActivitiesInteractor;
import velrato.android.virtuagym.domain.db.group.GroupDataMapper;
import velrato.android.virtuagym.domain.db.group.GroupRepository;
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchDataMapper;
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchRepository;
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper;
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.presenter.CmaCustomRegistrationPresenter;
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model.MedicalInfoModel;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.MedicalInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.EditMedicalInfoActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MemberPictureInteractor;
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.ActivateCoachClientPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientDetailPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter.EditClientBasicInfoPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBasicInfoActivity;
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.presenter.CoachOverviewPresenter;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewActivity;
import velrato.android.virtuagym.presentation.screen.composepost.model.MessageInteractor;
import velrato.android.virtuagym.presentation.screen.composepost.presenter.ComposePostPresenter;
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.ConnectionDeviceOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.ExternalConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus;
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupDetailInteractor;
import velrato.android.virtuagym.presentation.screen.group.detail.presenter.GroupDetailPresenter;
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.presentation.screen.likers.user.presenter.UserLikersPresenter;
import velrato.android.virtuagym.presentation.screen.likers.user.view.UserLikersActivity;
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.presenter.FitnessProgressTrackerDetailPresenter;
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity;
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor;
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchInteractor;
import velrato.android.virtuagym.presentation.screen.search.model.RecentSearchInteractor;
import velrato.android.virtuagym.presentation.screen.search.presenter.ExploreSearchPresenter;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchActivity;
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus;
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateClientBus;
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.CoachClientActivationInteractor;
import velrato.android.virtuagym.presentation.widget.card.explore.event.model.EventExploreItemInteractor;

import javax.inject.Provider;

/**
 * Dagger component that wires the fitness app's activities by setting fields directly, building a
 * new dependency graph on each injection call.
 */
@DaggerGenerated
public final class DaggerFitnessActivityComponent {
  /**
   * Each inject method builds a new set of presenters, interactors and repositories. Apart from
   * the ApplicationComponent lookups and the three providers, nothing is shared between calls or
   * between fields. Two fields given the same type, such as coachClientRepository on two
   * presenters, get separate instances.
   */
  public static final class FitnessActivityComponentImpl implements FitnessActivityComponent {
    /**
     * Holds app-wide objects such as the resource retriever, colours, the session handler, the
     * database and the feature dependencies. Every value read from it goes through Preconditions.c
     * before use, except qrCodeCheckInDependency.
     */
    public final ApplicationComponent applicationComponent;

    /**
     * The presenters take their lifecycle from this provider. It is read when each presenter is
     * built, so it must be set before any inject method runs.
     */
    public Provider<Lifecycle> lifecycleProvider;

    public Provider<FragmentActivity> fragmentActivityProvider;

    /**
     * Supplies the activity that CoachClientDetailPresenter receives. This is the only presenter
     * here that is given the hosting activity itself.
     */
    public Provider<AppCompatActivity> appCompatActivityProvider;

    /**
     * Builds a fresh CommentRequester with its own API client, response parser and comment mapper.
     * Nothing is cached, so each call returns a new requester.
     */
    public final CommentRequester createCommentRequester() {
      CommentRequester requester = new CommentRequester();
      requester.apiClient = createApiClient();
      requester.responseParser = new CommentApiResponseParser();
      requester.commentMapper = new CommentMapper();
      return requester;
    }

    /**
     * buildActivityMapper is called once and its result thrown away. The mapper that is kept comes
     * through createElraLorMapper, which builds its own activity mapper. Taking out the
     * standalone call does not change the returned mapper. It only matters if buildActivityMapper
     * has side effects.
     */
    public final ElraLorDataMapper createElraLorDataMapper() {
      ElraLorDataMapper mapper = new ElraLorDataMapper();
      mapper.elraLorMapper = createElraLorMapper();
      buildActivityMapper();
      mapper.activityDataMapper = createActivityDataMapper();
      return mapper;
    }

    /**
     * Fills the detail screen with two presenters: the main CoachClientDetailPresenter and an
     * ActivateCoachClientPresenter. Neither shares a SyncBus, navigator, repository or sync worker
     * manager instance with the other.
     */
    @Override
    public final void injectCoachClientDetailActivity(CoachClientDetailActivity activity) {
      activity.imageLoader = createImageLoader();
      CoachClientDetailPresenter presenter = new CoachClientDetailPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.syncBus = new SyncBus();
      presenter.navigator = createNavigator();
      presenter.externalActionHandler = createExternalActionHandler();
      // Copied into a local so the later reads (resource retriever, colours, coach client
      // dependency) all use one reference.
      ApplicationComponent applicationComponent = this.applicationComponent;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      // Fails right here if the application component returns a null ResourceRetriever, before the
      // presenter ever receives it. The same guard comes before each retriever, colour, session
      // handler and database use below.
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      presenter.clubFeatures = createClubFeatures();
      presenter.imagePickerController = createImagePickerController();
      presenter.activity = appCompatActivityProvider.get();
      presenter.bitmapResizer = new BitmapResizer();
      MemberPictureInteractor pictureInteractor = new MemberPictureInteractor();
      // This upload requester belongs only to the picture interactor. It gets its own API client
      // instance.
      ImageUploadRequester requester = new ImageUploadRequester();
      requester.apiClient = createApiClient();
      pictureInteractor.imageUploadRequester = requester;
      pictureInteractor.coachClientRepository = createCoachClientRepository();
      pictureInteractor.coachClientDataMapper = createCoachClientDataMapper();
      presenter.memberPictureInteractor = pictureInteractor;
      presenter.memberPermissionsRepository = new MemberPermissionsRepository();
      presenter.userDetails = createUserDetails();
      presenter.networkDetector = provideNetworkDetector();
      // The result is not kept. Later mappers are built by their own calls.
      createCoachClientDataMapper();
      CoachClientGoalInteractor goalInteractor = new CoachClientGoalInteractor();
      goalInteractor.medicalInfoRepository = createMedicalInfoRepository();
      goalInteractor.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      presenter.coachClientGoalInteractor = goalInteractor;
      presenter.coachClientRepository = createCoachClientRepository();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.navigationFabInteractor = createNavigationFabInteractor();
      presenter.syncWorkerManager = buildSyncWorkerManager();
      activity.presenter = presenter;
      // The result is not kept. The activity gets no userDetails field from this method.
      createUserDetails();
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      activity.accentColor = accentColor;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      activity.primaryColor = primaryColor;
      // Only checks that the coach client dependency is non-null. The value is not stored, so a
      // null still throws even though nothing here uses it.
      Preconditions.c(applicationComponent.coachClientDependency());
      activity.dialogFactory = createDialogFactory();
      ActivateCoachClientPresenter activatePresenter = new ActivateCoachClientPresenter();
      activatePresenter.lifecycle = lifecycleProvider.get();
      activatePresenter.userDetails = createUserDetails();
      activatePresenter.coachClientRepository = createCoachClientRepository();
      CoachClientActivationInteractor activationInteractor = new CoachClientActivationInteractor();
      activationInteractor.clubMemberRequester = provideClubMemberRequester();
      activationInteractor.coachClientDataMapper = createCoachClientDataMapper();
      activationInteractor.userDetails = createUserDetails();
      activatePresenter.activationInteractor = activationInteractor;
      activatePresenter.navigator = createNavigator();
      activatePresenter.syncBus = new SyncBus();
      activatePresenter.networkDetector = provideNetworkDetector();
      // A new ActivateClientBus, not shared with the main presenter. Anything subscribed through
      // one presenter's bus does not see the other's.
      activatePresenter.activateClientBus = new ActivateClientBus();
      activatePresenter.syncWorkerManager = buildSyncWorkerManager();
      activatePresenter.analyticsInteractor = createAnalyticsInteractor();
      activity.activateClientPresenter = activatePresenter;
    }

    /**
     * Wires the QR check-in screen. The presenter and its retrieve interactor each get their own
     * ResourceRetriever lookup.
     */
    @Override
    public final void inject(QrCodeGeneratorActivity activity) {
      QrCodeGeneratorPresenter presenter = new QrCodeGeneratorPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.clubRepository = provideClubRepository();
      // The club member repository is created and then thrown away. Only the club repository
      // reaches the presenter.
      provideClubMemberRepository();
      ApplicationComponent applicationComponent = this.applicationComponent;
      PrimaryColor primaryColor = applicationComponent.primaryColor();
      Preconditions.c(primaryColor);
      presenter.primaryColor = primaryColor;
      presenter.userDetails = createUserDetails();
      // Unlike the other application-component values here, this one is assigned without a
      // Preconditions null check. A null dependency reaches the presenter without an exception at
      // this point.
      presenter.qrCodeCheckInDependency = applicationComponent.qrCodeCheckInDependency();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      QrCodeGeneratorRetrieveInteractor interactor = new QrCodeGeneratorRetrieveInteractor();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      interactor.resourceRetriever = retriever;
      interactor.userCredentialsProvider = createUserCredentialsProvider();
      interactor.userDetails = createUserDetails();
      presenter.retrieveInteractor = interactor;
      ResourceRetriever presenterRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(presenterRetriever);
      presenter.resourceRetriever = presenterRetriever;
      activity.presenter = presenter;
      activity.qrCodeGenerator = new QrCodeGenerator();
      activity.imageLoader = createImageLoader();
      activity.dialogFactory = createDialogFactory();
    }

    /**
     * The presenter takes its custom access presenter from provideCmaCustomAccessPresenter. The
     * activity only gets a dialog factory and a keyboard helper besides the presenter.
     */
    @Override
    public final void injectCmaCustomRegistrationActivity(CmaCustomRegistrationActivity activity) {
      CmaCustomRegistrationPresenter presenter = new CmaCustomRegistrationPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.networkDetector = provideNetworkDetector();
      presenter.cmaCustomAccessPresenter = provideCmaCustomAccessPresenter();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.dateFormatter = new DateFormatter();
      activity.presenter = presenter;
      // The result is not kept. It is only built, then dropped.
      createUserDetails();
      // Null check only, and the value is not stored. Injection throws if the custom registration
      // dependency is missing.
      Preconditions.c(applicationComponent.customRegistrationDependency());
      activity.dialogFactory = createDialogFactory();
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Builds one model that holds every supported device integration. Each call creates new device
     * objects.
     */
    public final ConnectionDeviceOverviewModel createConnectionDeviceOverviewModel() {
      ConnectionDeviceOverviewModel model = new ConnectionDeviceOverviewModel();
      // Built and dropped, and the same goes for createClubFeatures below. The model gets neither.
      createUserDetails();
      model.neoHealthOnyx = provideNeoHealthOnyx();
      model.neoHealthOnyxSe = provideNeoHealthOnyxSe();
      model.neoHealthGo = createNeoHealthGo();
      model.neoHealthBeat = createNeoHealthBeat();
      model.neoHealthPulse = provideNeoHealthPulse();
      model.polarDevice = createPolarDevice();
      model.garminDevice = buildGarminDevice();
      model.myzoneDevice = createMyzoneDevice();
      model.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      createClubFeatures();
      model.bondInteractor = createBluetoothDeviceBondInteractor();
      // This null check runs after all the devices are built. A missing dependency therefore
      // throws only once that construction has finished, and the model is not returned.
      Preconditions.c(applicationComponent.deviceOverviewDependency());
      return model;
    }

    /**
     * Each call builds a new plan definition repository, so the factory does not share it with
     * other callers.
     */
    public final ElraLorFactory createElraLorFactory() {
      ElraLorFactory factory = new ElraLorFactory();
      factory.elraLorRepository = createElraLorRepository();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      factory.resourceRetriever = retriever;
      factory.goalRetrieveInteractor = buildGoalRetrieveInteractor();
      return factory;
    }

    @Override
    public final void injectEditClientBasicInfoActivity(EditClientBasicInfoActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      // Checked first, so a missing coach client dependency fails injection before anything is
      // assigned to the activity.
      Preconditions.c(applicationComponent.coachClientDependency());
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
      EditClientBasicInfoPresenter presenter = new EditClientBasicInfoPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.editCoachClientInteractor = createEditCoachClientInteractor();
      presenter.dateFormatter = new DateFormatter();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.clubFeatures = createClubFeatures();
      activity.presenter = presenter;
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Group detail wiring. The GroupRepository is built inline with its own GroupMapper, rather
     * than coming from a create method.
     */
    @Override
    public final void injectGroupDetailActivity(GroupDetailActivity activity) {
      activity.imageLoader = createImageLoader();
      activity.userDetails = createUserDetails();
      GroupDetailPresenter presenter = new GroupDetailPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.syncBus = new SyncBus();
      presenter.groupDetailBus = new GroupDetailBus();
      GroupDetailInteractor interactor = new GroupDetailInteractor();
      GroupRepository repository = new GroupRepository();
      repository.groupMapper = new GroupMapper();
      interactor.groupRepository = repository;
      interactor.groupRequester = createGroupRequester();
      interactor.messageRequester = getMessageRequester();
      interactor.groupDataMapper = new GroupDataMapper();
      interactor.retrofitApiClient = createRetrofitApiClient();
      interactor.userDetails = createUserDetails();
      presenter.interactor = interactor;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      presenter.userDetails = createUserDetails();
      presenter.networkDetector = provideNetworkDetector();
      presenter.blockUserInteractor = new BlockUserInteractor();
      activity.presenter = presenter;
      activity.dialogFactory = createDialogFactory();
    }

    /**
     * Wires the activity's base fields (session, navigator, review dialog, sync bus and so on)
     * first, then its presenter.
     */
    @Override
    public final void injectComposePostActivity(ComposePostActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
      activity.navigator = createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      activity.resourceRetriever = retriever;
      activity.imagePickerController = createImagePickerController();
      // Builds an upload requester that is thrown away once its API client is set. The presenter
      // gets its own requester below, so the activity never holds this one.
      new ImageUploadRequester().apiClient = createApiClient();
      activity.imageLoader = createImageLoader();
      ComposePostPresenter presenter = new ComposePostPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.userDetails = createUserDetails();
      ImageUploadRequester requester = new ImageUploadRequester();
      requester.apiClient = createApiClient();
      presenter.imageUploadRequester = requester;
      MessageInteractor interactor = new MessageInteractor();
      interactor.retrofitApiClient = createRetrofitApiClient();
      presenter.messageInteractor = interactor;
      ResourceRetriever presenterRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(presenterRetriever);
      presenter.resourceRetriever = presenterRetriever;
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
      activity.keyboardHelper = new AdjustResizeKeyboardHelper();
    }

    /**
     * Combines the device overview with the external connections (Google Fit, Fitbit and the life
     * fitness entry). Each call rebuilds every device and connection object.
     */
    public final ConnectionOverviewModel createConnectionOverviewModel() {
      ConnectionOverviewModel model = new ConnectionOverviewModel();
      model.deviceOverviewModel = createConnectionDeviceOverviewModel();
      ExternalConnectionOverviewModel externalModel = new ExternalConnectionOverviewModel();
      externalModel.googleFit = createGoogleFit();
      externalModel.fitbit = createFitbit();
      externalModel.lifeFitness = getLifeFitness();
      model.externalConnectionOverviewModel = externalModel;
      return model;
    }

    /**
     * Each call builds a new activity mapper. createElraLorRepository calls this too, so a
     * repository and its mapper do not share instances.
     */
    public final ElraLorMapper createElraLorMapper() {
      ElraLorMapper mapper = new ElraLorMapper();
      mapper.activityMapper = buildActivityMapper();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      mapper.resourceRetriever = retriever;
      return mapper;
    }

    /**
     * The ClubMemberCoachesRequester is built inline with the coach API client. The coach profile
     * requester comes from its own factory.
     */
    @Override
    public final void injectCoachOverviewActivity(CoachOverviewActivity activity) {
      CoachOverviewPresenter presenter = new CoachOverviewPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userDetails = createUserDetails();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      ClubMemberCoachesRequester requester = new ClubMemberCoachesRequester();
      requester.coachApiClient = provideCoachApiClient();
      presenter.clubMemberCoachesRequester = requester;
      presenter.coachProfileRequester = createCoachProfileRequester();
      activity.presenter = presenter;
      activity.navigator = createNavigator();
      // The result is not kept. The activity has no userDetails assignment here.
      createUserDetails();
    }

    /**
     * The largest graph here: an explore search interactor with event, video, workout and
     * challenge sources, plus a recent search interactor.
     */
    @Override
    public final void injectExploreSearchActivity(ExploreSearchActivity activity) {
      ApplicationComponent applicationComponent = this.applicationComponent;
      SessionHandler handler = applicationComponent.sessionHandler();
      Preconditions.c(handler);
      activity.sessionHandler = handler;
      activity.navigator = createNavigator();
      activity.reviewDialogPresenter = createReviewDialogPresenter();
      activity.syncBus = new SyncBus();
      activity.userDetails = createUserDetails();
      activity.externalActionHandler = createExternalActionHandler();
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      activity.resourceRetriever = retriever;
      ExploreSearchPresenter presenter = new ExploreSearchPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      ExploreSearchInteractor interactor = new ExploreSearchInteractor();
      interactor.activityBrowserItemRepository = createActivityBrowserItemRepository();
      interactor.workoutPreviewRetrieveInteractor = getWorkoutPreviewRetrieveInteractor();
      interactor.challengeRequester = createChallengeRequester();
      interactor.userDetails = createUserDetails();
      ResourceRetriever interactorRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(interactorRetriever);
      interactor.resourceRetriever = interactorRetriever;
      interactor.clubFeatures = createClubFeatures();
      // This schedule interactor is thrown away once its requester is set. The event interactor
      // uses the separate instance built two lines later.
      new ScheduleRetrieveInteractor().scheduleRequester = createScheduleRequester();
      EventExploreItemInteractor eventInteractor = new EventExploreItemInteractor();
      ScheduleRetrieveInteractor scheduleInteractor = new ScheduleRetrieveInteractor();
      scheduleInteractor.scheduleRequester = createScheduleRequester();
      eventInteractor.scheduleRetrieveInteractor = scheduleInteractor;
      ScheduleEventMapper mapper = new ScheduleEventMapper();
      mapper.activityDefinitionRepository = createActivityDefinitionRepository();
      eventInteractor.scheduleEventMapper = mapper;
      eventInteractor.userDetails = createUserDetails();
      eventInteractor.clubFeatures = createClubFeatures();
      interactor.eventExploreItemInteractor = eventInteractor;
      interactor.videoWorkoutRetrieveInteractor = createVideoWorkoutRetrieveInteractor();
      interactor.imageLoader = createImageLoader();
      presenter.exploreSearchInteractor = interactor;
      presenter.navigator = createNavigator();
      presenter.userDetails = createUserDetails();
      presenter.activityBrowserResultHelper = createActivityBrowserResultSimpleHelper();
      presenter.activityEditableDataSaveInteractor = createActivityEditableDataSaveInteractor();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      RecentSearchInteractor recentSearchInteractor = new RecentSearchInteractor();
      // The repository and the interactor each get their own RecentSearchMapper, each with its own
      // user details. They do not share mapper state.
      RecentSearchRepository repository = new RecentSearchRepository();
      RecentSearchMapper repositoryMapper = new RecentSearchMapper();
      repositoryMapper.userDetails = createUserDetails();
      repository.recentSearchMapper = repositoryMapper;
      repository.userDetails = createUserDetails();
      recentSearchInteractor.recentSearchRepository = repository;
      recentSearchInteractor.recentSearchDataMapper = new RecentSearchDataMapper();
      RecentSearchMapper interactorMapper = new RecentSearchMapper();
      interactorMapper.userDetails = createUserDetails();
      recentSearchInteractor.recentSearchMapper = interactorMapper;
      recentSearchInteractor.userDetails = createUserDetails();
      recentSearchInteractor.clubFeatures = createClubFeatures();
      ResourceRetriever recentSearchRetriever = applicationComponent.resourceRetriever();
      Preconditions.c(recentSearchRetriever);
      recentSearchInteractor.resourceRetriever = recentSearchRetriever;
      presenter.recentSearchInteractor = recentSearchInteractor;
      presenter.elraLorRepository = createElraLorRepository();
      presenter.challengeRequester = createChallengeRequester();
      presenter.activityDefinitionRepository = createActivityDefinitionRepository();
      activity.presenter = presenter;
      activity.becomeProController = createBecomeProController();
      // The result is not kept. Nothing in the activity or presenter receives it.
      createClubFeatures();
    }

    @Override
    public final void injectUserLikersActivity(UserLikersActivity activity) {
      UserLikersPresenter presenter = new UserLikersPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.userListBus = new UserListBus();
      presenter.networkDetector = provideNetworkDetector();
      presenter.userProfileRequester = createUserProfileRequester();
      presenter.userListItemMapper = new UserListItemMapper();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.likersPresenter = presenter;
    }

    /**
     * Reads the SQLite database from the application component. Injection fails at this point if
     * it is null.
     */
    public final CopyActivitiesInteractor createCopyActivitiesInteractor() {
      CopyActivitiesInteractor interactor = new CopyActivitiesInteractor();
      SQLiteDatabase database = applicationComponent.database();
      Preconditions.c(database);
      interactor.database = database;
      interactor.activityInfoRepository = buildActivityInfoRepository();
      interactor.activityCalorieCalculator = createActivityCalorieCalculator();
      interactor.activityDataMapper = createActivityDataMapper();
      interactor.userDetails = createUserDetails();
      return interactor;
    }

    public final ElraLorRepository createElraLorRepository() {
      ElraLorRepository repository = new ElraLorRepository();
      repository.elraLorMapper = createElraLorMapper();
      repository.activityRepository = createActivityRepository();
      repository.clubFeatures = createClubFeatures();
      // Club subscribed content is built inline, not through a create method. Its mapper gets no
      // dependencies here.
      ClubSubscribedContentRepository contentRepository = new ClubSubscribedContentRepository();
      ClubSubscribedContentMapper mapper = new ClubSubscribedContentMapper();
      // The result is not kept. The content repository's user details come from the later call.
      createUserDetails();
      contentRepository.clubSubscribedContentMapper = mapper;
      contentRepository.userDetails = createUserDetails();
      repository.clubSubscribedContentRepository = contentRepository;
      return repository;
    }

    /**
     * The activity gets two presenters: the progress tracker detail presenter and a separate
     * FitnessProgressTrackerDetailPresenter that only has lifecycle, navigator and the two Onyx
     * devices.
     */
    @Override
    public final void injectFitnessProgressTrackerDetailActivity(FitnessProgressTrackerDetailActivity activity) {
      activity.presenter = createProgressTrackerDetailPresenter();
      AccentColor accentColor = applicationComponent.accentColor();
      Preconditions.c(accentColor);
      activity.accentColor = accentColor;
      // The dialog factory and unit converter are built and dropped. Neither is assigned to the
      // activity.
      createDialogFactory();
      createBodyMetricUnitSystemConverter();
      activity.becomeProController = createBecomeProController();
      FitnessProgressTrackerDetailPresenter presenter = new FitnessProgressTrackerDetailPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      presenter.navigator = createNavigator();
      presenter.neoHealthOnyx = provideNeoHealthOnyx();
      presenter.neoHealthOnyxSe = provideNeoHealthOnyxSe();
      activity.fitnessPresenter = presenter;
    }

    /**
     * The data mapper and the factory each get their own coach client repository, built by
     * separate create calls.
     */
    @Override
    public final void injectEditMedicalInfoActivity(EditMedicalInfoActivity activity) {
      MedicalInfoPresenter presenter = new MedicalInfoPresenter();
      presenter.lifecycle = lifecycleProvider.get();
      MedicalInfoModel model = new MedicalInfoModel();
      model.medicalInfoRepository = createMedicalInfoRepository();
      MedicalInfoDataMapper mapper = new MedicalInfoDataMapper();
      mapper.coachClientRepository = createCoachClientRepository();
      mapper.medicalInfoMapper = new MedicalInfoMapper();
      model.medicalInfoDataMapper = mapper;
      // The result is not kept. The model has no user details field set here.
      createUserDetails();
      presenter.medicalInfoModel = model;
      ResourceRetriever retriever = applicationComponent.resourceRetriever();
      Preconditions.c(retriever);
      presenter.resourceRetriever = retriever;
      presenter.navigator = createNavigator();
      MedicalInfoFactory factory = new MedicalInfoFactory();
      factory.coachClientRepository = createCoachClientRepository();
      presenter.medicalInfoFactory = factory;
      presenter.externalActionHandler = createExternalActionHandler();
      presenter.analyticsInteractor = createAnalyticsInteractor();
      activity.presenter = presenter;
    }
  }
}
