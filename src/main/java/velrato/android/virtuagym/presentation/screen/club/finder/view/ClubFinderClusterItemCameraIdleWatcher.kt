/*
 * Waits for the map camera to settle and then swaps the footers in one 400ms animator set. The FAB
 * container moves up by the second footer's height while the first footer slides down and the
 * second slides up. Whether or not that animation starts, the cluster manager is then marked as
 * animating. State is read from the ClubFinderStateHandler singleton, so another screen part that
 * changes it decides whether the swap runs.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.AnimatorSet
import android.os.Handler

import com.google.android.gms.maps.model.CameraPosition

class ClubFinderClusterItemCameraIdleWatcher(private val activity: ClubFinderActivity, private val animatorHandler: ClubFinderAnimatorHandler,
                                                    private val handler: Handler) : Runnable {
    private var lastCameraPosition: CameraPosition? = null

    // Repeats every 200ms until the camera has stopped moving, then shows the second footer if it is not shown yet.
    override fun run() {
        if (activity.googleMap.cameraPosition == lastCameraPosition) {
            // State 4 means the second footer is already shown. The listener sets state 4 only
            // once the animation runs, so a repeat click during the 400ms may start the animation
            // again.
            if (ClubFinderStateHandler.getInstance().state != 4) {
                val animatorSet = AnimatorSet()
                animatorSet.duration = 400
                // The FAB moves up by the second footer's measured height, for example from an
                // initialY of 1000 to 840 for a 160px footer. This needs the footer to be measured
                // already.
                val secondFooterHeight = animatorHandler.secondFooterContainer!!.measuredHeight
                // playTogether starts the three animators at the same moment, and the set's 400ms
                // duration applies to each of them.
                animatorSet.playTogether(animatorHandler.fabContainer!!.animateTop(animatorHandler.fabContainer!!.originalTop - secondFooterHeight),
                        animatorHandler.footerContainer!!.slideDownAnimator,
                        animatorHandler.secondFooterContainer!!.slideUpAnimator)
                animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(4))
                animatorSet.start()
            }

            // This is set even when state 4 skipped the animation, so every settle ends with
            // animating on.
            activity.clusterManager!!.animating = true
        } else {
            lastCameraPosition = activity.googleMap.cameraPosition
            handler.postDelayed(this, 200)
        }
    }

}
