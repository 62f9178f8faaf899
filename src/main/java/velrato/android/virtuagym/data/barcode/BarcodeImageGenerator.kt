package velrato.android.virtuagym.data.barcode

import javax.inject.Inject

/**
 * Renders check-in barcodes as images for the barcode screen (see BarcodeValidator for the
 * encoding the app supports).
 */
class BarcodeImageGenerator @Inject constructor()
