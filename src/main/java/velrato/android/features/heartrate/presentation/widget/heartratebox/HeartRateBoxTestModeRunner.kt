/*
 * Coroutine body for test mode. It puts the box into its active state and then hands control to
 * the box's demo value feed; the scope is unused.
 */
package velrato.android.features.heartrate.presentation.widget.heartratebox

import kotlinx.coroutines.CoroutineScope

internal class HeartRateBoxTestModeRunner(
    private val heartRateBoxView: HeartRateBoxView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // With no value passed, this shows the active state and then feeds demo values starting
        // from 110.
        heartRateBoxView.showActiveState(null)
        heartRateBoxView.keepShowingDemoValues(110, 0)
    }
}
