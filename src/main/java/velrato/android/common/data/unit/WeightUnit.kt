/*
 * KG is written "kg" and LBS "lbs", each with a string resource for its name; the renamed getters
 * keep the explicit getInitial and getNameResId from clashing.
 */
package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Weight units; initial is the short code the API and the body metric definitions use.
 */
enum class WeightUnit(
    @get:JvmName("initialValue") val initial: String,
    @get:JvmName("nameResIdValue") val nameResId: Int
) {
    KG("kg", R.string.weight_unit_metric),
    LBS("lbs", R.string.weight_unit_imperial);

    fun getInitial(): String = initial

    fun getNameResId(): Int = nameResId
}
