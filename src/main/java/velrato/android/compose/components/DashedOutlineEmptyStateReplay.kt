/*
 * Keeps the arguments and the defaults mask of one DashedOutlineEmptyState call, and when invoked
 * as a composable calls it again with each defaulted argument replaced.
 */
package velrato.android.compose.components

import androidx.compose.runtime.Composable

/**
 * Recomposes [DashedOutlineEmptyState] with the arguments it was called with.
 * A set bit in [defaults] makes the matching argument take its default value.
 */
internal class DashedOutlineEmptyStateReplay(
    private val textResId: Int,
    private val isClickable: Boolean,
    private val onClick: () -> Unit,
    changed: Int,
    private val defaults: Int,
) : @Composable () -> Unit {

    /**
     * Bit 2 stands for isClickable and bit 4 for onClick; bit 1, for textResId, is never checked,
     * since that argument has no default. For example, defaults = 6 replays the call with false
     * and an empty lambda.
     */
    @Composable
    override fun invoke() {
        // Example: defaults = 2 replaces only isClickable, with false, and passes the stored
        // onClick through unchanged.
        DashedOutlineEmptyState(
            textResId,
            if ((defaults and 2) != 0) false else isClickable,
            if ((defaults and 4) != 0) ({}) else onClick,
        )
    }
}
