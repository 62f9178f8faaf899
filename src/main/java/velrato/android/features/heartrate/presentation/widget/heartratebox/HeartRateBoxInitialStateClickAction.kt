/*
 * Click listener function for the box's initial state; it hands each click to a plain callback.
 */
package velrato.android.features.heartrate.presentation.widget.heartratebox

import android.view.View

internal class HeartRateBoxInitialStateClickAction(private val callback: () -> Unit) : Function1<View, Unit> {

    /**
     * Ignores the clicked view and only forwards to the callback.
     */
    override fun invoke(view: View) = callback()
}
