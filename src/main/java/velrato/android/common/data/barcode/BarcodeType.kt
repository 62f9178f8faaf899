/*
 * Maps barcode type ids to enum values; fromId checks every constant and throws
 * IllegalArgumentException for an unknown id.
 */
package velrato.android.common.data.barcode

enum class BarcodeType(val id: String) {
    CODE_39("code_39");

    companion object {
        @JvmStatic
        fun fromId(id: String): BarcodeType = values().find { it.id == id }
            ?: throw IllegalArgumentException("Barcode type not supported for id : $id")
    }
}
