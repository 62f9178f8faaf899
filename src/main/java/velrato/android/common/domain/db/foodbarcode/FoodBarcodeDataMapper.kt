package velrato.android.common.domain.db.foodbarcode

import javax.inject.Inject

/**
 * Database access for food barcodes; its reads and writes run through the operations of this package.
 */
class FoodBarcodeDataMapper @Inject constructor()
