package velrato.android.common.domain.model.nutrient

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Enumeration of all applicable macro nutrients, including also more generic macros like calories.
 */
enum class MacroNutrient(
        @StringRes val nameResId: Int,
        override val nutrientNumber: Int,
        @StringRes val unitResId: Int,
        val displayOrder: Int
) : Nutrient {


    /**
     * displayOrder runs from 0 upwards with no gaps, so sorting by it puts calories first and then
     * carbs, protein and fats. A new macro should take the next number unless the order is meant
     * to change.
     */
    KCAL(R.string.calories, 208, R.string.kcal, 0),
    CARBS(R.string.carbohydrates, 205, R.string.gram_short, 1),
    PROTEIN(R.string.proteins, 203, R.string.gram_short, 2),
    FATS(R.string.fats, 204, R.string.gram_short, 3);

    /**
     * Empty companion object, kept so that extension functions can be declared on MacroNutrient
     * itself.
     */
    companion object
}
