package velrato.android.virtuagym.presentation.widget.navigationfab

import android.view.animation.Animation
import android.widget.LinearLayout

import velrato.android.common.extensions.fadeOut
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class NavigationListOutAnimationListener(private val holder: NavigationFabItemHolder) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {

    }

    /**
     * Fades the overlay out over 200 ms and removes the title and cards, leaving the list empty
     * for the next expand.
     */
    override fun onAnimationEnd(animation: Animation?) {
        holder.findCachedView(R.id.overlay_view)!!.fadeOut(200)
        (holder.findCachedView(R.id.navigation_list) as LinearLayout).removeAllViews()
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
