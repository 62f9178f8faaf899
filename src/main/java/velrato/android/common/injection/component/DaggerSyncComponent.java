/*
 * Builds the dependency graph for background sync: Builder receives an ApplicationComponent,
 * build() wraps it in SyncComponentImpl, and that component's one inject entry point fills the
 * dependency fields of an IABPaymentSyncWorker. Each provision method creates new instances and
 * sets their fields directly. Platform objects such as contexts, ResourceRetriever, PlatformUrl,
 * requesters, Cleaner and the club prefs mapper come from the ApplicationComponent and are
 * null-checked before use. Nothing is cached, so every call builds a separate subgraph, and two
 * consumers of userDetails() never receive the same object. The ApplicationComponent must be set
 * on the Builder before build().
 */
package velrato.android.common.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.network.NetworkDetector;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.banner.requester.BannerRequester;
import velrato.android.common.domain.api.banner.response.BannerApiResponseParser;
import velrato.android.common.domain.api.club.requester.IClubRequester;
import velrato.android.common.domain.api.clubgoal.requester.ClubGoalRequester;
import velrato.android.common.domain.api.clubgoal.response.ClubGoalApiResponseParser;
import velrato.android.common.domain.api.clubsettings.requester.ClubAppSettingsRequester;
import velrato.android.common.domain.api.clubsettings.response.ClubAppSettingsApiResponseParser;
import velrato.android.common.domain.api.iabpayment.requester.IABPaymentRequester;
import velrato.android.common.domain.api.user.requester.IUserRequester;
import velrato.android.common.domain.cleaner.Cleaner;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.banner.BannerDataMapper;
import velrato.android.common.domain.db.club.ClubDataMapper;
import velrato.android.common.domain.db.club.ClubRepository;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper;
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository;
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.db.clubmember.ClubMemberDataMapper;
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor;
import velrato.android.common.domain.db.clubmember.ClubMemberRepository;
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentDataMapper;
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsDataMapper;
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsRepository;
import velrato.android.common.domain.db.navigationitem.NavigationItemDataMapper;
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper;
import velrato.android.common.domain.db.payment.iab.IABPaymentRepository;
import velrato.android.common.domain.db.user.UserDataMapper;
import velrato.android.common.domain.db.user.UserRepository;
import velrato.android.common.domain.model.banner.BannerMapper;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.appsettings.ClubAppSettingsMapper;
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.club.member.ClubMemberMapper;
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.model.payment.IABPaymentMapper;
import velrato.android.common.domain.model.user.UserMapper;
import velrato.android.common.domain.multiclub.SwitchClub;
import velrato.android.common.domain.prefs.ClubPrefsDataMapper;
import velrato.android.common.domain.prefs.IClubPrefsDataMapper;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.sync.task.club.ClubAppSettingsSyncTask;
import velrato.android.common.domain.sync.task.club.ClubBannerSyncTask;
import velrato.android.common.domain.sync.task.club.ClubGoalSyncTask;
import velrato.android.common.domain.sync.task.club.ClubSyncTask;
import velrato.android.common.domain.sync.task.club.DownloadClubEntities;
import velrato.android.common.domain.sync.task.club.DownloadClubs;
import velrato.android.common.domain.sync.task.club.ReplaceClubAppSettings;
import velrato.android.common.domain.sync.task.payment.IABPaymentSyncTask;
import velrato.android.common.domain.sync.task.user.UserSyncTask;
import velrato.android.common.domain.sync.worker.IABPaymentSyncWorker;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;

/**
 * Holds only static entry points. The working component is SyncComponentImpl, reached through
 * builder().
 */
@DaggerGenerated
public final class DaggerSyncComponent {

    /**
     * Keeps a single reference to the ApplicationComponent and no other state. Every dependency it
     * hands out is rebuilt on request, so each inject call allocates a complete new graph.
     */
    public static final class SyncComponentImpl implements SyncComponent {
        /**
         * Source of all externally provided objects. Every value read from it passes a not-null
         * check before use, so a null return fails at injection time rather than later inside a
         * sync task.
         */
        public final ApplicationComponent applicationComponent;

