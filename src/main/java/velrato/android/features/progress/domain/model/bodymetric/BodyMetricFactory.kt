/*
 * Builds BodyMetric instances for the active user from a metric definition, clamping and rounding
 * the value and choosing the display unit for the user's unit system. The suspend path looks the
 * definition up by type in the repository on the default dispatcher and then calls the
 * definition-based path. The blocking wrapper runs that suspend path on the calling thread. Each
 * path rejects timestamps after the end of today.
 */
package velrato.android.features.progress.domain.model.bodymetric

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.Locale
import javax.inject.Inject

class BodyMetricFactory @Inject constructor() {

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var repository: BodyMetricDefinitionRepository

    companion object {
        /**
         * The bound is the end of the current day rather than now, so a time later today still
         * passes.
         */
        fun assertNotInFuture(timestamp: Timestamp) {
            if (timestamp.isAfter(Timestamp.Factory.now().endOfDay())) {
                throw IllegalArgumentException("Timestamp cannot be after today : " + timestamp.toDate())
            }
        }
    }

    /**
     * Note: This method will be checking the validity of the value
     */
    fun createFromDefinition(
        definition: BodyMetricDefinition,
        value: Float,
        timestamp: Timestamp,
        isSynced: Boolean
    ): BodyMetric {
        assertNotInFuture(timestamp)

        // Values outside the definition's range are clamped, e.g. with a max of 250 an input of
        // 300 becomes 250.
        var correctedValue = value
        if (correctedValue > definition.max) {
            correctedValue = definition.max
        }
        if (correctedValue < definition.min) {
            correctedValue = definition.min
        }

        // The value is printed with the increment's format pattern in the English locale and
        // parsed back, which rounds it to that precision.
        return BodyMetric(
            userDetails.getActiveUserId(),
            definition.type,
            String.format(Locale.ENGLISH, definition.increment.format, correctedValue).replace(",", ".").toFloat(),
            timestamp.noon(),
            bodyMetricUnitSystemConverter.getDisplayUnit(definition),
            isSynced
        )
    }

    /** Note: use generateBlocking to create a BodyMetric synchronously */
    suspend fun createBodyMetric(
        type: String,
        value: Float,
        timestamp: Timestamp,
        isSynced: Boolean
    ): BodyMetric =
        withContext(Dispatchers.Default) {
            // Checked here as well, so a future timestamp fails before the repository lookup.
            assertNotInFuture(timestamp)

            val definition = repository.getByType(type)
                ?: throw IllegalArgumentException("No definition for type : $type")
            createFromDefinition(definition, value, timestamp, isSynced)
        }

    /**
     * Blocks the calling thread until the lookup and build finish, and always marks the result as
     * not synced.
     */
    fun generateBlocking(
        type: String,
        value: Float,
        timestamp: Timestamp
    ): BodyMetric =
        runBlocking { createBodyMetric(type, value, timestamp, false) }
}
