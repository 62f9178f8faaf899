/*
 * Builds the user connection Retrofit service on first use. Both the monolith Retrofit and the
 * service proxy are lazy, so the injected factory is read only when userConnectionApi.value is
 * first accessed, which must happen after injection.
 */
package velrato.android.features.connections.domain.api

import velrato.android.common.data.api.MonolithRetrofitFactory
import velrato.android.features.connections.domain.api.connections.client.UserConnectionApiClient
import javax.inject.Inject
import retrofit2.Retrofit

class ExternalConnectionApiClient @Inject constructor() {
    @Inject lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    private val monolithRetrofit: Lazy<Retrofit> = lazy {
        monolithRetrofitFactory.createRetrofit()
    }

    val userConnectionApi: Lazy<UserConnectionApiClient> = lazy {
        monolithRetrofit
            .value
            .create(UserConnectionApiClient::class.java)
    }
}