        public SyncComponentImpl(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public final void inject(IABPaymentSyncWorker iabPaymentSyncWorker) {
            // Delegates to iABPaymentSyncWorker2, which overwrites the worker's six dependency
            // fields. Injecting the same worker twice replaces them with a fresh graph.
            iABPaymentSyncWorker2(iabPaymentSyncWorker);
        }

        /**
         * Builds the plain ApiClient used by the banner, club-goal, app-settings and payment
         * requesters. Each call yields its own ApiClient, with its own ApiErrorHandler and its own
         * ActAsOtherAccountProvider from actAsOtherAccountProvider().
         */
        public final ApiClient apiClient() {
            ApiClient apiClient = new ApiClient();
            ResourceRetriever resourceRetriever = this.applicationComponent.resourceRetriever();
            // Dagger's check throws a NullPointerException if the ApplicationComponent returned
            // null. The same guard follows every value taken from the ApplicationComponent in this
            // class.
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            apiClient.resourceRetriever = resourceRetriever;
            apiClient.apiErrorHandler = new ApiErrorHandler();
            apiClient.actAsOtherAccountProvider = this.actAsOtherAccountProvider();
            return apiClient;
        }

        /**
         * Combines three collaborators: a fresh ApiClient for transport, a ClubAppSettingsMapper
         * that carries navigation-item and home-screen mappers, and a new response parser.
         */
        public final ClubAppSettingsRequester clubAppSettingsRequester() {
            ClubAppSettingsRequester clubAppSettingsRequester = new ClubAppSettingsRequester();
            clubAppSettingsRequester.apiClient = this.apiClient();
            clubAppSettingsRequester.clubAppSettingsMapper = clubAppSettingsMapper();
            clubAppSettingsRequester.clubAppSettingsParser = new ClubAppSettingsApiResponseParser();
            return clubAppSettingsRequester;
        }

        /**
         * Wires the club data mapper to the component-wide club prefs mapper.
         */
        public final ClubDataMapper clubDataMapper() {
            ClubDataMapper clubDataMapper = new ClubDataMapper();
            new ClubMapper();
            // Uses the IClubPrefsDataMapper shared through the ApplicationComponent.
            // ReplaceClubAppSettings in clubAppSettingsSyncTask instead receives a
            // ClubPrefsDataMapper constructed directly.
            IClubPrefsDataMapper clubPrefsDataMapper = this.applicationComponent.getClubPrefsDataMapper();
            Preconditions.checkNotNullFromComponent(clubPrefsDataMapper);
            clubDataMapper.clubPrefsDataMapper = clubPrefsDataMapper;
            Preconditions.checkNotNullFromComponent(this.applicationComponent.platformUrl());
            Context context = this.applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context);
            ImageLoader imageLoader = new ImageLoader(context);
            PlatformUrl platformUrl = this.applicationComponent.platformUrl();
            Preconditions.checkNotNullFromComponent(platformUrl);
            imageLoader.platformUrl = platformUrl;
            return clubDataMapper;
        }

        /**
         * Gives each repository its own ClubMapper chain. The mapper receives a new
         * ClubFeatureMapper and a new ClubSubscribedContentMapper, so no mapper state is shared
         * with other repositories built here.
         */
        public final ClubRepository clubRepository() {
            ClubRepository clubRepository = new ClubRepository();
            ClubMapper clubMapper = new ClubMapper();
            clubMapper.clubFeatureMapper = new ClubFeatureMapper();
            ClubSubscribedContentMapper clubSubscribedContentMapper = new ClubSubscribedContentMapper();
            userDetails();
            clubMapper.clubSubscribedContentMapper = clubSubscribedContentMapper;
            clubRepository.clubMapper = clubMapper;
            return clubRepository;
        }

        /**
         * Called only when SwitchClub is assembled in clubUserSyncTask. It gives the repository a
         * fresh CustomHomeScreenSettingsMapper.
         */
        private CustomHomeScreenSettingsRepository customHomeScreenSettingsRepository() {
            CustomHomeScreenSettingsRepository customHomeScreenSettingsRepository = new CustomHomeScreenSettingsRepository();
            customHomeScreenSettingsRepository.mapper = new CustomHomeScreenSettingsMapper();
            return customHomeScreenSettingsRepository;
        }

