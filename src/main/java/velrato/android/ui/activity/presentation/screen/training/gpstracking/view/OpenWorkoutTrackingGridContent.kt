/*
 * Adds the tracking cells to a LazyGridScope in a fixed order. The extra cells read four
 * AtomicReferences, and the calories and distance cells read GpsTrackingState, but only when each
 * cell's content composes, not when invoke adds the cell. Because of this, the references can be
 * filled after this object is built, as long as that happens before the cells compose. Each invoke
 * call adds a full set of cells again, so the grid builder should call it once per grid content
 * pass.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.atomic.AtomicReference

// Fills the tracking grid: the calories cell is always shown, the other cells only when showExtras is set.
internal class OpenWorkoutTrackingGridContent (
    private val showExtras: Boolean,
    private val value: AtomicReference<String?>,
    private val label: AtomicReference<String?>,
    private val itemHeight: Dp,
    private val spacing: Float,
    private val title: AtomicReference<String?>,
    private val subtitle: AtomicReference<String?>,
    private val state: GpsTrackingState,
    ) : Function1<LazyGridScope, Unit> {
    /**
     * Cells are added in call order, so the grid reads: the 1x1 cell, the title cell, calories,
     * then distance; the calories cell is always present.
     */
    override fun invoke(
        lazyVerticalGridScope: LazyGridScope
    ) {
        // When showExtras is false, the grid holds only the calories cell, and value, label,
        // title, subtitle and workoutDistance are never read, so they may stay null.
        if (showExtras) {
            // The value and label references are passed on as they are, not their contents, so
            // that cell decides when to read them; it is run in the current item scope.
            lazyVerticalGridScope.item(
                content = { OpenWorkoutExtraGridCell(value, label, itemHeight, spacing).invoke(this) }
            )
            // title and subtitle are read when the cell composes, not when it is added, and both
            // must be non-null then when showExtras is set.
            lazyVerticalGridScope.item(
                content = {
                    OpenWorkoutGridItem(title.get()!!, subtitle.get()!!, Modifier.height(itemHeight), spacing)
                }
            )
        }

        // Calories sit between the extra cells, so hiding the extras leaves it as the only cell.
        lazyVerticalGridScope.item(
            content = {
                OpenWorkoutGridItem(
                    state.workoutCalories.toString(),
                    stringResource(R.string.calories_burned),
                    Modifier.height(itemHeight),
                    spacing
                )
            }
        )

        // This check is separate from the first one so that the distance cell is added after
        // calories; merging the two blocks would move distance ahead of calories.
        if (showExtras) {
            // workoutDistance must be non-null whenever showExtras is set; the label reads as the
            // distance text followed by the unit name in brackets.
            lazyVerticalGridScope.item(
                content = {
                    val stringResource =
                        stringResource(state.workoutDistance!!.unit.getNameResId())
                    val valueString = state.workoutDistance.value.toString()

                    OpenWorkoutGridItem(valueString,
                        stringResource(R.string.distance) + " (" + stringResource + ")",
                        Modifier.height(itemHeight),
                        spacing
                    )
                }
            )
        }
    }
}
