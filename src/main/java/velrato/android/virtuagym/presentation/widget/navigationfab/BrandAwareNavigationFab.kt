/*
 * A floating action button tinted with the brand accent colour that opens and closes an overlay
 * menu of navigation cards. attachTo must run first: it creates a single NavigationFabItemHolder
 * and inserts it into the container, and expand and collapse both read that holder. expand fills
 * the holder's list with a title and one NavigationItemView per item, scales the list in from its
 * bottom-right corner, turns the button 135 degrees and fades its tint to black. collapse reverses
 * the rotation and tint and shrinks the list, and NavigationListOutAnimationListener then empties
 * the list and hides the overlay.
 */
package velrato.android.virtuagym.presentation.widget.navigationfab

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.tint
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.presentation.color.ColorConverter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlin.math.max

class BrandAwareNavigationFab @JvmOverloads constructor(context: Context, attr: AttributeSet) : FloatingActionButton(context, attr) {

    /**
     * Injected in init, except in layout edit mode, where injection is skipped.
     */
    @Inject lateinit var accentColor: AccentColor
    /**
     * Set only by attachTo; expand and collapse throw if they run before it.
     */
    lateinit var navigationFabItemHolder: NavigationFabItemHolder

    init {
        if (!isInEditMode) {
            Injector.viewComponent(this).injectBrandAwareNavigationFab(this)
        }
    }

