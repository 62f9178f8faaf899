/*
 * Adds two field-injected members to ApiRequester: the banner response parser and the banner
 * mapper. Both are lateinit, so reading either before injection throws.
 */
package velrato.android.common.domain.api.banner.requester

import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.api.banner.response.BannerApiResponseParser
import velrato.android.common.domain.model.banner.BannerMapper
import javax.inject.Inject

class BannerRequester @Inject constructor () : ApiRequester() {

    @Inject
    lateinit var apiResponseParser: BannerApiResponseParser

    @Inject
    lateinit var bannerMapper: BannerMapper

}
