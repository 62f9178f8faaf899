/*
 * Writes food definitions into the local database one item at a time, either inserting a new row
 * or updating an existing one, then storing the item's portions and barcodes under the resulting
 * row id. A definition with a remote id but no local id is first matched to a stored row with the
 * same remote id. When compareTimestamps is true, such a definition is skipped unless its edit
 * time is later than the stored one. The mappers are injected in the constructor, and the two
 * lookup statements are compiled on first use.
 */
package velrato.android.common.domain.db.fooddefinition.operation

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDoneException
import android.database.sqlite.SQLiteStatement
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.model.foodbarcode.FoodBarcodeMapper
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper
import velrato.android.common.domain.model.foodportion.FoodPortionMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class InsertOrUpdateFoodDefinitions(
    foodDefinitions: List<FoodDefinition>,
    val compareTimestamps: Boolean
) : AsyncDatabaseListTransaction<FoodDefinition>(foodDefinitions) {

    @Inject
    lateinit var foodDefinitionMapper: FoodDefinitionMapper
    @Inject
    lateinit var foodPortionMapper: FoodPortionMapper
    @Inject
    lateinit var foodBarcodeMapper: FoodBarcodeMapper

    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.applicationComponent)
            .build()
            .injectInsertOrUpdateFoodDefinitions(this)
    }

    /**
     * Compiled once per instance and reused for every item, so bindings are cleared before each
     * new bind.
     */
    private val localIdQueryStatement: SQLiteStatement by lazy {
        database.compileStatement("SELECT _id FROM food_definition WHERE id = ? LIMIT 1")
    }
    private val modifiedQueryStatement: SQLiteStatement by lazy {
        database.compileStatement("SELECT timestamp_edit FROM food_definition WHERE id = ? LIMIT 1")
    }

    override fun processItem(item: FoodDefinition): Int {

        val remoteId = item.remoteId
        // The elvis binds tighter than the comparison, so a null local id counts as 0 and enters
        // this branch.
        if(!remoteId.isNullOrBlank() && item.localId?: 0L <= 0L) {
            key@ do {
                // Reuse the local id of a stored definition with the same remote id, if there is one.
                localIdQueryStatement.clearBindings()
                localIdQueryStatement.bindString(1, remoteId)
                try {
                    // simpleQueryForLong throws SQLiteDoneException when no row matches; the break
                    // then leaves the one-pass loop with the local id unchanged, so the item is
                    // inserted as new.
                    item.localId = localIdQueryStatement.simpleQueryForLong()
                } catch (ex: SQLiteDoneException) {
                    break@key
                }
            } while (false)

            if(compareTimestamps) {
                modifiedQueryStatement.clearBindings()
                modifiedQueryStatement.bindString(1, remoteId)
                // Compares whole seconds: a stored 1000 against an item's 1000 gives false, so the
                // item is skipped with result 0, while 1001 passes; with no stored row the item
                // always counts as newer.
                val remoteTimestampIsNewer = try {
                    val timeStampSeconds = modifiedQueryStatement.simpleQueryForLong()
                    val itemTimestampSeconds = item.timestampEdit.toEpochSeconds()
                    (itemTimestampSeconds > timeStampSeconds)
                } catch (exception: SQLiteDoneException) {
                    true
                }

                if (!remoteTimestampIsNewer) {
                    return 0
                }
            }
        }
        // Runs after the comparison, so the stored row gets the current time rather than the
        // incoming edit time.
        item.timestampEdit = Timestamp.Factory.now()

        val foodDefinitionContentValues = foodDefinitionMapper.toContentValues(item)

        var foodId: Long
        val isItemStoredInDatabase = (item.localId != null && item.localId != 0L)


        if(isItemStoredInDatabase) {
            database.update("food_definition", foodDefinitionContentValues, buildEntityIdSelection("_id", item.localId), (item.localId).toLongArgs())
            foodId = item.localId!!
        } else {

            // Returns the new row id, or -1 on error; in that case the local id stays unset and no
            // portions or barcodes are written.
            foodId = database.insertWithOnConflict("food_definition", null, foodDefinitionContentValues, SQLiteDatabase.CONFLICT_REPLACE)

            if(foodId > 0) {
                item.localId = foodId
            }
        }

        if (foodId > 0) {
            val foodPortions = item.portions

            // An empty portion list leaves the stored portions untouched; stored rows without a
            // portion id survive the delete below.
            if(foodPortions.isNotEmpty()) {
                // Remove the stored portions that have a portion id before inserting the current ones.
                database.delete("food_portion", buildEntityIdSelection("local_food_id", foodId) + " AND portion_id IS NOT NULL", foodId.toLongArgs())

                foodPortions.forEach { foodPortion ->

                    foodPortion.localFoodId = foodId
                    val foodPortionsContentValues = foodPortionMapper.toContentValues(foodPortion)
                    database.insertWithOnConflict("food_portion", null, foodPortionsContentValues, SQLiteDatabase.CONFLICT_REPLACE)
                }
            }

            val foodBarcodes = item.barcodes

            // Barcodes use a plain insert with no prior delete, each rebuilt to reference foodId.
            foodBarcodes.forEach {
                val foodBarcode = FoodBarcode(it.barcode, foodId, it.isDirty)
                val foodBarcodeContentValues = foodBarcodeMapper.toContentValues(foodBarcode)
                database.insert("food_barcode", null, foodBarcodeContentValues)
            }
        }

        // Returns the row id, 0 when skipped by the timestamp check, or -1 when the insert failed.
        return foodId.toInt()
    }
}
