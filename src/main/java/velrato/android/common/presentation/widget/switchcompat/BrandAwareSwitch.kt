/*
 * Colors a SwitchCompat's thumb and track with the accent brand color when checked, and with
 * appcompat's primary_dark_material_light color when unchecked. The base class holds a single
 * listener that forwards each change to a list: slot 0 is the switch's own recoloring listener and
 * slot 1 an optional outside listener. setChecked also recolors once injection is done, and init
 * colors the starting state right after injecting.
 */
package velrato.android.common.presentation.widget.switchcompat

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.R
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.color.ColorConverter
import java.util.ArrayList
import javax.inject.Inject

class BrandAwareSwitch(context: Context?, attrs: AttributeSet?) : SwitchCompat(context!!, attrs) {
    // Index 0 holds the own coloring listener, index 1 an optional external listener
    private val listeners = ArrayList<CompoundButton.OnCheckedChangeListener>()

    @Inject lateinit var accentColor: AccentColor

    init {
        CommonInjector.getViewComponent(this).injectBrandAwareSwitch(this)

        setColor(isChecked)

        // This is the only listener the base class holds, and it calls the list in order, so
        // recoloring at index 0 runs before the outside listener.
        super.setOnCheckedChangeListener { buttonView, isChecked ->
            for (listener in listeners) {
                listener.onCheckedChanged(buttonView, isChecked)
            }
        }
        // The list is still empty here, so this call goes through the override below and lands at
        // index 0.
        setOnCheckedChangeListener { _, isChecked -> setColor(isChecked) }
    }

    private fun setColor(isChecked: Boolean) {
        var color = ResourcesCompat.getColor(resources, R.color.primary_dark_material_light, null)
        if (isChecked) {
            color = accentColor.getColor()
        }

        // The track is the thumb color passed through ColorConverter.withAlpha with 50, so both
        // follow the same checked state.
        val trackColor = ColorConverter.withAlpha(color, 50)

        setThumbColor(color)
        setTrackColor(trackColor)
    }

    private fun setThumbColor(thumbColor: Int) {
        // mutate() gives this view its own drawable state, so the MULTIPLY filter does not tint
        // other views sharing the same drawable.
        thumbDrawable?.mutate()?.setColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY)
    }

    private fun setTrackColor(trackColor: Int) {
        trackDrawable?.mutate()?.setColorFilter(trackColor, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Colors are also set here so a programmatic change recolors the switch even when the
     * listeners do not fire. The base constructor calls this before injection; init colors the
     * switch then.
     */
    override fun setChecked(isChecked: Boolean) {
        super.setChecked(isChecked)
        if (::accentColor.isInitialized) {
            setColor(isChecked)
        }
    }

    /**
     * A null listener removes only slot 1 and keeps the own listener. If only the own listener is
     * held, removeAt throws and the exception is swallowed. A non-null listener is appended while
     * fewer than two are held, otherwise it replaces slot 1, so at most two are ever kept.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        if (listener == null) {
            try {
                listeners.removeAt(1)
            } catch (ignored: IndexOutOfBoundsException) {
            }

        } else {
            if (listeners.size < 2) {
                listeners.add(listener)
            } else {
                listeners.set(1, listener)
            }
        }
    }
}
