/*
 * Labels speeds "km/h" or "mph" with matching string resources; renamed getters let getInitial and
 * getNameResId sit beside the properties.
 */
package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class SpeedUnit(
    @get:JvmName("initialValue") val initial: String,
    @get:JvmName("nameResIdValue") val nameResId: Int
) {
    KPH("km/h", R.string.speed_unit_metric),
    MPH("mph", R.string.speed_unit_imperial);

    fun getInitial(): String = initial

    fun getNameResId(): Int = nameResId
}
