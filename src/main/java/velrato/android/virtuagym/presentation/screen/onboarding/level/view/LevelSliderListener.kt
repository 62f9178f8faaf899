/*
 * Forwards only user-driven slider changes to showLevel, truncating the float value to a level
 * index, so programmatic value changes are ignored.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.level.view

import com.google.android.material.slider.Slider

class LevelSliderListener(private val fragment: LevelIntakeFragment) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            fragment.showLevel(value.toInt())
        }
    }
}
