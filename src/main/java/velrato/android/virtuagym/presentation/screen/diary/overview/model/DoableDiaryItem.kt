/*
 * A single-flag contract for diary items that have a done state.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

/**
 * A diary entry that can be marked done.
 */
interface DoableDiaryItem {

    val isDone: Boolean
}
