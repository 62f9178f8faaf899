/*
 * Reads body metric definitions from the database on the IO dispatcher. Each method builds SQL
 * with SqlQueryBuilder, runs it through SelectDatabaseOperation and turns the cursor into entities
 * with the injected mapper, so the mapper must be injected before any call. The two list methods
 * sort by the ord column in ascending order.
 */
package velrato.android.features.progress.domain.model.bodymetricdefinition

import android.database.DatabaseUtils

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable
import velrato.android.common.extensions.mapCursorWith
import velrato.android.logging.Logger

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BodyMetricDefinitionRepository @Inject constructor() {

    @Inject
    lateinit var mapper: BodyMetricDefinitionMapper

    /**
     * A null query returns every row. Otherwise the query is trimmed and wrapped in percent signs
     * for a substring LIKE match, so " arm " becomes the literal '%arm%'.
     */
    suspend fun findAllBySearchQuery(searchQuery: String?): List<BodyMetricDefinition> {
        return withContext(Dispatchers.IO) {
            // "1" is always true, so with no search query no row is filtered out.
            var whereClause = "1"
            if (searchQuery != null) {
                // sqlEscapeString adds the surrounding quotes and doubles any single quote, so the
                // search text stays one SQL string literal.
                val searchQueryString = DatabaseUtils.sqlEscapeString("%${searchQuery.trim()}%")

                whereClause = BodyMetricDefinitionTable.nameColumn + " LIKE " + searchQueryString
            }
            val query = SqlQueryBuilder().from(BodyMetricDefinitionTable.tableName).where(whereClause).orderBy(BodyMetricDefinitionTable.ordColumn + " ASC").build()
            val cursor = SelectDatabaseOperation(query).perform()

            cursor.mapCursorWith(mapper)
        }
    }

    suspend fun getAll(): List<BodyMetricDefinition> {
        return withContext(Dispatchers.IO) {
            val query = SqlQueryBuilder().from(BodyMetricDefinitionTable.tableName).orderBy(BodyMetricDefinitionTable.ordColumn + " ASC").build()

            val cursor = SelectDatabaseOperation(query).perform()

            cursor.mapCursorWith(mapper)
        }
    }

    /**
     * Filters the type column on the given value and keeps only the first mapped row. It returns
     * null and logs the type when nothing matches.
     */
    suspend fun getByType(type: String): BodyMetricDefinition? {
        return withContext(Dispatchers.IO) {
            val query = SqlQueryBuilder()
                .from(BodyMetricDefinitionTable.tableName)
                .where(BodyMetricDefinitionTable.typeColumn)
                .whereEquals(type)
                .build()

            val cursor = SelectDatabaseOperation(query).perform()
            val results = cursor.mapCursorWith(mapper)
            val bodyMetricDefinition = results.firstOrNull()
            if (bodyMetricDefinition == null) {
                Logger.recordMessage("No bodymetric definition found for : $type")
            }
            bodyMetricDefinition
        }
    }
}
