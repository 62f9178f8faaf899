/*
 * Turns the removal of a named placeholder back stack entry into a bus event. Each change seen
 * while listening scans the whole back stack by name. The first change that finds no placeholder
 * unregisters this listener, clears the flag and posts once.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler

import androidx.fragment.app.FragmentManager

/**
 * Listens to the back stack while a placeholder entry ("FragmentBackStackHandler") is pushed;
 * when a back press pops that entry, the listener detaches itself and the bus reports the back
 * press, so the screen can step back a state instead of closing.
 */
class FragmentBackStackHandler(val fragmentManager: FragmentManager) : FragmentManager.OnBackStackChangedListener {

    /**
     * Set by the caller when it pushes the placeholder and adds this listener, cleared when it
     * pops the placeholder itself.
     */
    var isListening = false

    override fun onBackStackChanged() {
        // A registered handler whose flag is off ignores every change and never posts.
        if (!isListening) {
            return
        }
        // The push of the placeholder is reported here as well; only its removal is a back press.
        val placeholderOnStack = (0 until fragmentManager.backStackEntryCount).any {
            fragmentManager.getBackStackEntryAt(it).name == "FragmentBackStackHandler"
        }
        if (!placeholderOnStack) {
            // Removing itself first means later changes can't post again; the next placeholder
            // needs the listener added and the flag set anew.
            fragmentManager.removeOnBackStackChangedListener(this)
            isListening = false
            FragmentBackStackHandlerBus.postBackPressed()
        }
    }
}
