/*
 * Takes a scanned QR path, strips its JSON prefix and hands the rest to the interactor, then turns
 * the parsed result into one action: open the diary, open an external URL, open an Onyx
 * measurement, or show an error dialog. The injected fields must be set before parse is called.
 */
package velrato.android.virtuagym.presentation.screen.scanner.result

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.scanner.JsonQrContentInteractor
import velrato.android.virtuagym.presentation.screen.scanner.model.QrJsonScanResult
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class QrScannerJsonContentDelegate
@Inject constructor() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var jsonQrContentInteractor: JsonQrContentInteractor
    @Inject lateinit var dialogFactory: DialogFactory

    suspend fun parse(extraPath: String) {
        // Every occurrence of the prefix is removed, not only a leading one; for example
        // "/qrcontent/json/abc" becomes "abc".
        val content = extraPath.replace("/qrcontent/json/", "")

        try {
            val result: QrJsonScanResult = jsonQrContentInteractor.handleJsonQrContent(content)

            // The branch order matters: a result with both type and resultCode above zero opens
            // the diary.
            when {
                result.type > 0 -> {
                    navigator.openDiary(Timestamp.now(), null)
                }
                result.resultCode > 0 -> {
                    // With a null rawContent this branch does nothing and shows no dialog.
                    result.rawContent?.let { rawContent ->
                        navigator.openExternalUrl(rawContent)
                    }
                }
                else -> {
                    val measurement = result.measurement
                    if (measurement != null) {
                        navigator.openOnyxMeasurement(measurement)
                    } else {
                        dialogFactory.createMessageDialogFromResource(R.string.unable_to_process_qr_code).show()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from parsing or navigation is logged and answered with the same error
            // dialog as a result that has no measurement.
            Logger.recordException(e)
            dialogFactory.createMessageDialogFromResource(R.string.unable_to_process_qr_code).show()
        }
    }
}
