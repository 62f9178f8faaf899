/*
 * Turns the scanner screen's activity result into a Single that acts on the scanned content. Only
 * request code 5 with a non-null intent is handled, and `resultCode` then picks a handler for the
 * string in `extra_qr_content`. Most handlers are plain actions that `execute` wraps into
 * action-mode `QrContentOnSubscribe` Singles. The lfconnect handler instead shows a loading dialog
 * and uses delegate mode. Result codes with no entry in the map yield `Single.just(null)`. All
 * dependencies are field-injected, so they must be set before `onActivityResult` is called.
 */
package velrato.android.virtuagym.presentation.screen.scanner.result

import android.content.Intent
import android.net.Uri
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.activity.detail.view.ActivityDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.runBlocking
import rx.Single
import javax.inject.Inject

class QrScannerResultHandler @Inject constructor() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    @Inject
    lateinit var qrScannerJsonContentDelegate: QrScannerJsonContentDelegate

    @Inject
    lateinit var qrScannerLfConnectDelegate: QrScannerLfConnectDelegate

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Single<out Unit?> {
        // Any other request code, or a missing intent, gives an immediate null result.
        if (intent == null || requestCode != 5) {
            return Single.just(null)
        }

        val qrContent: String? = intent.getStringExtra("extra_qr_content")

        // Adapts an action to the handler type. The action runs only when the returned Single is
        // subscribed, not when it is built.
        fun execute(action: (String) -> Unit): (String) -> Single<Unit?> {
            return { requestUrl -> Single.create(QrContentOnSubscribe(requestUrl, action)) }
        }

        // Content that does not parse as a Long is ignored, and the Single still succeeds. For
        // example, "123" opens the detail for activity 123, while "abc" gives null from
        // `toLongOrNull` and does nothing.
        val onActivityScanned: (String) -> Unit = { content ->
            val altivityId: Long? = content.toLongOrNull()
            if (altivityId != null) {
                // Falls back to the current time when the intent carries no `extra_timestamp`.
                val timestamp = (intent.getSerializableExtra("extra_timestamp") as Timestamp?) ?: Timestamp.now()
                val activity = navigator.activity
                val config = ActivityFlowConfig.Builder()
                    .apply { lastUpdated = timestamp }
                    .apply { isDownloaded = true }
                    .build()
                val intentToOpen = ActivityDetailActivity.createIntent(activity, 0L, altivityId, config)
                navigator.startActivityForResultWithTransition(intentToOpen, 32, null)
            }
        }
        val onWorkoutScanned: (String) -> Unit = { content ->
            val workoutId: Long? = content.toLongOrNull()
            if (workoutId != null) {
                val timestamp = (intent.getSerializableExtra("extra_timestamp") as Timestamp?) ?: Timestamp.now()
                navigator.openWorkoutDetail(workoutId, timestamp)
            }
        }
        // Unlike the wrapped actions, this lambda creates and shows the dialog as soon as the map
        // lookup invokes it, before any subscription. It also stores the dialog on the delegate.
        val onLfConnectScanned: (String) -> Single<Unit?> = { urlId ->
            val delegate = qrScannerLfConnectDelegate
            val loadingDialog = delegate.dialogFactory.createLoadingDialog(delegate.context.getString(R.string.lfconnect_processing))
            delegate.loadingDialog = loadingDialog
            loadingDialog.show()
            Single.create(QrContentOnSubscribe(urlId, delegate))
        }
        val onDeeplinkScanned: (String) -> Unit = { deeplink -> deeplinkHandler.handleDeepLink(Uri.parse(deeplink), null) }
        // `runBlocking` holds the thread running the Single until `parse` completes.
        val onJsonContentScanned: (String) -> Unit = { content ->
            runBlocking { qrScannerJsonContentDelegate.parse(content) }
        }
        // URL results are handled exactly like deeplinks, through the same `handleDeepLink` call.
        val onUrlScanned: (String) -> Unit = { url -> deeplinkHandler.handleDeepLink(Uri.parse(url), null) }

        // Scanned result type mapped to the handler of its content
        return mapOf<Int, (String) -> Single<Unit?>>(
            1 to execute(onActivityScanned),
            2 to execute(onWorkoutScanned),
            3 to onLfConnectScanned,
            4 to execute(onDeeplinkScanned),
            7 to execute(onJsonContentScanned),
            5 to execute(onUrlScanned)
        ).getOrElse(resultCode, { { _ -> Single.just<Unit?>(null) } })(qrContent!!).applySchedulers()
    }
}
