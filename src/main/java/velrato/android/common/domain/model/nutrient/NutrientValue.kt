package velrato.android.common.domain.model.nutrient

import java.io.Serializable

/**
 * The amount of one nutrient in a food, per the food's reference amount.
 */
data class NutrientValue(val value: Double, val nutrient: Nutrient) : Serializable
