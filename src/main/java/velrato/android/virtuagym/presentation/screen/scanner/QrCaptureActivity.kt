/*
 * onCreate injects, tracks the scanner screen and has the presenter start the camera.
 * bindCameraProvider, a view callback, binds an image analysis use case on the back camera to this
 * activity's lifecycle. Each frame's luminance plane goes through one reused zxing reader, and
 * decoded text goes to presenter.parseQrCode. The presenter answers with showScanResult, which
 * returns the content, or with showError. showLoading and showCameraPreview toggle the loader and
 * the hint.
 */
package velrato.android.virtuagym.presentation.screen.scanner

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.scanner.presenter.QrCapturePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Scans QR codes with the back camera. A recognised code ends the screen with the result type as
 * result code and the content in "extra_qr_content"; the caller's "extra_timestamp" is passed back.
 */
class QrCaptureActivity : FitnessBaseActivity(), QrCapturePresenter.View {

    @Inject lateinit var presenter: QrCapturePresenter
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * One reader serves all frames; analyze resets it after each frame, and the main-thread
     * executor keeps it on one thread.
     */
    private val reader = MultiFormatReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_capture)
        Injector.activityComponent(this).injectQrCaptureActivity(this)
        analyticsInteractor.trackScreen(AnalyticsScreen.QR_SCANNER)
        presenter.startCamera(this)
    }

    override fun showScanResult(type: Int, contents: String?) {
        val data = Intent().apply {
            putExtra("extra_qr_content", contents)
            // The caller's timestamp is copied back unchanged, or null when the caller sent none.
            putExtra("extra_timestamp", intent.getSerializableExtra("extra_timestamp"))
        }
        // type becomes the result code, so the caller tells outcomes apart by it.
        setResult(type, data)
        finish()
    }

    override fun showCameraPreview() {
        findViewById<View>(R.id.loader).hide()
        findViewById<TextView>(R.id.scan_hint).show()
    }

    override fun showError(stringRes: Int) {
        findViewById<View>(R.id.loader).hide()
        dialogFactory.createMessageDialogFromResource(stringRes).show()
    }

    override fun showLoading() {
        findViewById<View>(R.id.loader).show()
    }

    override fun bindCameraProvider(cameraProvider: ProcessCameraProvider) {
        // Keeping only the latest frame drops frames that arrive while one is still being
        // analysed, so decoding never queues behind the camera.
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // Frames are analysed on the main thread.
        analysis.setAnalyzer(ContextCompat.getMainExecutor(this)) { image -> analyze(image) }
        // Unbinding first keeps the use cases from being bound twice if this is called again.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, analysis)
    }

    /**
     * Reads the luminance plane of a frame; a frame without a code is skipped.
     */
    private fun analyze(image: ImageProxy) {
        try {
            // Plane 0 of a YUV frame holds the luminance, which is all the decoder reads.
            val plane = image.planes[0]
            // Copies the buffer's remaining bytes; get advances its position.
            val bytes = ByteArray(plane.buffer.remaining())
            plane.buffer.get(bytes)
            // The row stride is passed as the data width because rows may carry padding beyond
            // image.width; the crop then takes width by height from the top left, unmirrored.
            val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
            // decodeWithState reuses the reader's current hints instead of setting them again for
            // each frame.
            val result = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            // Every frame with a code calls the presenter again, so a repeated code keeps reaching
            // it until the screen finishes.
            presenter.parseQrCode(result.text)
        } catch (e: NotFoundException) {
            // No code in this frame.
        } finally {
            // reset clears the reader's state between frames. close returns the frame to the
            // camera; with KEEP_ONLY_LATEST, no further frames arrive until it is closed.
            reader.reset()
            image.close()
        }
    }
}
