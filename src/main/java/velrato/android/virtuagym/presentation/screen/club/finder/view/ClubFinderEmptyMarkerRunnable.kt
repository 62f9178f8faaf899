/*
 * Posting or calling this runnable has no effect.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

class ClubFinderEmptyMarkerRunnable : Runnable {

    /**
     * This runnable is kept as an empty stub.
     */
    override fun run() {
    }
}
