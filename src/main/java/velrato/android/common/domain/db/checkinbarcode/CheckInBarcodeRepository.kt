/*
 * Reads stored check-in barcodes with one SQL query, mapped row by row through
 * CheckInBarcodeMapper and wrapped in an RxJava Single.
 */
package velrato.android.common.domain.db.checkinbarcode

import rx.Single
import velrato.android.common.data.db.Repository
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcodeMapper
import javax.inject.Inject

/**
 * Reads the check-in barcodes the user stored on this device.
 */
class CheckInBarcodeRepository @Inject constructor() : Repository<CheckInBarcode>() {

    /**
     * Set by injection after construction; findAll reads it only when its Single runs.
     */
    @Inject lateinit var mapper: CheckInBarcodeMapper

    /**
     * All stored barcodes, oldest first.
     */
    fun findAll(): Single<MutableList<CheckInBarcode>> = Single.fromCallable {
        // Single.fromCallable runs this query on each subscription, not when findAll is called;
        // ORDER BY without a direction sorts ascending.
        queryMapped(
            "SELECT * FROM " + CheckInBarcodeTable.tableName + " ORDER BY " + CheckInBarcodeTable.timestampColumn,
            mapper
        ).toMutableList()
    }
}
