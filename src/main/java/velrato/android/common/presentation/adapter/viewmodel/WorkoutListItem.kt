/*
 * Immutable display data for one workout row; thumbnail and text fields may be null.
 */
package velrato.android.common.presentation.adapter.viewmodel

data class WorkoutListItem(
    val elraLorLocalId: Long,
    val thumbnail: String?,
    val name: String?,
    val duration: Long,
    val amountOfDays: Int,
    val difficulty: String?,
    val isProOnly: Boolean,
    val equipment: String?
)
