/*
 * Gives a TabLayout a white background and tab titles colored by selection state. The init block
 * injects the layout first, with no edit-mode check, and then reads both injected fields. Selected
 * tabs use the primary brand color and every other tab uses fg_text_secondary.
 */
package velrato.android.common.presentation.widget.tab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import com.google.android.material.tabs.TabLayout
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

@Suppress("MagicNumber")
class BrandAwareTabLayout(context: Context?, attrs: AttributeSet?) : TabLayout(context!!, attrs) {
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var resourceRetriever: ResourceRetriever

    init {
        CommonInjector.getViewComponent(this).injectBrandAwareTabLayout(this)
        this.setBackgroundColor(Color.WHITE)

        val defaultTextColor = resourceRetriever.getColor(R.color.fg_text_secondary)
        val selectedTextColor = primaryColor.getColor()
        // State sets are matched in order, so SELECTED_STATE_SET must come first; EMPTY_STATE_SET
        // matches any state and would otherwise win for selected tabs too.
        val colorStates = ColorStateList(arrayOf(
                HorizontalScrollView.SELECTED_STATE_SET, HorizontalScrollView.EMPTY_STATE_SET),
                intArrayOf(selectedTextColor, defaultTextColor)

        )
        this.setTabTextColors(colorStates)
    }
}
