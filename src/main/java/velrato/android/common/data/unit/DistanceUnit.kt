/*
 * Each unit pairs a short label with a string resource for its name; renamed getters let the
 * explicit getInitial and getNameResId coexist.
 */
package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class DistanceUnit(
    @get:JvmName("initialValue") val initial: String,
    @get:JvmName("nameResIdValue") val nameResId: Int
) {
    KM("km", R.string.distance_unit_metric),
    MILES("mi", R.string.distance_unit_imperial);

    fun getInitial(): String = initial

    fun getNameResId(): Int = nameResId
}
