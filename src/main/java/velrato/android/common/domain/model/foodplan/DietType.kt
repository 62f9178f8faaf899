/*
 * Each key is the lowercase form of its constant's name, for example LOW_CARB has the key
 * low_carb.
 */
package velrato.android.common.domain.model.foodplan

/** The kind of a diet, by the key the bundled diets resource gives in its "type" field. */
enum class DietType(val key: String) {
    BALANCED("balanced"),
    LOW_CARB("low_carb"),
    HIGH_PROTEIN("high_protein"),
}
