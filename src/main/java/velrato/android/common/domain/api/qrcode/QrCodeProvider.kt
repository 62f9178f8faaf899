/*
 * Names the two providers of a club's check-in QR code and turns a name back into a constant.
 */
package velrato.android.common.domain.api.qrcode

/**
 * Who makes the check-in QR code of a club: the platform itself, or the club's Resamania system.
 * technicalName is the name the API and the stored club use.
 */
enum class QrCodeProvider(val technicalName: String) {
    VIRTUAGYM("virtuagym"),
    RESAMANIA("resamania");

    /**
     * Both lookups ignore case, so "RESAMANIA" and "resamania" give the same constant;
     * fromTechnicalName falls back to the first constant.
     */
    companion object {
        /** The provider with this name; an unknown or missing name gives null. */
        @JvmStatic
        fun fromName(name: String?): QrCodeProvider? = values().firstOrNull { it.technicalName.equals(name, ignoreCase = true) }

        /** The provider with this name; an unknown or missing name gives the platform's own. */
        @JvmStatic
        fun fromTechnicalName(name: String?): QrCodeProvider = fromName(name) ?: VIRTUAGYM
    }
}