        /**
         * Reads context(), not applicationContext(), plus the ResourceRetriever, and adds a new
         * WeightConverter. Each call returns a distinct UserDetails, so fields set on one instance
         * are not visible through another.
         */
        public final UserDetails userDetails() {
            UserDetails userDetails = new UserDetails();
            Context context = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            userDetails.context = context;
            ResourceRetriever resourceRetriever = this.applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            userDetails.resourceRetriever = resourceRetriever;
            userDetails.weightConverter = new WeightConverter();
            return userDetails;
        }

        /**
         * Used by apiClient, microservicesNetworkingFactory and clubApiClient, and each of those
         * gets a separate instance. Every provider also receives its own new DevSettingsModel.
         */
        public final ActAsOtherAccountProvider actAsOtherAccountProvider() {
            ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
            ResourceRetriever resourceRetriever = this.applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            actAsOtherAccountProvider.resourceRetriever = resourceRetriever;
            actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
            return actAsOtherAccountProvider;
        }

        public final AnalyticsInteractor analyticsInteractor() {
            Context context = this.applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context);
            // Built through its Context constructor; its remaining collaborators are then assigned
            // as fields.
            AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor(context);
            analyticsInteractor.userDetails = userDetails();
            analyticsInteractor.clubFeatures = clubFeatures();
            // Builds a GoalRetrieveInteractor inline rather than through a provision method. Its
            // ClubGoalRepository and that repository's ClubGoalMapper each receive a different
            // UserDetails.
            GoalRetrieveInteractor goalRetrieveInteractor = new GoalRetrieveInteractor();
            ResourceRetriever resourceRetriever = this.applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            goalRetrieveInteractor.resourceRetriever = resourceRetriever;
            ClubGoalRepository clubGoalRepository = new ClubGoalRepository();
            ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
            clubGoalMapper.userDetails = userDetails();
            clubGoalRepository.clubGoalMapper = clubGoalMapper;
            clubGoalRepository.userDetails = userDetails();
            goalRetrieveInteractor.clubGoalRepository = clubGoalRepository;
            goalRetrieveInteractor.clubFeatures = clubFeatures();
            analyticsInteractor.goalRetrieveInteractor = goalRetrieveInteractor;
            return analyticsInteractor;
        }

        /**
         * Uses applicationContext() for its Context, while its UserDetails is built from
         * context(). The two values come from different ApplicationComponent methods.
         */
        public final ClubFeatures clubFeatures() {
            ClubFeatures clubFeatures = new ClubFeatures();
            Context context = this.applicationComponent.applicationContext();
            Preconditions.checkNotNullFromComponent(context);
            clubFeatures.context = context;
            clubFeatures.userDetails = userDetails();
            return clubFeatures;
        }

        /**
         * Builds the mapper the app-settings requester uses to turn parsed responses into models.
         * It gets fresh navigation-item and home-screen-settings mappers.
         */
        private ClubAppSettingsMapper clubAppSettingsMapper() {
            ClubAppSettingsMapper clubAppSettingsMapper = new ClubAppSettingsMapper();
            clubAppSettingsMapper.navigationItemMapper = new NavigationItemMapper();
            clubAppSettingsMapper.customHomeScreenSettingsMapper = new CustomHomeScreenSettingsMapper();
            return clubAppSettingsMapper;
        }

