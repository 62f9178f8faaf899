/*
 * Lists the micro nutrients the app handles, tying each one to a display name string resource, a
 * numeric nutrientNumber required by the Nutrient interface and a unit string resource. Unlike
 * MacroNutrient, it carries no display order value.
 */
package velrato.android.common.domain.model.nutrient

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Enumeration of all relevant micro nutrients
 */
enum class MicroNutrient(
        @StringRes val nameResId: Int,
        override val nutrientNumber: Int,
        @StringRes val unitResId: Int
) : Nutrient {

    /**
     * Units vary by constant: grams for sugars, alcohol, fiber and the fats, a separate kilojoule
     * unit for KILOJOULE, and milligram or microgram resources for the rest. Every nutrientNumber
     * in this list is distinct.
     */
    SUGARS(R.string.sugars, 269, R.string.gram_short),
    ALCOHOL(R.string.alcohol, 221, R.string.gram_short),
    KILOJOULE(R.string.kilojoule, 268, R.string.killojoule_short),
    FIBER(R.string.fiber, 291, R.string.gram_short),
    CALCIUM(R.string.calcium, 301, R.string.milligram_short),
    IRON(R.string.iron, 303, R.string.milligram_short),
    MAGNESIUM(R.string.magnesium, 304, R.string.milligram_short),
    PHOSPHORUS(R.string.phosphorus, 305, R.string.milligram_short),
    POTASSIUM(R.string.potassium, 306, R.string.milligram_short),
    SODIUM(R.string.sodium, 307, R.string.milligram_short),
    ZINC(R.string.zinc, 309, R.string.milligram_short),
    COPPER(R.string.copper, 312, R.string.milligram_short),
    SELENIUM(R.string.selenium, 317, R.string.milligram_short),
    VITAMIN_A(R.string.vitamin_a, 319, R.string.microgram_short),
    VITAMIN_E(R.string.vitamin_e, 323, R.string.milligram_short),
    VITAMIN_D(R.string.vitamin_d, 328, R.string.microgram_short),
    VITAMIN_C(R.string.vitamin_c, 401, R.string.milligram_short),
    VITAMIN_B1(R.string.vitamin_b1, 404, R.string.milligram_short),
    VITAMIN_B2(R.string.vitamin_b2, 405, R.string.milligram_short),
    VITAMIN_B6(R.string.vitamin_b6, 415, R.string.milligram_short),
    VITAMIN_B12(R.string.vitamin_b12, 418, R.string.microgram_short),
    FOLIC(R.string.folic, 431, R.string.microgram_short),
    FAT_UNSATURATED(R.string.fat_unsaturated, 645, R.string.gram_short),
    FAT_SATURATED(R.string.fat_saturated, 606, R.string.gram_short),
    CHOLESTEROL(R.string.cholesterol, 601, R.string.milligram_short);

    /**
     * The companion object is empty, like the one in MacroNutrient, but it lets other code declare
     * extension functions on MicroNutrient.Companion.
     */
    companion object
}
