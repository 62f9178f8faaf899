/*
 * Declares an HTTP requester subclass whose nested data class holds a video's URL, title and
 * thumbnail URL.
 */
package velrato.android.common.domain.vimeothumbnail

import velrato.android.common.data.http.HttpRequester
import javax.inject.Inject

class VimeoMetaDetailRequester @Inject constructor() : HttpRequester() {

    data class VimeoMetaData(
            val videoUrl: String,
            val videoTitle: String,
            val videoThumbnailUrl: String
    )
}
