package velrato.android.common.presentation.widget.tabbutton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.widget_selection_button.view.*

import javax.inject.Inject

/**
 * Tab-style selection button whose background fill uses the brand's primary color while selected.
 */
class BrandAwareFilledSelectionButton(context: Context) : FrameLayout(context) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    @JvmField
    var selected = false

    init {
        inflate(getContext(), R.layout.widget_selection_button, this)
        // Without a background of its own a FrameLayout skips onDraw, where the colors are applied.
        setWillNotDraw(false)
        // Layout previews run in edit mode without the injector, so primaryColor is only set
        // outside it and must not be read there.
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareFilledSelectionButton(this)
        }
    }

    fun updateColors() {
        var tintColor = resources.getColor(R.color.white)
        // Selected draws white text on a primary-color tint; unselected tints the background
        // transparent, keeping it for the next selection, and uses the secondary text color.
        if (selected) {
            root.setBackgroundTintList(ColorStateList.valueOf(primaryColor.color))
        } else {
            root.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent)))
            tintColor = ContextCompat.getColor(context, R.color.fg_text_secondary)
        }

        title.setTextColor(tintColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Colors are reapplied on every draw, so changing selected only needs an invalidate to
        // show.
        updateColors()
    }

    fun setText(text: String) {
        title.text = text
    }

    fun setText(@StringRes textResId: Int) {
        title.text = resources.getString(textResId)
    }
}
