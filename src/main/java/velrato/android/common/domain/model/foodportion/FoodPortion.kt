package velrato.android.common.domain.model.foodportion

import velrato.android.common.domain.sync.movetolibrary.SyncableObject

class FoodPortion(
    val portionId: Int,
    val name: String,
    val weight: Int,
    val amount: Double,
    val unit: String,
    val isDefault: Boolean,
    val dirty: Boolean
) : SyncableObject() {
    companion object {
        const val DEFAULT_LIMIT = 99

        /** The fixed "gram / ml" portion every definition offers first. */
        const val GRAM_PORTION_ID = 0

        /** A food instance that has no portion. */
        const val NO_PORTION_ID = -1
    }

    /**
     * Set by the mapper after construction. 0 means unset, and a rowId of 0 is written as a NULL
     * _ID.
     */
    var localFoodId: Long = 0
    var localId: Long = 0
}
