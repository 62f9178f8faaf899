package velrato.android.common.domain.asset.response

import velrato.android.common.data.http.HttpResponse
import okhttp3.ResponseBody

/**
 * Holds the raw response body for video files from the static server.
 */
class VideoResponse(statusCode: Int, statusMessage: String, val body: ResponseBody, requestMethod: String, requestUrl: String) : HttpResponse(statusCode, statusMessage, "", requestMethod, requestUrl)
