/*
 * Presenter for a QR scanning screen that drives a camera preview and turns scanned text into
 * results for its View. startCamera stores the view, shows the preview and, once CameraX supplies
 * the camera provider, hands it to the view on the main thread. parseQrCode drops scans that
 * arrive too soon after the last handled one. It then parses the text in a coroutine and maps the
 * parsed type to one of the companion's result codes. Activity and plan codes are first looked up
 * by id in their repositories, and an error is shown when no record exists.
 */
package velrato.android.virtuagym.presentation.screen.scanner.presenter

import androidx.annotation.StringRes
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.qr.QRCodeParser
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.Presenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.strings.MiscUtils

class QrCapturePresenter @Inject constructor() : Presenter() {

    /**
     * Set only by startCamera, so startCamera must run before parseQrCode; otherwise the
     * showLoading call at the end of parseQrCode throws.
     */
    lateinit var view: View

    @Inject lateinit var activityDefinitionRepository: ActivityDefinitionRepository
    @Inject lateinit var elraLorRepository: ElraLorRepository
    @Inject lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * Starts at epoch zero, so the debounce threshold for the first scan is 0 + 3 = 3.
     */
    var lastScanTime: Timestamp = Timestamp.Factory.fromSeconds(0L)
    val debounceSeconds = 3 // Minimum time between two handled scans

    interface View {
        fun showScanResult(type: Int, contents: String?)
        fun showCameraPreview()
        fun showError(@StringRes stringRes: Int)
        fun showLoading()
        fun bindCameraProvider(cameraProvider: ProcessCameraProvider)
    }

    fun startCamera(view: View) {
        this.view = view

        // Start initializing the camera
        view.showCameraPreview()

        // Obtain the camera provider asynchronously and hand it to the view once it is available.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(Virtuagym.instance)
        cameraProviderFuture.addListener(
            Runnable {
                // The listener runs only after the future has completed, so get() returns without
                // waiting, though it rethrows if obtaining the provider failed.
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                view.bindCameraProvider(cameraProvider)
            },
            ContextCompat.getMainExecutor(Virtuagym.instance))
    }

    fun parseQrCode(qrText: String) {
        val currentTimestamp = MiscUtils.currentTimestampMillis(Timestamp.Factory)
        // Only handle a scan once the debounce time since the last handled scan has passed
        if (currentTimestamp <= lastScanTime.toEpochSeconds() + debounceSeconds) {
            return
        }
        // Updated before parsing starts, so repeat scans of the same code while the parse is still
        // running are dropped as well.
        lastScanTime = Timestamp.Factory.now()

        scope.launch {
            val qrContent = QRCodeParser.parse(qrText, retrofitApiClient.mappingApi)

            when {
                qrContent == null -> {
                    Logger.logWithTag("result: not a known QR code $qrContent", "QR-Code scan result")
                    view.showError(R.string.unrecognized_qr_code)
                }
                // A code that parses but carries id 0 gets the same error as an unrecognised code.
                qrContent.id == 0L -> {
                    Logger.logWithTag("result: no (or invalid) id in QR code: $qrContent", "QR-Code scan result")
                    view.showError(R.string.unrecognized_qr_code)
                }
                else -> {
                    val type = qrContent.type
                    val result = qrContent.result

                    // Only these six type strings lead to a view call; any other type leaves the
                    // view without a result or an error.
                    when (type) {
                        "lfconnect" -> {
                            view.showScanResult(SHOW_SCAN_RESULT_TYPE_MAPPING, result)
                        }
                        "deeplink" ->
                            view.showScanResult(SHOW_SCAN_RESULT_TYPE_DEEPLINK, result)
                        "regular_link" -> {
                            view.showScanResult(SHOW_SCAN_RESULT_TYPE_REGULAR, result)
                        }
                        "/qrcontent/json/" ->
                            view.showScanResult(SHOW_SCAN_RESULT_TYPE_JSON, result)
                        "activity" ->
                            handleActivityQrCode(qrContent)
                        "plan" ->
                            handleElraLorQrCode(qrContent)
                    }
                }
            }
        }
        // Called right after the coroutine is launched, and only for scans that passed the
        // debounce check.
        view.showLoading()
    }

    private suspend fun handleActivityQrCode(content: QRCodeParser.QRCodeContent) {
        val activityDefinition = activityDefinitionRepository.findByRemoteIdAsync(content.id)
        if (activityDefinition == null) {
            Logger.log("result: unknown Activity def id=" + content.id)
            view.showError(R.string.unrecognized_qr_code_activity)
        } else {
            // Reports the definition's remoteId, whereas the plan path reports the plan's localId.
            view.showScanResult(SHOW_SCAN_RESULT_TYPE_ACTIVITY, activityDefinition.remoteId.toString())
        }
    }

    private suspend fun handleElraLorQrCode(content: QRCodeParser.QRCodeContent) {
        val elraLor = elraLorRepository.findByRemoteIdAsync(content.id)

        if (elraLor == null) {
            Logger.recordMessage("result: unknown Workoutplan id=" + content.id)
            view.showError(R.string.unrecognized_qr_code_workout)
        } else {
            view.showScanResult(SHOW_SCAN_RESULT_TYPE_PLAN, elraLor.localId.toString())
        }
    }

    companion object {
        /**
         * Values passed as the type argument of showScanResult; each branch in parseQrCode and in
         * the two handlers uses a distinct one.
         */
        const val SHOW_SCAN_RESULT_TYPE_MAPPING = 3
        const val SHOW_SCAN_RESULT_TYPE_DEEPLINK = 4
        const val SHOW_SCAN_RESULT_TYPE_REGULAR = 5
        const val SHOW_SCAN_RESULT_TYPE_ACTIVITY = 1
        const val SHOW_SCAN_RESULT_TYPE_PLAN = 2
        const val SHOW_SCAN_RESULT_TYPE_JSON = 7
    }
}
