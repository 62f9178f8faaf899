package velrato.android.features.progress.domain.model.bodymetricdefinition

import velrato.android.common.domain.sync.movetolibrary.SyncableObject
import velrato.android.common.presentation.widget.picker.Increment

/**
 * Describes one kind of body metric: its units, display order, value range, picker increment and
 * access flags.
 */
class BodyMetricDefinition constructor(
    val type: String,
    val name: String,
    val unitType: UnitType,
    val unitMetric: String,
    val unitImperial: String,
    val order: Int,
    val defaultValue: Float,
    val min: Float,
    val max: Float,
    val increment: Increment,
    val proOnly: Boolean,
    val readOnly: Boolean
) : SyncableObject() {

    /* Note that when this enum is read from the database and parsed, the index of the unit type is
     * what is retrieved, not the name! Both the client and the server need to agree with the
     * appropriate "code" of the unit type for the value to be correctly parsed.
     */
    enum class UnitType(val value: Int) {
        /**
         * These codes are stored in the database and parsed by position in values(), so each value
         * must match its declaration index; reordering or inserting entries changes how stored
         * rows are read.
         */
        DIMENSION_LESS(0),
        WEIGHT(1),
        LENGTH(2),
        DURATION(3);

        class UnsupportedUnitType(message: String?) : Exception(message)

        companion object
    }

    companion object
}
