/*
 * Holds one check-in barcode with its type and optional comment; id is null unless supplied, as
 * from a database row.
 */
package velrato.android.common.domain.model.checkinbarcode

import velrato.android.common.data.barcode.BarcodeType

class CheckInBarcode(val id: Long?, val value: String, val type: BarcodeType, val comment: String?) {

    /**
     * Builds a barcode without an id, for values not read back from the table.
     */
    constructor(value: String, type: BarcodeType, comment: String?) : this(null, value, type, comment)

}
