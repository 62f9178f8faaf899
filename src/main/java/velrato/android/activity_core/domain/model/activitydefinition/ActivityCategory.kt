/*
 * Lists activity categories, each with a string id, a name resource and an order value, and maps
 * an id string back to its category.
 */
package velrato.android.activity_core.domain.model.activitydefinition

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class ActivityCategory(
    val id: String,
    val nameResId: Int,
    val order: Int
) {
    /**
     * The order value currently equals each constant's declaration index, from 0 for CORE to 12
     * for OTHER.
     */
    CORE("core", R.string.activity_category_core, 0),
    MIND_BODY("mind_body", R.string.activity_category_mind_body, 1),
    YOGA("yoga", R.string.activity_category_yoga, 2),
    /**
     * The id is "cardio_new", so a plain "cardio" id does not match this constant and falls
     * through to OTHER.
     */
    CARDIO("cardio_new", R.string.activity_category_cardio, 3),
    STRENGTH("strength", R.string.activity_category_strength, 4),
    HIIT("hiit", R.string.activity_category_hiit, 5),
    TARGET_ZONE("target_zone", R.string.activity_category_target_zone, 6),
    CYCLING("cycling", R.string.activity_category_cycling, 7),
    MARTIAL_ARTS("martial_arts", R.string.activity_category_martial_arts, 8),
    DANCE("dance", R.string.activity_category_dance, 9),
    STRETCHING("stretch", R.string.activity_category_stretching, 10),
    MOBILITY("mobility", R.string.activity_category_mobility, 11),
    OTHER("other", R.string.activity_category_other, 12);

    companion object {
        /**
         * Any id with no match, including null, gives OTHER, so this never returns null or throws.
         */
        fun fromId(id: String?): ActivityCategory {
            for (category in values()) {
                if (category.id == id) {
                    return category
                }
            }
            return OTHER
        }
    }
}
