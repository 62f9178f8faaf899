/*
 * Builds and caches the Retrofit-backed API clients that the rest of the app reads as properties.
 * Two shared Retrofit instances are created lazily: one comes from the injected monolith factory,
 * and the other is built on first use from the injected microservices factory. Its token setup
 * depends on whether OAuth is authorized at that moment. Each API property creates its interface
 * once from one of these two instances, except systemSettingsApi, which builds its own Retrofit.
 * Both injected fields are lateinit, so no property may be read before field injection has
 * finished.
 */
package velrato.android.common.data.api

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.auth.AccessTokenV2Interactor
import velrato.android.common.domain.api.achievementdefinition.client.AchievementDefinitionApiClient
import velrato.android.common.domain.api.achievementinstance.client.AchievementInstanceApiClient
import velrato.android.common.domain.api.challenge.client.ChallengeApiClient
import velrato.android.common.domain.api.clubsearch.client.ClubSearchApiClient
import velrato.android.common.domain.api.clubservices.client.ClubServicesApiClient
import velrato.android.common.domain.api.foodbarcode.client.FoodBarcodeApiClient
import velrato.android.common.domain.api.fooddefinition.client.FoodDefinitionApiClient
import velrato.android.common.domain.api.foodplan.client.FoodPlanApiClient
import velrato.android.common.domain.api.groupmember.client.GroupApiClient
import velrato.android.common.domain.api.habit.client.HabitsApiClient
import velrato.android.common.domain.api.healthstatus.ApiServerStatusApiClient
import velrato.android.common.domain.api.mapping.client.MappingApiClient
import velrato.android.common.domain.api.message.client.MessageApiClient
import velrato.android.common.domain.api.report.client.ReportApiClient
import velrato.android.common.domain.api.schedule.client.ScheduleApiClient
import velrato.android.common.domain.api.supportaccess.client.SupportAccessApiClient
import velrato.android.common.domain.api.systemsettings.client.SystemSettingsApiClient
import velrato.android.common.domain.api.trainingsession.client.TrainingSessionApiClient
import velrato.android.common.domain.api.usersettings.client.UserSettingsApiClient
import velrato.android.common.domain.api.visits.client.ClubMemberVisitsApiClient
import velrato.android.networking.api.BackendHost
import velrato.android.networking.factory.AuthFailedListener
import velrato.android.networking.factory.OkHttpClientFactory
import velrato.android.networking.factory.RetrofitFactory
import velrato.android.networking.factory.interceptor.AccessTokenAuthenticator
import velrato.android.networking.factory.interceptor.AccessTokenV2Interceptor
import velrato.android.networking.factory.interceptor.ActAsOtherAccountInterceptor
import velrato.android.networking.factory.interceptor.AppInformationInterceptor
import velrato.android.networking.factory.interceptor.CertificateTransparencyInterceptor
import velrato.android.networking.factory.model.TokenRefreshInteractor
import velrato.android.vg_oauth.domain.networking.VgOauthAccessTokenInterceptor
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@StabilityInferred(parameters = 0)
class RetrofitApiClient @Inject constructor() {

    /**
     * Supplies the context, environment flag and providers that microServicesRetrofit is built
     * from. Reading habitsApi or trainingSessionsApi before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var microservicesNetworkingFactory: MicroservicesNetworkingFactory

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    /**
     * Built once, on first read of any monolith-backed property, and shared by all of them.
     */
    private val monolithRetrofit: Retrofit by lazy {
        monolithRetrofitFactory.createRetrofit()
    }

