/*
 * Inserts each FoodBarcode of the list as a new row in food_barcode. The mapper is injected during
 * construction, and the base transaction then calls countItem for each element.
 */
package velrato.android.common.domain.db.foodbarcode.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeTable
import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.model.foodbarcode.FoodBarcodeMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent

import javax.inject.Inject

class InsertFoodBarcodes constructor(
    data: List<*>
) : AsyncDatabaseListTransaction<Any?>(data) {

    @Inject
    lateinit var mapper: FoodBarcodeMapper

    /**
     * Injection must finish in init, before the first countItem call reads the lateinit mapper.
     */
    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent()).build().injectInsertFoodBarcodes(this)
    }

    override fun countItem(item: Any?): Int {
        val foodBarcode = item as FoodBarcode
        // The mapper's ContentValues must fill all three NOT NULL columns, or the insert fails.
        val values = mapper.toContentValues(foodBarcode)

        // insert returns -1 on failure, such as a NOT NULL violation, and a positive row id
        // otherwise, so each item counts 1 or 0.
        return if (database.insert(FoodBarcodeTable.tableName, null, values) > 0) 1 else 0
    }
}
