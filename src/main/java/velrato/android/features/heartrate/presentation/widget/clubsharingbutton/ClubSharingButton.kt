/*
 * Shows the live heart rate sharing state as a round button and lets a listener react to taps.
 * Construction inflates the layout and injects a `Lifecycle`. Each `updateState` first clears
 * every running animation and hides both circles. `INVISIBLE` hides the whole container; any other
 * state applies the stroke, colours and icon stored on its enum constant. `CONNECTED` with
 * `animate` starts two looping fades on the circles, with the inner one delayed. `LOADING`
 * attaches a spin to the icon. `setListener` switches tapping on or off.
 */
package velrato.android.features.heartrate.presentation.widget.clubsharingbutton

import velrato.android.common.injection.CommonInjector
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.makeInvisible
import velrato.android.common.extensions.makeVisible
import velrato.android.features.heartrate.injection.HeartRateViewComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_club_sharing_button.view.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Button showing live heart rate sharing status & allowing the user to change it. */
class ClubSharingButton : FrameLayout {

    /**
     * Provides the coroutine scope for the delayed start of the inner circle's animation.
     */
    @Inject
    lateinit var lifecycle: Lifecycle

    constructor(context: Context) : super(context) {
        inflateAndInject()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateAndInject()
    }

    /**
     * The synthetic view references used elsewhere need this layout inflated first.
     */
    fun inflateAndInject() {
        View.inflate(context, R.layout.widget_club_sharing_button, this)
        (CommonInjector.factory.createForView(HeartRateViewComponent::class, this) as HeartRateViewComponent).injectClubSharingButton(this)
    }

    /**
     * Resetting at the start means no spin or pulse carries over from the previous state. For
     * example, `CONNECTED` with `animate` false ends up with a styled button and no circles.
     */
    fun updateState(state: ClubSharingButtonState, animate: Boolean) {
        share_icon.animation = null

        inner_circle.visibility = View.INVISIBLE
        inner_circle.animation = null

        outer_circle.visibility = View.INVISIBLE
        outer_circle.animation = null

        // `INVISIBLE` reads none of its placeholder resource ids, because this branch skips all
        // styling.
        if (state == ClubSharingButtonState.INVISIBLE) {
            container.makeInvisible()
        } else {
            // The stroke is given in dp and converted to px; `CONNECTED` keeps the default 0, so
            // it has no stroke.
            share_button.setStrokeWidth(state.strokeWidth.dpToPx(context))
            share_button.backgroundTintList = ColorStateList.valueOf(resources.getColor(state.buttonColorResId))

            share_icon.setImageDrawable(ContextCompat.getDrawable(context, state.iconResId))
            share_icon.imageTintList = ColorStateList.valueOf(resources.getColor(state.iconColorResId))

            when (state) {
                ClubSharingButtonState.CONNECTED -> if (animate) {
                    // The inner circle fades in from 0 to 1 and the outer one fades out from 0.6
                    // to 0. `REVERSE` with `INFINITE` makes each fade run back and forth.
                    val innerAnim = AlphaAnimation(0f, 1f)
                    val outerAnim = AlphaAnimation(0.6f, 0f)

                    innerAnim.apply {
                        duration = 1000
                        repeatMode = Animation.REVERSE
                        repeatCount = Animation.INFINITE
                        interpolator = AccelerateDecelerateInterpolator()
                    }
                    outerAnim.apply {
                        duration = 800
                        repeatMode = Animation.REVERSE
                        repeatCount = Animation.INFINITE
                        // Delays the outer fade by 200 ms after `startAnimation`.
                        startOffset = 200
                        interpolator = DecelerateInterpolator()
                    }

                    // The inner circle is visible right away, but it has no animation until the
                    // delayed launch below.
                    inner_circle.makeVisible()
                    outer_circle.startAnimation(outerAnim)
                    outer_circle.makeVisible()

                    // Kickoff the inner circle's animation a little while after the outer circle's animation is started.
                    lifecycle.coroutineScope.launch {
                        delay(400)
                        inner_circle.startAnimation(innerAnim)
                    }
                }
                ClubSharingButtonState.LOADING -> {
                    // 720° in 4000 ms is two turns per cycle around the icon's centre (0.5, 0.5
                    // relative to itself). `RESTART` begins each cycle from 0°.
                    val animSet = AnimationSet(false)
                    val spinAnim = RotateAnimation(
                        0f,
                        720f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f,
                    )

                    spinAnim.apply {
                        duration = 4000
                        repeatCount = Animation.INFINITE
                        repeatMode = Animation.RESTART
                    }

                    animSet.addAnimation(spinAnim)

                    // The set is assigned as the icon's animation rather than started, and the
                    // reset at the top of the next call clears it.
                    share_icon.animation = animSet
                }
                else -> {
                    // no op
                }
            }

            // The container is shown only after the new styling is applied.
            container.makeVisible()
        }
    }

    /**
     * A non-null listener makes the button clickable and calls `onClick` on each tap; null only
     * turns clickability off.
     */
    fun setListener(listener: Listener?) {
        if (listener == null) {
            share_button.isClickable = false
        } else {
            share_button.isClickable = true
            share_button.setOnClickListener { listener.onClick() }
        }
    }

    /**
     * Resource ids default to `placeholder` and the stroke defaults to 0 dp. `INVISIBLE` uses
     * every default and `CONNECTED` uses only the stroke default.
     */
    enum class ClubSharingButtonState(
        @DrawableRes val iconResId: Int = placeholder,
        @ColorRes val buttonColorResId: Int = placeholder,
        @ColorRes val iconColorResId: Int = placeholder,
        @Dimension(unit = Dimension.DP) val strokeWidth: Int = 0,
    ) {
        INVISIBLE,
        DISCONNECTED(
            iconResId = R.drawable.ic_share_heart_rate_disabled,
            buttonColorResId = R.color.white,
            iconColorResId = R.color.medium_grey,
            strokeWidth = 1,
        ),
        CONNECTED(
            iconResId = R.drawable.ic_share_heart_rate,
            buttonColorResId = R.color.light_green,
            iconColorResId = R.color.green,
        ),
        LOADING(
            iconResId = R.drawable.ic_loading_spinner_small,
            buttonColorResId = R.color.white,
            iconColorResId = R.color.medium_grey,
            strokeWidth = 1,
        ),
    }

    interface Listener {
        fun onClick()
    }

    companion object {
        /**
         * Used as a resource id only by `INVISIBLE`, whose resources `updateState` never reads.
         */
        const val placeholder = 0
    }
}
