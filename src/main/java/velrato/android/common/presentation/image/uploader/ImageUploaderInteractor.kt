/*
 * Sends a bitmap through ImageUploadRequester and maps the JSON reply to a stored-file reference.
 */
package velrato.android.common.presentation.image.uploader

import android.graphics.Bitmap
import org.json.JSONObject
import rx.Single
import velrato.android.common.domain.api.image.ImageUploadApiRequest
import velrato.android.common.domain.api.image.ImageUploadRequester
import javax.inject.Inject

/**
 * Uploads an image and gives the url the server stored it under.
 */
class ImageUploaderInteractor @Inject constructor() {

    @Inject
    lateinit var imageUploadRequester: ImageUploadRequester

    fun uploadImage(bitmap: Bitmap): Single<String> =
        imageUploadRequester.sendRequest(ImageUploadApiRequest(bitmap)).map { response ->
            val result = JSONObject(response.responseBody).getJSONObject("result")
            // The fallback getString runs first, so result needs filename even when url exists; a
            // missing key throws JSONException, which is delivered as the Single's error.
            result.optString("url", result.getString("filename"))
        }
}
