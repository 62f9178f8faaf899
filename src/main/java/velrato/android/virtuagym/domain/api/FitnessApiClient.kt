/*
 * Hands out Retrofit service proxies for club events, device registration, notifications and
 * challenges, all built from one shared Retrofit instance. The factory is field-injected. The
 * Retrofit instance is created lazily on first use of any service. Each service proxy is then
 * created once and reused.
 */
package velrato.android.virtuagym.domain.api

import velrato.android.common.data.api.MonolithRetrofitFactory
import velrato.android.virtuagym.domain.api.challenge.client.ChallengesApiClient
import velrato.android.virtuagym.domain.api.clubevent.client.ClubEventApiClient
import velrato.android.virtuagym.domain.api.fcm.deviceregistration.client.DeviceRegistrationApiClient
import velrato.android.virtuagym.domain.api.notification.client.NotificationApiClient
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * Retrofit service client entry point: use this class to request some data from the API.
 */
class FitnessApiClient @Inject constructor() {

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    /**
     * Built at most once. Because the factory is lateinit, reading any service before injection
     * throws UninitializedPropertyAccessException.
     */
    private val monolithRetrofit: Retrofit by lazy {
        monolithRetrofitFactory.createRetrofit()
    }

    val clubEventApi: ClubEventApiClient by lazy {
        monolithRetrofit.create(ClubEventApiClient::class.java)
    }

    val deviceRegistrationApi: DeviceRegistrationApiClient by lazy {
        monolithRetrofit.create(DeviceRegistrationApiClient::class.java)
    }

    val notificationApi: NotificationApiClient by lazy {
        monolithRetrofit.create(NotificationApiClient::class.java)
    }

    val challengesApi: ChallengesApiClient by lazy {
        monolithRetrofit.create(ChallengesApiClient::class.java)
    }
}