        /**
         * Assembles the microservice networking factory. It builds its own
         * UserCredentialsProvider, separate from the one clubApiClient builds for the monolith
         * factory, and reads context() twice with a null check each time.
         */
        private MicroservicesNetworkingFactory microservicesNetworkingFactory() {
            MicroservicesNetworkingFactory microservicesNetworkingFactory = new MicroservicesNetworkingFactory();
            microservicesNetworkingFactory.userDetails = userDetails();
            Context context = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            microservicesNetworkingFactory.context = context;
            UserCredentialsProvider userCredentialsProvider = new UserCredentialsProvider();
            userCredentialsProvider.userDetails = userDetails();
            Context context2 = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context2);
            userCredentialsProvider.context = context2;
            microservicesNetworkingFactory.userCredentialsProvider = userCredentialsProvider;
            microservicesNetworkingFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
            microservicesNetworkingFactory.appInformationProvider = new AppInformationProvider();
            microservicesNetworkingFactory.actAsOtherAccountProvider = actAsOtherAccountProvider();
            return microservicesNetworkingFactory;
        }

        /**
         * Used only by SwitchClub. It carries a fresh ClubFeatureMapper.
         */
        private ClubFeatureRepository clubFeatureRepository() {
            ClubFeatureRepository clubFeatureRepository = new ClubFeatureRepository();
            clubFeatureRepository.clubFeatureMapper = new ClubFeatureMapper();
            return clubFeatureRepository;
        }

        /**
         * Builds its ClubMemberRepository inline, with the same wiring as clubMemberRepository().
         * SwitchClub receives both this interactor and a separate repository, so the two hold
         * different repository instances.
         */
        private ClubMemberInteractor clubMemberInteractor() {
            ClubMemberInteractor clubMemberInteractor = new ClubMemberInteractor();
            clubMemberInteractor.clubMemberDataMapper = new ClubMemberDataMapper();
            ClubMemberRepository clubMemberRepository = new ClubMemberRepository();
            clubMemberRepository.userDetails = userDetails();
            clubMemberRepository.mapper = new ClubMemberMapper();
            clubMemberInteractor.clubMemberRepository = clubMemberRepository;
            return clubMemberInteractor;
        }

        /**
         * Combines a club repository, the app-settings requester and a ReplaceClubAppSettings
         * step. That step receives new home-screen, navigation-item and club prefs data mappers.
         */
        private ClubAppSettingsSyncTask clubAppSettingsSyncTask() {
            ClubAppSettingsSyncTask clubAppSettingsSyncTask = new ClubAppSettingsSyncTask();
            clubAppSettingsSyncTask.clubRepository = clubRepository();
            clubAppSettingsSyncTask.requester = clubAppSettingsRequester();
            ReplaceClubAppSettings replaceClubAppSettings = new ReplaceClubAppSettings();
            clubAppSettingsRequester();
            replaceClubAppSettings.customHomeScreenSettingsDataMapper = new CustomHomeScreenSettingsDataMapper();
            replaceClubAppSettings.navigationItemDataMapper = new NavigationItemDataMapper();
            replaceClubAppSettings.clubPrefsDataMapper = new ClubPrefsDataMapper();
            clubAppSettingsSyncTask.replaceClubAppSettings = replaceClubAppSettings;
            return clubAppSettingsSyncTask;
        }

        /**
         * Sets the worker's fields in order: network detector, bus, API client, then the user,
         * payment and club sync tasks. It returns the same worker instance it was given.
         */
        private IABPaymentSyncWorker iABPaymentSyncWorker2(IABPaymentSyncWorker iABPaymentSyncWorker) {
            iABPaymentSyncWorker.networkDetector = networkDetector();
            // Creates a new SyncBus for the worker. clubClubSyncTask creates its own SyncBus for
            // the club task.
            iABPaymentSyncWorker.syncBus = new SyncBus();
            // The worker itself talks through RetrofitApiClient. The requesters inside the sync
            // tasks each use a plain ApiClient from apiClient().
            iABPaymentSyncWorker.apiClient = clubApiClient();
            iABPaymentSyncWorker.userSyncTask = clubUserSyncTask();
            iABPaymentSyncWorker.iabPaymentSyncTask = clubIABPaymentSyncTask();
            iABPaymentSyncWorker.clubSyncTask = clubClubSyncTask();
            return iABPaymentSyncWorker;
        }

        /**
         * Gives the detector the context() value, after a null check.
         */
        private NetworkDetector networkDetector() {
            NetworkDetector networkDetector = new NetworkDetector();
            Context context = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            networkDetector.context = context;
            return networkDetector;
        }

        /**
         * Pairs a microservices factory with a monolith factory. The monolith factory receives the
         * PlatformUrl, its own UserCredentialsProvider and ActAsOtherAccountProvider, new
         * certificate-transparency and app-information providers, and context(), which is read
         * twice with a null check each time.
         */
        private RetrofitApiClient clubApiClient() {
            RetrofitApiClient retrofitApiClient = new RetrofitApiClient();
            retrofitApiClient.microservicesNetworkingFactory = microservicesNetworkingFactory();
            MonolithRetrofitFactory monolithRetrofitFactory = new MonolithRetrofitFactory();
            PlatformUrl platformUrl = this.applicationComponent.platformUrl();
            Preconditions.checkNotNullFromComponent(platformUrl);
            monolithRetrofitFactory.platformUrl = platformUrl;
            UserCredentialsProvider userCredentialsProvider = new UserCredentialsProvider();
            userCredentialsProvider.userDetails = userDetails();
            Context context = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context);
            userCredentialsProvider.context = context;
            monolithRetrofitFactory.userCredentialsProvider = userCredentialsProvider;
            monolithRetrofitFactory.actAsOtherAccountProvider = actAsOtherAccountProvider();
            monolithRetrofitFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
            monolithRetrofitFactory.appInformationProvider = new AppInformationProvider();
            Context context2 = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(context2);
            monolithRetrofitFactory.context = context2;
            retrofitApiClient.monolithRetrofitFactory = monolithRetrofitFactory;
            return retrofitApiClient;
        }

        /**
         * Assembles the user sync task. Alongside the user requester, repository and data mapper,
         * it gets the cleaner, club repository and data mapper, a fully wired SwitchClub, and a
         * FirebaseRemoteConfigInteractor.
         */
        private UserSyncTask clubUserSyncTask() {
            UserSyncTask userSyncTask = new UserSyncTask();
            IUserRequester userRequester = this.applicationComponent.userRequester();
            Preconditions.checkNotNullFromComponent(userRequester);
            userSyncTask.userRequester = userRequester;
            UserRepository userRepository = new UserRepository();
            UserMapper userMapper = new UserMapper();
            userMapper.userDetails = userDetails();
            userRepository.userMapper = userMapper;
            userSyncTask.userRepository = userRepository;
            userSyncTask.userDataMapper = new UserDataMapper();
            Cleaner cleaner = this.applicationComponent.cleaner();
            Preconditions.checkNotNullFromComponent(cleaner);
            userSyncTask.cleaner = cleaner;
            userSyncTask.clubRepository = clubRepository();
            userSyncTask.clubDataMapper = clubDataMapper();
            // SwitchClub gathers club feature, club, home-screen and member repositories, the
            // shared prefs mapper, an analytics interactor, a member interactor and UserDetails.
            // Each of these is newly built except the prefs mapper.
            SwitchClub switchClub = new SwitchClub();
            switchClub.clubFeatureRepository = clubFeatureRepository();
            switchClub.clubRepository = clubRepository();
            switchClub.customHomeScreenSettingsRepository = customHomeScreenSettingsRepository();
            IClubPrefsDataMapper clubPrefsDataMapper = this.applicationComponent.getClubPrefsDataMapper();
            Preconditions.checkNotNullFromComponent(clubPrefsDataMapper);
            switchClub.clubPrefsDataMapper = clubPrefsDataMapper;
            switchClub.clubMemberRepository = clubMemberRepository();
            switchClub.analyticsInteractor = analyticsInteractor();
            switchClub.clubMemberInteractor = clubMemberInteractor();
            switchClub.userDetails = userDetails();
            userSyncTask.switchClub = switchClub;
            userSyncTask.userDetails = userDetails();
            userSyncTask.analyticsInteractor = analyticsInteractor();
            userSyncTask.firebaseRemoteConfigInteractor = new FirebaseRemoteConfigInteractor();
            return userSyncTask;
        }

        /**
         * The payment task receives a new repository, a requester backed by a fresh ApiClient and
         * an IABPaymentMapper, and a new data mapper.
         */
        private IABPaymentSyncTask clubIABPaymentSyncTask() {
            IABPaymentSyncTask iABPaymentSyncTask = new IABPaymentSyncTask();
            iABPaymentSyncTask.iabPaymentRepository = new IABPaymentRepository();
            IABPaymentRequester iABPaymentRequester = new IABPaymentRequester();
            iABPaymentRequester.apiClient = apiClient();
            iABPaymentRequester.iabPaymentMapper = new IABPaymentMapper();
            iABPaymentSyncTask.iabPaymentRequester = iABPaymentRequester;
            iABPaymentSyncTask.iabPaymentDataMapper = new IABPaymentDataMapper();
            return iABPaymentSyncTask;
        }

        /**
         * Builds the club sync in two stages. DownloadClubs fetches clubs through the
         * ApplicationComponent's club requester. DownloadClubEntities then combines the banner,
         * app-settings and goal sync tasks with club features and UserDetails.
         */
        private ClubSyncTask clubClubSyncTask() {
            ClubSyncTask clubSyncTask = new ClubSyncTask();
            DownloadClubs downloadClubs = new DownloadClubs();
            IClubRequester clubRequester = this.applicationComponent.clubRequester();
            Preconditions.checkNotNullFromComponent(clubRequester);
            downloadClubs.clubRequester = clubRequester;
            downloadClubs.clubDataMapper = clubDataMapper();
            downloadClubs.clubFeatureDataMapper = new ClubFeatureDataMapper();
            downloadClubs.clubSubscribedContentDataMapper = new ClubSubscribedContentDataMapper();
            downloadClubs.userDetails = userDetails();
            clubSyncTask.downloadClubs = downloadClubs;
            DownloadClubEntities downloadClubEntities = new DownloadClubEntities();
            ClubBannerSyncTask clubBannerSyncTask = new ClubBannerSyncTask();
            BannerRequester bannerRequester = new BannerRequester();
            bannerRequester.apiClient = apiClient();
            bannerRequester.apiResponseParser = new BannerApiResponseParser();
            bannerRequester.bannerMapper = new BannerMapper();
            clubBannerSyncTask.requester = bannerRequester;
            clubBannerSyncTask.dataMapper = new BannerDataMapper();
            downloadClubEntities.clubBannerSyncTask = clubBannerSyncTask;
            downloadClubEntities.clubAppSettingsSyncTask = clubAppSettingsSyncTask();
            ClubGoalSyncTask clubGoalSyncTask = new ClubGoalSyncTask();
            clubGoalSyncTask.clubGoalDataMapper = new ClubGoalDataMapper();
            ClubGoalRequester clubGoalRequester = new ClubGoalRequester();
            clubGoalRequester.apiClient = apiClient();
            clubGoalRequester.responseParser = new ClubGoalApiResponseParser();
            // The goal requester's mapper, the requester itself and the goal sync task each hold a
            // different UserDetails instance.
            ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
            clubGoalMapper.userDetails = userDetails();
            clubGoalRequester.mapper = clubGoalMapper;
            clubGoalRequester.userDetails = userDetails();
            clubGoalSyncTask.clubGoalRequester = clubGoalRequester;
            clubGoalSyncTask.userDetails = userDetails();
            downloadClubEntities.clubGoalSyncTask = clubGoalSyncTask;
            downloadClubEntities.clubFeatures = clubFeatures();
            downloadClubEntities.userDetails = userDetails();
            clubSyncTask.downloadClubEntities = downloadClubEntities;
            clubSyncTask.clubRepository = clubRepository();
            clubSyncTask.syncBus = new SyncBus();
            clubSyncTask.userDetails = userDetails();
            return clubSyncTask;
        }

        /**
         * Used by SwitchClub. Each call pairs a new ClubMemberMapper with a new UserDetails.
         */
        private ClubMemberRepository clubMemberRepository() {
            ClubMemberRepository clubMemberRepository = new ClubMemberRepository();
            clubMemberRepository.userDetails = userDetails();
            clubMemberRepository.mapper = new ClubMemberMapper();
            return clubMemberRepository;
        }
    }

    /**
     * Returns a new, unconfigured Builder on every call.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable holder for the single required input. Its setter returns this for chaining and may
     * be called repeatedly, with the last value winning.
     */
    public static final class Builder {
        public ApplicationComponent applicationComponent;

        public final SyncComponent build() {
            // Dagger's check throws IllegalStateException naming ApplicationComponent when the
            // setter was never called or was given null.
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new SyncComponentImpl(this.applicationComponent);
        }
        /**
         * Accepts any value without checking it. A missing component is only reported when build()
         * runs.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

    }
}