    /**
     * The branch is chosen only once, on first access, and the result is cached for the life of
     * this object. For example, if OAuth is not authorized when habitsApi is first read, habitsApi
     * and trainingSessionsApi keep using the v2 token stack even after a later OAuth login.
     */
    private val microServicesRetrofit: Retrofit by lazy {
        if (VgOauthStatePrefsInteractor.get(microservicesNetworkingFactory.userDetails.context).getState().isAuthorized) {
            // In the authorized case, the client is assembled by OkHttpClientFactory.createClient
            // from the OAuth interceptor plus the certificate-transparency and app-information
            // providers; no authenticator is set here.
            val oauth2AccessTokenInterceptor = VgOauthAccessTokenInterceptor.create(microservicesNetworkingFactory.context, microservicesNetworkingFactory.isDevEnvironment)
            val okHttpClient = OkHttpClientFactory.createClient(
                oauth2AccessTokenInterceptor,
                microservicesNetworkingFactory.certificateTransparencyProvider,
                microservicesNetworkingFactory.appInformationProvider
            )

            val isDev = microservicesNetworkingFactory.isDevEnvironment
            
            // The dev flag picks between two gateway bases, and BackendHost.resolve maps the
            // chosen base to the final URL.
            Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BackendHost.resolve(
                    if (isDev) {
                        "https://gateway.dev-services.platform.example/v3/"
                    } else {
                        "https://gateway.services.platform.example/v3/"
                    }
                ))
                .addConverterFactory(
                    OkHttpClientFactory.createMoshiConverterFactory()
                ).build()
        } else {
            // Created empty here; its primaryRetrofit and secondaryRetrofit are assigned at the
            // end of this block, before the Retrofit is returned. Any request made through the
            // returned instance therefore finds both fields set.
            val tokenRefresherInteractor = RetrofitFactory.RetrofitVariants()
            val authFailedListener = object : AuthFailedListener {
                override fun onAuthFailed() {
                }
            }

            // This single instance is handed to the refresh interactor, the authenticator and the
            // interceptor, so all three work on the same object.
            val newAccessTokenInteractor = AccessTokenV2Interactor()

            // The credentials are read once, here, when the client is built. Later changes to the
            // user's details do not reach tokenInterceptorInteractor.
            val userCredentialsProvider = microservicesNetworkingFactory.userCredentialsProvider
            val tokenInterceptorInteractor = TokenRefreshInteractor(
                authFailedListener = authFailedListener,
                authTokenInteractor = newAccessTokenInteractor,
                userCredentials = userCredentialsProvider.credentials,
                retrofitVariants = tokenRefresherInteractor
            )

            // OkHttp calls an authenticator when a response asks for authentication, so this runs
            // after a request fails rather than before it is sent.
            val authenticator = AccessTokenAuthenticator(
                accessTokenV2Interactor = newAccessTokenInteractor,
                tokenRefreshInteractor = tokenInterceptorInteractor
            )

            // Application interceptor that runs for every call before it is sent; it shares the
            // same refresh interactor as the authenticator.
            val accessTokenInterceptor = AccessTokenV2Interceptor(
                accessTokenV2Interactor = newAccessTokenInteractor,
                tokenRefreshInteractor = tokenInterceptorInteractor
            )

            val certificateTransparencyInterceptor = CertificateTransparencyInterceptor(microservicesNetworkingFactory.certificateTransparencyProvider)
            val appInformationInterceptor = AppInformationInterceptor(microservicesNetworkingFactory.appInformationProvider)
            val actAsOtherAccountInterceptor = ActAsOtherAccountInterceptor(microservicesNetworkingFactory.actAsOtherAccountProvider, false)

            val isDev = microservicesNetworkingFactory.isDevEnvironment

            // OkHttp runs application interceptors in the order they are added: access token, then
            // act-as-other-account, then app information. The certificate-transparency interceptor
            // runs later, at the network level, once per network request.
            val defaultClient = OkHttpClientFactory.newClientBuilder()
                .authenticator(authenticator)
                .addNetworkInterceptor(certificateTransparencyInterceptor)
                .addInterceptor(accessTokenInterceptor)
                .addInterceptor(actAsOtherAccountInterceptor)
                .addInterceptor(appInformationInterceptor)
                .build()

            // This is the instance returned as microServicesRetrofit and also stored as the
            // primary variant.
            val retrofitDefault = Retrofit.Builder()
                .client(defaultClient)
                .baseUrl(BackendHost.resolve(
                    if (isDev) {
                        "https://development.dev-services.platform.example/v2/"
                    } else {
                        "https://services.platform.example/v2/"
                    }
                ))
                .addConverterFactory(
                    OkHttpClientFactory.createMoshiConverterFactory()
                ).build()

            // Carries only the authenticator, with none of the interceptors, so requests through
            // retrofitSecondary get no access-token, act-as or app-information headers from this
            // client.
            val secondaryClient = OkHttpClientFactory.newClientBuilder()
                .authenticator(authenticator)
                .build()

            // Uses the same v2 base as retrofitDefault and differs only in its client. It is kept
            // only as the secondary variant.
            val retrofitSecondary = Retrofit.Builder()
                .client(secondaryClient)
                .baseUrl(BackendHost.resolve(
                    if (isDev) {
                        "https://development.dev-services.platform.example/v2/"
                    } else {
                        "https://services.platform.example/v2/"
                    }
                ))
                .addConverterFactory(
                    OkHttpClientFactory.createMoshiConverterFactory()
                ).build()

            tokenRefresherInteractor.primaryRetrofit = retrofitDefault
            tokenRefresherInteractor.secondaryRetrofit = retrofitSecondary

            retrofitDefault
        }
    }

    /**
     * habitsApi and trainingSessionsApi are the only properties backed by microServicesRetrofit.
     * Whichever of them is read first decides the OAuth or v2 branch for both.
     */
    val habitsApi: HabitsApiClient by lazy { microServicesRetrofit.create(HabitsApiClient::class.java) }

    val trainingSessionsApi: TrainingSessionApiClient by lazy { microServicesRetrofit.create(
        TrainingSessionApiClient::class.java) }

    /**
     * This and every following property except systemSettingsApi create their interface from the
     * shared monolithRetrofit.
     */
    val challengesApi: ChallengeApiClient by lazy { monolithRetrofit.create(ChallengeApiClient::class.java) }

    val groupApi: GroupApiClient by lazy { monolithRetrofit.create(GroupApiClient::class.java) }

    val messageApi: MessageApiClient by lazy { monolithRetrofit.create(MessageApiClient::class.java) }

    val mappingApi: MappingApiClient by lazy { monolithRetrofit.create(MappingApiClient::class.java) }

    val clubSearchApi: ClubSearchApiClient by lazy { monolithRetrofit.create(ClubSearchApiClient::class.java) }

    val clubServicesApi: ClubServicesApiClient by lazy { monolithRetrofit.create(ClubServicesApiClient::class.java) }

    val reportApi: ReportApiClient by lazy { monolithRetrofit.create(ReportApiClient::class.java) }

    val scheduleApi: ScheduleApiClient by lazy { monolithRetrofit.create(ScheduleApiClient::class.java) }

    val apiServerStatus: ApiServerStatusApiClient by lazy { monolithRetrofit.create(
        ApiServerStatusApiClient::class.java) }

    val achievementDefinitionApiClient: AchievementDefinitionApiClient by lazy { monolithRetrofit.create(
        AchievementDefinitionApiClient::class.java) }

    val achievementInstanceApiClient: AchievementInstanceApiClient by lazy { monolithRetrofit.create(
        AchievementInstanceApiClient::class.java) }

    val foodPlanApi: FoodPlanApiClient by lazy { monolithRetrofit.create(FoodPlanApiClient::class.java) }

    val foodBarcodeApi: FoodBarcodeApiClient by lazy { monolithRetrofit.create(FoodBarcodeApiClient::class.java) }

    val foodDefinitionApi: FoodDefinitionApiClient by lazy { monolithRetrofit.create(FoodDefinitionApiClient::class.java) }

    val supportAccessApi: SupportAccessApiClient by lazy { monolithRetrofit.create(SupportAccessApiClient::class.java) }

    /**
     * Gets a dedicated Retrofit built from monolithRetrofitFactory's providers instead of the
     * shared monolith instance. When "dev.usetest" is true, the host comes from
     * R.string.hostname_live; otherwise it is defaultDomainApi. The same flag is also passed as
     * the dev flag to the OAuth interceptor.
     */
    val systemSettingsApi: SystemSettingsApiClient by lazy {
        val devUseTest = VelratoAppBase.prefs.getBoolean("dev.usetest")
        val apiVersion = if (devUseTest) {
            monolithRetrofitFactory.platformUrl.resourceRetriever.getString(R.string.hostname_live)
        } else {
            monolithRetrofitFactory.platformUrl.defaultDomainApi
        }
        RetrofitFactory.createRetrofit(
            apiVersion,
            monolithRetrofitFactory.userCredentialsProvider,
            actAsOtherAccountProvider = monolithRetrofitFactory.actAsOtherAccountProvider,
            certificateTransparencyProvider = monolithRetrofitFactory.certificateTransparencyProvider,
            appInformationProvider = monolithRetrofitFactory.appInformationProvider,
            VgOauthAccessTokenInterceptor.create(monolithRetrofitFactory.context, devUseTest)
        ).create(SystemSettingsApiClient::class.java)
    }

    val userSettingsApi: UserSettingsApiClient by lazy { monolithRetrofit.create(UserSettingsApiClient::class.java) }

    /**
     * Like the other monolith-backed clients, this is created on first read and then reused.
     */
    val clubMemberVisitsApi: ClubMemberVisitsApiClient by lazy { monolithRetrofit.create(ClubMemberVisitsApiClient::class.java) }
}
