/*
 * Sends an empty message with what code 1 to the given ViewModifier each time it is run.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.clustering.view

class ViewModifierRunnable(private val modifier: DefaultClusterRenderer.ViewModifier) : Runnable {
    override fun run() {
        modifier.sendEmptyMessage(1)
    }
}
