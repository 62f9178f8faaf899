/*
 * The presenter loads through get, and the delete confirm listener later calls getBarcodeAtIndex
 * for the current page, so both rely on this one cached order.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter

import rx.Single
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeRepository
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import javax.inject.Inject

/**
 * Loads the stored check-in barcodes and keeps the last loaded list, in pager order, so a page
 * index can be mapped back to its barcode.
 */
class CheckInBarcodeGetInteractor @Inject constructor() {

    @Inject lateinit var checkInBarcodeRepository: CheckInBarcodeRepository

    /**
     * Empty until the first successful load, so lookups return null before then.
     */
    internal var barcodes: List<CheckInBarcode> = emptyList()

    /**
     * A failed load keeps the previous list.
     */
    fun get(): Single<MutableList<CheckInBarcode>> =
        checkInBarcodeRepository.findAll().doOnSuccess { barcodes = it.toList() }

    /**
     * The barcode of the given page, null when the index is outside the loaded list.
     */
    fun getBarcodeAtIndex(index: Int): CheckInBarcode? = barcodes.getOrNull(index)
}
