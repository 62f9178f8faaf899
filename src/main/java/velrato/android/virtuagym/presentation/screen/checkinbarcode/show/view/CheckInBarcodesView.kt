/*
 * Contract through which the presenter delivers barcodes and reads the shown page index.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view

import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode

interface CheckInBarcodesView {
    fun showBarcodes(barcodes: MutableList<CheckInBarcode>)
    fun getCurrentPosition(): Int
}
