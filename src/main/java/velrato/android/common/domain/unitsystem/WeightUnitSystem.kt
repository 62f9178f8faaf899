/*
 * A two-valued weight unit choice with a boolean test for each value.
 */
package velrato.android.common.domain.unitsystem

enum class WeightUnitSystem {
    METRIC,
    IMPERIAL;

    fun isImperial(): Boolean = this == IMPERIAL

    fun isMetric(): Boolean = this == METRIC
}
