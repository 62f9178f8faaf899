/*
 * Handles the result of an image upload as an Rx Action1, with callbackType choosing how the
 * argument is read. On success it parses the uploaded filename from the JSON body and stores it on
 * the presenter before calling postMessage, so the post carries the image. Any other callbackType
 * treats the argument as a Throwable and shows a generic error.
 */
package velrato.android.virtuagym.presentation.screen.composepost.presenter

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import rx.functions.Action1

/**
 * A callbackType of CALLBACK_TYPE_SUCCESS (0) is the success path, and every other value is
 * handled as a failure.
 */
class ImageUploadCallback(val presenter: ComposePostPresenter, val callbackType: Int) : Action1<Any> {

    companion object {
        const val CALLBACK_TYPE_SUCCESS = 0
    }

    override fun call(o: Any?) {
        when (callbackType) {
            CALLBACK_TYPE_SUCCESS -> {
                val apiResponse = o as ApiResponse
                try {
                    // The body must hold result.filename; malformed JSON or a missing key throws
                    // JSONException, which shows a generic error and sends no post.
                    val response = JSONObject(apiResponse.responseBody)
                    val result = response.getJSONObject("result")
                    presenter.uploadedFilename = result.getString("filename")

                    presenter.postMessage()
                } catch (e: JSONException) {
                    Logger.recordException(e)
                    presenter.view.showGenericError()
                }

            }
            else -> {
                val throwable = o as Throwable
                Logger.recordException(throwable)
                presenter.view.showGenericError()
            }
        }
    }
}
