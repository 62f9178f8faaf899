/*
 * Builds a single-line sub header in code: the init block sets a full-width row whose height is
 * list_item_height_single_line, keyline1 padding on both sides, vertical centering and the
 * TextSubtitle_SemiBold appearance. The text color is first set to the framework holo blue, and
 * layout previews keep that color. At runtime the view injects itself and then replaces that color
 * with the primary brand color, so primaryColor is only read after injection.
 */
package velrato.android.common.presentation.widget.subheader

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * An AppCompatTextView widget styled as a single-line sub header in the primary brand color.
 */
class BrandAwareSubHeaderView(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs) {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.list_item_height_single_line))
        setBackgroundColor(Color.TRANSPARENT)
        gravity = Gravity.CENTER_VERTICAL
        setMinLines(1)
        setMaxLines(1)
        setPadding(resources.getDimensionPixelSize(R.dimen.keyline1), paddingTop, resources.getDimensionPixelSize(R.dimen.keyline1), paddingBottom)
        // The text appearance can carry its own text color, so both setTextColor calls must come
        // after this one to take effect.
        setTextAppearance(getContext(), R.style.TextSubtitle_SemiBold)
        setTextColor(ResourcesCompat.getColor(resources, android.R.color.holo_blue_light, null))
        if (!isInEditMode()) {
            CommonInjector.getViewComponent(this).injectBrandAwareSubHeaderView(this)
            setTextColor(primaryColor.getColor())
        }
    }

    @Inject
    lateinit var primaryColor: PrimaryColor
}
