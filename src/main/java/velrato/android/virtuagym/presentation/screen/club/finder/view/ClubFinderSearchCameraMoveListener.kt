/*
 * When the listened animation ends, moves the map camera to the searched location at the
 * activity's default zoom. It then starts SearchAnimationEndRunnable on a new Handler to wait for
 * the camera to settle. The location passed at construction is used as is, so it must be known
 * before the animation ends.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.Animator
import android.os.Handler

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import velrato.android.virtuagym.presentation.animation.SimpleAnimatorListener

class ClubFinderSearchCameraMoveListener(private val activity: ClubFinderActivity, private val location: LatLng?) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        // Animating is turned off during the camera move and turned back on by
        // SearchAnimationEndRunnable once the camera settles.
        activity.clusterManager!!.animating = false
        val builder = CameraPosition.Builder()
        // A null location throws here, after animating has already been set to false, and the move
        // never happens.
        builder.target(location ?: throw NullPointerException("location must not be null."))
        // defaultZoom is converted because CameraPosition.Builder takes the zoom as a float.
        builder.zoom(ClubFinderActivity.defaultZoom.toFloat())
        val target = builder.build()
        activity.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(target))
        // The no-argument Handler binds to the current thread's Looper; animator end callbacks
        // arrive on a looper thread, so the settle checks run there too.
        val searchAnimationEndHandler = Handler()
        // The first settle check runs 500ms after the move starts, then every 200ms after that.
        searchAnimationEndHandler.postDelayed(SearchAnimationEndRunnable(activity, searchAnimationEndHandler), 500)
    }
}
