/*
 * Drives one ModifyMode through its actionMode reference. A mode counts as active while that
 * reference is set. finish, pause and reset all end it through ActionMode.finish, which leads to
 * the mode's destroy callback.
 */
package velrato.android.virtuagym.presentation.widget.modifymode

/**
 * Starts and ends a screen's ModifyMode.
 */
abstract class ModifyModePresenter<L : ModifyMode.Listener, M : ModifyMode<L>>(private val mode: M) {

    fun isActive(): Boolean = mode.actionMode != null

    /**
     * Ends the mode; the mode then tells its listener.
     */
    fun finish() {
        mode.actionMode?.finish()
    }

    /**
     * Ends the mode when the screen goes to the background.
     */
    fun pause() {
        finish()
    }

    /**
     * Ends the mode and forgets its listener, so no late callback reaches the screen.
     */
    fun reset() {
        mode.listener = null
        finish()
        mode.actionMode = null
    }
}
