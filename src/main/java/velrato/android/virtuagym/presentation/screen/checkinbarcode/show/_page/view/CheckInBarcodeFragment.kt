/*
 * Shows one check-in barcode full screen. newInstance stores the barcode's value, type and comment
 * in the arguments. onViewCreated reads them back, fills the name and id labels and sizes the
 * image from the display width. It then encodes the value with ZXing's BarcodeEncoder, displays
 * the bitmap and sets the window to full brightness. Any exception during encoding is logged and
 * yields a null bitmap, which leaves the image empty.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.view

import android.graphics.Bitmap
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import velrato.android.common.data.barcode.BarcodeType
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.presenter.CheckInBarcodePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlin.math.roundToInt

class CheckInBarcodeFragment : Fragment(), CheckInBarcodePresenter.View {

    @Inject lateinit var presenter: CheckInBarcodePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected in onCreate so the presenter exists before onViewCreated uses it.
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_checkin_barcode, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.barcode_name).text = arguments?.getString(EXTRA_BARCODE_NAME)
        requireView().findViewById<TextView>(R.id.barcode_id).text = arguments?.getString(EXTRA_BARCODE_ID)

        presenter.view = this

        val barcode = getBarcode()
        // Leaves a 64 dp margin. For example, with a 1080 px screen and 64 dp converted to 168 px,
        // the width is 912.
        val barcodeWidth = presenter.view.getViewWidth() - presenter.dimensionConverter.dpToPx(64f)
        // Height is two thirds of the width: 912 px gives 608.
        val barcodeHeight = (barcodeWidth * 0.66666666f).roundToInt()

        // Fails early when the barcode image generator has not been injected
        presenter.barcodeImageGenerator

        val value = barcode.value
        val barcodeType = barcode.type

        val bitmap = try {
            val barcodeEncoder = BarcodeEncoder()

            // Only CODE_39 is encoded, matching the type that the create interactor always
            // assigns.
            when (barcodeType) {
                BarcodeType.CODE_39 -> barcodeEncoder.encodeBitmap(value, BarcodeFormat.CODE_39, barcodeWidth.toInt(), barcodeHeight)
                else -> {
                    // Thrown inside the try, so an unsupported type is logged and shows no image.
                    throw IllegalArgumentException("Unsupported barcode type")
                }
            }
        } catch (e: Exception) {
            Logger.recordException(e)
            // A null bitmap still reaches showBitmap, which clears the ImageView.
            null
        }
        presenter.view.showBitmap(bitmap)
        // Raises brightness only for this activity's window, so the barcode shows at full
        // brightness.
        setMaxBrightness()
    }

    fun getBarcode(): CheckInBarcode {
        // A missing id becomes an empty string, while a missing name stays null.
        val id = arguments?.getString(EXTRA_BARCODE_ID) ?: ""
        // Expects the type stored by newInstance; the cast assumes the extra is present.
        val type = arguments?.getSerializable(EXTRA_BARCODE_TYPE) as BarcodeType
        val name = arguments?.getString(EXTRA_BARCODE_NAME)

        return CheckInBarcode(id, type, name)
    }

    override fun showBitmap(bitmap: Bitmap?) {
        requireView().findViewById<ImageView>(R.id.barcode_image).setImageBitmap(bitmap)
    }

    override fun getViewWidth(): Int {
        val displayMetrics = DisplayMetrics()
        // Returns 0 when detached from an activity, so the width computed from it goes negative.
        val activity = activity ?: return 0
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun setMaxBrightness() {
        activity?.let {
            val attributes: WindowManager.LayoutParams = it.window.attributes
            // 1.0f is full brightness, and it overrides the system setting for this window only.
            attributes.screenBrightness = 1.0f
            it.window.attributes = attributes
        }
    }

    companion object {

        private const val EXTRA_BARCODE_ID = "extra_barcode_id"
        private const val EXTRA_BARCODE_TYPE = "extra_barcode_type"
        private const val EXTRA_BARCODE_NAME = "extra_barcode_name"

        /**
         * The fragment reads its arguments back only under these keys, so pages should be created
         * here.
         */
        fun newInstance(barcode: CheckInBarcode): CheckInBarcodeFragment = CheckInBarcodeFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_BARCODE_ID, barcode.value)
                putSerializable(EXTRA_BARCODE_TYPE, barcode.type)
                // The barcode's comment is stored under the name key and shown as the barcode
                // name.
                putString(EXTRA_BARCODE_NAME, barcode.comment)
            }
        }
    }
}
