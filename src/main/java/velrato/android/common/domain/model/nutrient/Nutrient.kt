/*
 * The number is the only member an implementation must supply.
 */
package velrato.android.common.domain.model.nutrient

/**
 * A nutrient, identified by its number in the food data (e.g. 208 for energy in kcal).
 */
interface Nutrient {
    val nutrientNumber: Int
}
