/*
 * ApiResponseParser for banners; the override tells the shared base which class to deserialize
 * into, BannerApiResponse holding BannerJsonModel items.
 */
package velrato.android.common.domain.api.banner.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.banner.jsonmodel.BannerJsonModel
import javax.inject.Inject

class BannerApiResponseParser @Inject constructor () : ApiResponseParser<BannerApiResponse, BannerJsonModel>() {
    override fun getApiResponseType(): Class<BannerApiResponse> = BannerApiResponse::class.java
}
