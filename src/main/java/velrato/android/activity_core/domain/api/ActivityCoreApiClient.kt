/*
 * Supplies Retrofit service proxies for the ElraLor, plan instance and activity APIs, all created
 * from one Retrofit instance built by the injected MonolithRetrofitFactory.
 */
package velrato.android.activity_core.domain.api

import velrato.android.activity_core.domain.api.activity.client.ActivityApiClient
import velrato.android.activity_core.domain.api.elralor.client.ElraLorApiClient
import velrato.android.activity_core.domain.api.planinstance.client.PlanInstanceApiClient
import velrato.android.common.data.api.MonolithRetrofitFactory
import javax.inject.Inject
import retrofit2.Retrofit

class ActivityCoreApiClient @Inject constructor() {

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    /**
     * Built on first access to any API property, so field injection of monolithRetrofitFactory
     * must finish before then or the lateinit access throws.
     */
    private val monolithRetroFit: Retrofit by lazy { monolithRetrofitFactory.createRetrofit() }

    val elraLorApi: ElraLorApiClient by lazy {
        monolithRetroFit.create(ElraLorApiClient::class.java)
    }

    val planInstanceApi: PlanInstanceApiClient by lazy {
        monolithRetroFit.create(PlanInstanceApiClient::class.java)
    }

    val activityApi: ActivityApiClient by lazy {
        monolithRetroFit.create(ActivityApiClient::class.java)
    }
}
