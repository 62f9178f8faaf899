/*
 * Only kilocalories exist, labelled "kcal", with a string resource for the name.
 */
package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class EnergyUnit(
    @get:JvmName("initialValue") val initial: String,
    @get:JvmName("nameResIdValue") val nameResId: Int
) {
    KCAL("kcal", R.string.kcal);

    fun getInitial(): String = initial

    fun getNameResId(): Int = nameResId
}
