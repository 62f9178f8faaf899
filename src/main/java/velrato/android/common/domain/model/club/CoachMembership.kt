/*
 * Holds a coach membership's raw type name and client limit, and derives its tier from the suffix
 * of that name.
 */
package velrato.android.common.domain.model.club

class CoachMembership(val typeName: String, val maxClients: Int) {
    val type: Type
        get() {
            // Only the suffix is checked, so any prefix matches; a name that matches none of the
            // three suffixes, including an empty one, maps to FREE.
            if (typeName.endsWith("_v1_silver")) {
                return Type.SILVER
            }
            if (typeName.endsWith("_v1_gold")) {
                return Type.GOLD
            }
            if (typeName.endsWith("_v1_diamond")) {
                return Type.DIAMOND
            }
            return Type.FREE
        }

    /**
     * Each tier carries its own client limit, separate from the maxClients stored on the
     * membership.
     */
    enum class Type constructor(val maxClients: Int, val androidTechnicalName: String, val simpleName: String) {
        FREE(3, "free", "free"),
        SILVER(10, "virtuagym.subscription.android_coach_membership_v1_silver", "silver"),
        GOLD(20, "virtuagym.subscription.android_coach_membership_v1_gold", "gold"),
        DIAMOND(50, "virtuagym.subscription.android_coach_membership_v1_diamond", "diamond");

        companion object
    }
}
