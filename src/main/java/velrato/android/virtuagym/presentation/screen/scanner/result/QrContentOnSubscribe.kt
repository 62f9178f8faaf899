/*
 * Runs a scanned QR payload as an RxJava Single in one of two modes, fixed by the constructor
 * used: a local action applied to the content, or a server request for lfconnect codes. `call`
 * picks the mode by whether `action` is set. In the lfconnect path, the request body is built from
 * the content and sent through the delegate's requester. Outcomes go back to the delegate as a
 * status message plus an optional redirect URI. Both its success and error callbacks end with
 * `onSuccess(null)`, so failures reach the user through the delegate rather than through
 * `onError`.
 */
package velrato.android.virtuagym.presentation.screen.scanner.result

import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.extensions.applySchedulers
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.api.qrcode.request.QrCodeApiRequestPut
import org.json.JSONException
import org.json.JSONObject
import rx.Single
import rx.SingleSubscriber

/**
 * Two type of [QrContentOnSubscribe] exist: one that runs an action on the scanned content and one that sends
 * lfconnect QR codes to the server.
 */
class QrContentOnSubscribe : Single.OnSubscribe<Unit?> {

    /**
     * Action mode: `delegate` stays null, and the scanned string is stored as `content` for the
     * action to receive.
     */
    constructor(requestUrl: String, action: (String) -> Unit) {
        this.action = action
        content = requestUrl
    }

    /**
     * Lfconnect mode: `action` stays null, so `call` falls through to the server request branch.
     */
    constructor(content: String, delegate: QrScannerLfConnectDelegate) {
        this.delegate = delegate
        this.content = content
    }

    /**
     * Each constructor sets exactly one of `action` and `delegate`, and that choice selects the
     * branch in `call`.
     */
    private var action: ((String) -> Unit)? = null
    private var delegate: QrScannerLfConnectDelegate? = null
    private val content: String

    override fun call(subscriber: SingleSubscriber<in Unit?>) {
        when {
            action != null -> {
                // The action runs synchronously on the subscribing thread, before `Unit` is
                // emitted.
                action!!(content)
                subscriber.onSuccess(Unit)
            }
            else -> {
                // The request body is the JSON object `{"qr_text": content}`.
                val qrCodeApiRequestPut = QrCodeApiRequestPut(JSONObject().apply {
                    try {
                        put("qr_text", content)
                    } catch (e: JSONException) {
                        Logger.recordException(e)
                    }
                })
                delegate!!.qrCodeRequester
                        .sendRequest(qrCodeApiRequestPut)
                        .applySchedulers()
                        .subscribe({ apiResponse ->
                            if (!apiResponse.isSuccessful) {
                                try {
                                    // Only a non-successful response reaches the delegate here. A
                                    // body that is not JSON, or lacks `redirect_uri`, throws
                                    // `JSONException` and falls back to a null redirect.
                                    val redirectUri = JSONObject(apiResponse.responseBody).getString("redirect_uri")
                                    delegate!!.handleLfConnectResult(apiResponse.getStatusMessage(), redirectUri)
                                } catch (e: JSONException) {
                                    Logger.recordException(e)
                                    delegate!!.handleLfConnectResult(apiResponse.getStatusMessage(), null)
                                }
                            }
                            // Emitted for every response, successful or not.
                            subscriber.onSuccess(null)
                        }, { error ->
                            try {
                                // Non-HTTP errors report their message with no redirect; the Single
                                // still succeeds with null.
                                if (error is HttpError) {
                                    // The redirect URI is read from the HTTP error's response
                                    // body, and `errorMessage` is passed as the user-facing text.
                                    val redirectUri = JSONObject(error.httpResponse.responseBody).getString("redirect_uri")
                                    delegate!!.handleLfConnectResult(error.errorMessage, redirectUri)
                                } else {
                                    delegate!!.handleLfConnectResult(error.message, null)
                                }
                            } catch (e: JSONException) {
                                Logger.recordException(e)
                                // This fallback reports `error.message`, not the `HttpError`'s
                                // `errorMessage`, even when the JSON parse of an `HttpError` body
                                // was what failed.
                                delegate!!.handleLfConnectResult(error.message, null)
                            }
                            subscriber.onSuccess(null)
                        })
            }
        }
    }
}
