/*
 * Provides two host strings read through the injected resourceRetriever, which must be set before
 * either getter is used. Both values are read from resources again on every access.
 */
package velrato.android.common.domain.url

import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.networking.api.BackendHost
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class PlatformUrl @Inject constructor() {
    @Inject lateinit var resourceRetriever: ResourceRetriever

    val defaultDomainApi: String
        get() {
            val host = resourceRetriever.getString(
                R.string.default_domain_api)
            // Only the API host is passed through BackendHost.resolve. The static live host is
            // returned exactly as stored.
            return BackendHost.resolve(host)
        }

    val staticLiveHostname: String
        get() {
            val host = resourceRetriever.getString(
                R.string.hostname_static_live)
            return host
        }
}
