/*
 * Upserts FoodInstances into food_instance, first resolving local ids for items that arrive with
 * only a remote id. For those items it looks up the existing row's _id by inst_id and the owning
 * food_definition's _id by foodId. It then maps the instance with the injected FoodInstanceMapper
 * and inserts it with CONFLICT_REPLACE. The two lookup statements are compiled lazily on first use
 * and reused for every later item in the list.
 */
package velrato.android.common.domain.db.foodinstance.operation

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDoneException
import android.database.sqlite.SQLiteStatement
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import velrato.android.logging.Logger
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class InsertOrUpdateFoodInstances(foodInstances: List<FoodInstance>) : AsyncDatabaseListTransaction<FoodInstance>(foodInstances) {

    // The FoodInstance <-> FoodDefinition relation is made by querying the FoodDefinition localId when saving the
    // instance.
    @Inject
    lateinit var mapper: FoodInstanceMapper

    /**
     * Injection runs during construction so that mapper is set before processItem reads it. The
     * lateinit field would throw if it were read first.
     */
    init {
        val databaseComponent = DaggerDatabaseComponent
            .builder()
            .applicationComponent(CommonInjector.applicationComponent)
            .build()

        databaseComponent.injectInsertOrUpdateFoodInstances(this)
    }

    private val instanceLocalIdQueryStatement: Lazy<SQLiteStatement> = lazy {
        database.compileStatement("SELECT _id FROM food_instance WHERE inst_id = ? LIMIT 1")
    }
    private val definitionLocalIdQueryStatement: Lazy<SQLiteStatement> = lazy {
        database.compileStatement("SELECT _id FROM food_definition WHERE id = ? LIMIT 1")
    }

    override fun processItem(t: FoodInstance): Int {
        var returnVal = 0

        // Only items with a remote id and no local id go through the lookups. For example, with
        // remoteId 42 and localId 0, a row with inst_id 42 and _id 7 makes localId 7 before
        // mapping.
        if (t.remoteId != 0L && t.localId == 0L) {
            instanceLocalIdQueryStatement.value.apply {
                try {
                    // Bindings are cleared each time because the compiled statement is shared
                    // across items.
                    clearBindings()
                    bindLong(1, t.remoteId)
                    t.localId = simpleQueryForLong()
                } catch (e: SQLiteDoneException) {
                    /* ignore */
                }
            }

            definitionLocalIdQueryStatement.value.apply {
                try {
                    clearBindings()
                    bindString(1, t.foodId)
                    t.definitionLocalId = simpleQueryForLong()
                } catch (e: SQLiteDoneException) {
                    Logger.logException(Throwable("Food Definition not found : " + t.foodId))
                }
            }
        }

        val values = mapper.toContentValues(t)
        val rowId = database.insertWithOnConflict(
            "food_instance",
            null,
            values,
            SQLiteDatabase.CONFLICT_REPLACE
        )

        // A positive rowId is written back to localId and counts as 1; otherwise the item counts
        // as 0.
        if (rowId > 0) {
            t.localId = rowId
            returnVal = 1
        }
        return returnVal
    }
}
