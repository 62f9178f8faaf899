/*
 * View helpers that fire a confetti burst around the horizontal screen center, append a branded
 * chip to a flex layout, and find ViewPager2 page fragments in a FragmentManager by tag.
 */
package velrato.android.virtuagym.domain.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexboxLayout
import velrato.android.common.extensions.dp
import velrato.android.common.presentation.widget.chip.BrandAwareChip
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

fun KonfettiView.startConfettiExplosion(yOffset: Float, vararg colors: Int) {
    val displayMetrics = context.resources.displayMetrics
    val widthInPixels = displayMetrics.widthPixels

    // Rounds to the nearest pixel, so at density 1.33 the value 32f gives (42.56 + 0.5).toInt() =
    // 43.
    fun Float.dpToPx(): Int = (this * displayMetrics.density + 0.5).toInt()

    ParticleSystem(this).apply {
        addColors(colors.toList())
        setSpeed(6f, 12f)
        setDirection(0.0, 360.0)
        setFadeOutEnabled(true)
        addShapes(Shape.Square, Shape.Circle)
        addSizes(Size(12))
        // Particles spawn in a box 64dp wide around the screen's center x, from 16dp to 30dp below
        // yOffset; at 1080px wide and density 3 this is x 444 to 636.
        setPosition((widthInPixels / 2).toFloat() - 32f.dpToPx(), (widthInPixels / 2).toFloat() + 32f.dpToPx(), yOffset + 16.dp(context), yOffset + 30.dp(context))
        burst(150)
    }
}

fun FlexboxLayout.addChip(text: String?) {
    val chip = BrandAwareChip(this.context).apply {
        this.text = text
    }
    addView(chip)
}

fun ViewPager2.getCurrentFragment(fragmentManager: FragmentManager) : Fragment? {
    // Depends on page fragments being tagged "f" followed by the page index, and returns null when
    // no fragment has that tag.
    return fragmentManager.findFragmentByTag("f" + this.currentItem)

}

fun ViewPager2.getFragmentAt(fragmentManager: FragmentManager, position: Int) : Fragment? {
    return fragmentManager.findFragmentByTag("f" + position)
}
