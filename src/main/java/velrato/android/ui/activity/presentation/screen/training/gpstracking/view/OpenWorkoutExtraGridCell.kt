/*
 * Keeps a grid cell's text in shared atomic holders that can be filled or replaced before
 * composition, and reads them each time the cell composes. Height and alpha are fixed at
 * construction and passed straight to OpenWorkoutGridItem.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import java.util.concurrent.atomic.AtomicReference

/**
 * One grid cell showing a value above its label, with a fixed row height and alpha.
 */
internal class OpenWorkoutExtraGridCell(
    private val value: AtomicReference<String?>,
    private val label: AtomicReference<String?>,
    private val height: Dp,
    private val alpha: Float,
) {

    /**
     * The holders are read at composition time, and Compose does not observe them, so a change
     * appears only when this cell composes again. The scope is not used.
     */
    @Composable
    fun invoke(scope: LazyGridItemScope) {
        // Both holders must be filled before this cell composes, or the non-null assertion throws.
        OpenWorkoutGridItem(value.get()!!, label.get()!!, Modifier.height(height), alpha)
    }
}
