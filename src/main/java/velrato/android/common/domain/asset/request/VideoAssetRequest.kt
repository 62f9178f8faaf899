/*
 * Builds a GET request for one named video on the static server, adding no parameters.
 */
package velrato.android.common.domain.asset.request

import velrato.android.common.data.http.HttpRequest
import java.util.Locale

class VideoAssetRequest(val assetName: String) : HttpRequest() {
    override fun prepareHeaders() {
        prepareRequest("GET", null)
    }

    override fun prepareParams() { }

    /**
     * For assetName "intro.mp4" this yields "videos/intro.mp4".
     */
    override fun readMethod() = String.format(Locale.ENGLISH, "videos/%s", assetName)
    override fun readPath() = "https://static.fitnessapp.example/"
}