    /**
     * On every draw pass this applies the accent background, a white ripple at alpha 25 and the
     * white-tinted plus icon.
     */
    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        backgroundTintList = ColorStateList.valueOf(accentColor.getColor())
        rippleColor = ColorConverter.withAlpha(Color.WHITE, 25)
        val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_plus_rounded)!!

        val mutatedDrawable = drawable.mutate()
        mutatedDrawable.tint(Color.WHITE)
        setImageDrawable(drawable)
    }

    /**
     * Animates the background tint over 200 ms between the accent colour and black. Expanding goes
     * from accent to black and collapsing from black to accent, and each frame writes the
     * interpolated ARGB value as a single-colour tint list.
     */
    fun animateTint(expanding: Boolean) {
        val fromColor = if (expanding) accentColor.getColor() else Color.BLACK
        val toColor = if (!expanding) accentColor.getColor() else Color.BLACK
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
        colorAnimation.duration = 200

        colorAnimation.addUpdateListener {
            backgroundTintList = ColorStateList.valueOf(it.animatedValue as Int)
        }
        colorAnimation.start()
    }

    /**
     * Stops the holder from taking taps, then shrinks the list to nothing over 300 ms toward its
     * bottom-right corner, since pivot 1f, 1f is relative to the list itself. The accelerating
     * curve keeps the list near full size early and speeds up at the end, and the listener clears
     * it once the shrink finishes.
     */
    fun collapse() {
        (navigationFabItemHolder.findCachedView(R.id.holder) as ConstraintLayout).isClickable = false
        (navigationFabItemHolder.findCachedView(R.id.navigation_list) as LinearLayout).clearAnimation()
        val anim = ScaleAnimation(
                1f, 0f,
                1f, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f)
        anim.duration = 300
        anim.setAnimationListener(NavigationListOutAnimationListener(navigationFabItemHolder))
        anim.interpolator = AccelerateInterpolator(4.5f)
        (navigationFabItemHolder.findCachedView(R.id.navigation_list) as LinearLayout).startAnimation(anim)

        // Cancels any rotation still running, so the button turns from 135 back to 0 degrees.
        clearAnimation()
        rotate(135f, 0f)
        animateTint(false)
    }

    /**
     * Spins the button about its centre over 200 ms. fillAfter keeps the final angle after the
     * animation ends, which is how the button stays turned at 135 degrees while the menu is open.
     */
    fun rotate(fromDegrees: Float, toDegrees: Float) {
        val rotate = RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.interpolator = AccelerateInterpolator(1.5f)
        rotate.duration = 200
        rotate.fillAfter = true
        animation = rotate
    }

    /**
     * Only the first call has any effect; later calls keep the existing holder and ignore the new
     * container and margin. The holder fills the container and goes in just before its last child.
     * The holder is brought to front first and the button last, so the button stays drawn above
     * the overlay.
     */
    fun attachTo(container: ViewGroup, bottomMargin: Int) {
        if (!::navigationFabItemHolder.isInitialized) {
            navigationFabItemHolder = NavigationFabItemHolder(context, bottomMargin)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            container.addView(navigationFabItemHolder, container.childCount - 1, params)
            navigationFabItemHolder.bringToFront()
            navigationFabItemHolder.elevation = resources.getDimension(R.dimen.toolbar_elevation)
            this.bringToFront()
        }
    }

    /**
     * Appends a title and the item cards to the list, so it relies on the previous collapse's end
     * listener having emptied the list.
     */
    fun expand(navigationItems: List<NavigationItem>, listener: NavigationFabItemHolder.Listener) {
        navigationFabItemHolder.listener = listener
        navigationFabItemHolder.findCachedView(R.id.overlay_view)!!.fadeIn(200)
        (navigationFabItemHolder.findCachedView(R.id.holder) as ConstraintLayout).isClickable = true
        (navigationFabItemHolder.findCachedView(R.id.navigation_list) as LinearLayout).addView(NavigationTitleView(navigationFabItemHolder.context))

        val totalItems = navigationItems.size

        val heightToFit = navigationFabItemHolder.context.getNavigationBarHeight()
        val windowManager = navigationFabItemHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val offsetHeight = navigationFabItemHolder.bottomMargin + navigationFabItemHolder.resources.getDimensionPixelSize(R.dimen.navigation_list_margin_top) + heightToFit
        // Items share the screen height left after the holder's bottom margin, the list's top
        // margin, the navigation bar and one keyline1 gap per item. For example, a 1920 px screen
        // with 400 px of offsets, 4 items and a 48 px keyline gives (1920 - 400 - 192) / 4 = 332
        // px per item. That share is then capped at navigation_item_max_height, and max(1, …)
        // avoids dividing by zero for an empty list.
        val availableHeightForAllItems = height - offsetHeight - totalItems * navigationFabItemHolder.resources.getDimensionPixelSize(R.dimen.keyline1)

        val heightPerItem = Math.min(availableHeightForAllItems / max(1, totalItems), navigationFabItemHolder.resources
                .getDimensionPixelSize(R.dimen.navigation_item_max_height))

        for ((index, item) in navigationItems.withIndex()) {
            val navigationItemView = NavigationItemView(
                    navigationFabItemHolder.context,
                    item,
                    listener)
            navigationItemView.setViewHeight(heightPerItem)
            // The last card gets rounded bottom corners. Its item view also takes the card's left,
            // top and right padding, plus keyline1 as bottom padding.
            if (index + 1 == navigationItems.size) {
                navigationItemView.findCachedView(R.id.card)!!.background = ContextCompat.getDrawable(navigationItemView.context, R.drawable.rounded_corners_bottom)
                val params = navigationItemView.findCachedView(R.id.card)!!.layoutParams as ConstraintLayout.LayoutParams
                navigationItemView.setPadding(
                        navigationItemView.findCachedView(R.id.card)!!.paddingLeft,
                        navigationItemView.findCachedView(R.id.card)!!.paddingTop,
                        navigationItemView.findCachedView(R.id.card)!!.paddingRight,
                        navigationItemView.resources.getDimensionPixelSize(R.dimen.keyline1))
            }
            (navigationFabItemHolder.findCachedView(R.id.navigation_list) as LinearLayout).addView(navigationItemView)
        }

        (navigationFabItemHolder.findCachedView(R.id.navigation_list) as LinearLayout).clearAnimation()
        // Grows the list from nothing to full size over 450 ms out of its bottom-right corner,
        // decelerating sharply so most of the growth happens early.
        val anim = ScaleAnimation(
                0f, 1f,
                0f, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f)
        anim.duration = 450

        val set = AnimationSet(true)
        set.addAnimation(anim)
        set.interpolator = DecelerateInterpolator(4.5f)
        (navigationFabItemHolder.findCachedView(R.id.navigation_list) as LinearLayout).startAnimation(set)

        // Cancels the previous rotation before turning the button from 0 to 135 degrees and fading
        // the tint toward black.
        clearAnimation()
        rotate(0f, 135f)
        animateTint(true)
    }

    companion object
}
