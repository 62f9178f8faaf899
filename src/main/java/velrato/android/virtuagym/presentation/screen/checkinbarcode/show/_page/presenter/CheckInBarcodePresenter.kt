/*
 * Holds state for one barcode page: the view, an image generator and a dimension converter. It has
 * no behaviour of its own, and the fragment sets `view` and reads the injected fields directly.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.presenter

import android.graphics.Bitmap
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.data.barcode.BarcodeImageGenerator
import javax.inject.Inject

class CheckInBarcodePresenter @Inject constructor() : Presenter() {

    interface View {

        fun getViewWidth(): Int

        fun showBitmap(bitmap: Bitmap?)
    }

    lateinit var view: View
    @Inject lateinit var barcodeImageGenerator: BarcodeImageGenerator
    @Inject lateinit var dimensionConverter: DimensionConverter
}
