/*
 * Reads ActivityDefinition rows from ActivityDefinitionTable, through RxJava Single lookups and
 * through suspend lookups built on the same queries. Every method builds its SQL with
 * SqlQueryBuilder and runs it through SelectDatabaseOperation. It then turns the cursor into
 * entities with the injected mapper, so mapper must be injected before any call.
 */
package velrato.android.activity_core.domain.db.activitydefinition

import android.database.Cursor
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.ExtensionsUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single

class ActivityDefinitionRepository @Inject constructor() : Repository<ActivityDefinition>() {

    /**
     * Set by field injection after construction, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mapper : ActivityDefinitionMapper

    fun findByRemoteId(remoteId: Long): Single<ActivityDefinition> {
        val builder = SqlQueryBuilder()
        builder.from(ActivityDefinitionTable.TABLE_NAME)
        builder.where(ActivityDefinitionTable.ID_COLUMN).whereEquals(remoteId)
        val query = builder.build()
        // If no row matches, first() throws NoSuchElementException, and the Single emits that
        // error instead of a value.
        return SelectDatabaseOperation(query).toSingle().map(MapCursorToEntitiesFunction(mapper))
                .map { entities -> entities.first() }
    }

    /**
     * Returns only rows whose ID_COLUMN is in remoteIds, so ids without a row are left out and the
     * list can be shorter than the input.
     */
    fun findAllByRemoteId(remoteIds: ArrayList<Long>): Single<List<ActivityDefinition>> {
        val builder = SqlQueryBuilder()
        builder.from(ActivityDefinitionTable.TABLE_NAME)
        builder.where(ActivityDefinitionTable.ID_COLUMN).whereInIds(remoteIds)
        val query = builder.build()
        return SelectDatabaseOperation(query).toSingle().map(MapCursorToEntitiesFunction(mapper))
    }

    /**
     * Selects definitions with a non-null CLUB_ID_COLUMN. Unlike findByRemoteIdAsync, it does not
     * switch to Dispatchers.IO.
     */
    suspend fun findAllFromClubs(): List<ActivityDefinition> {
        val builder = SqlQueryBuilder()
        builder.from(ActivityDefinitionTable.TABLE_NAME)
        builder.where(ActivityDefinitionTable.CLUB_ID_COLUMN).whereNotNull()
        // The `as` cast throws ClassCastException if executeSuspend returns anything other than a
        // Cursor.
        val cursor = SelectDatabaseOperation(builder.build()).executeSuspend() as Cursor
        return ExtensionsUtils.mapCursorWith(cursor, mapper)
    }

    /**
     * The whole body runs on Dispatchers.IO. It throws NoSuchElementException when no row has this
     * id.
     */
    suspend fun findByRemoteIdAsync(remoteId: Long): ActivityDefinition = withContext(Dispatchers.IO) {
        val builder = SqlQueryBuilder()
        builder.from(ActivityDefinitionTable.TABLE_NAME)
        builder.where(ActivityDefinitionTable.ID_COLUMN).whereEquals(remoteId)
        val query = SelectDatabaseOperation(builder.build())
        val cursor = query.executeSuspend() as Cursor
        ExtensionsUtils.mapCursorWith(cursor, mapper).first()
    }

    /**
     * Suspend form of findAllByRemoteId, run on the caller's dispatcher.
     */
    suspend fun findAllByRemoteIdAsync(remoteIds: List<Long>): List<ActivityDefinition> {
        val builder = SqlQueryBuilder()
        builder.from(ActivityDefinitionTable.TABLE_NAME)
        builder.where(ActivityDefinitionTable.ID_COLUMN).whereInIds(remoteIds)
        val query = SelectDatabaseOperation(builder.build())
        val cursor = query.executeSuspend() as Cursor
        return ExtensionsUtils.mapCursorWith(cursor, mapper)
    }
}
