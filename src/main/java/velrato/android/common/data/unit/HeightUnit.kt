/*
 * Labels cm and inch with string resources; the renamed getters leave room for explicit getInitial
 * and getNameResId.
 */
package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class HeightUnit(
    @get:JvmName("initialValue") val initial: String,
    @get:JvmName("nameResIdValue") val nameResId: Int
) {
    CM("cm", R.string.cm),
    INCH("inch", R.string.inch);

    fun getInitial(): String = initial

    fun getNameResId(): Int = nameResId
}
