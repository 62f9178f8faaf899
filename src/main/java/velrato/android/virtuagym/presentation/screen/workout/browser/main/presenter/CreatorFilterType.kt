/*
 * The two choices of the creator filter, each with a fixed id that has to stay distinct.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

/**
 * The options of the workout overview's creator filter; the id is the filter option's unique id.
 */
enum class CreatorFilterType(val id: Long) {
    ALL(0L),
    CREATED_BY_ME(1L)
}
