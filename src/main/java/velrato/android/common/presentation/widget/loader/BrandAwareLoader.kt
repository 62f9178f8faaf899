/*
 * Makes the ProgressBar always indeterminate and tints it with the primary colour that
 * CommonInjector injects when the view is built.
 */
package velrato.android.common.presentation.widget.loader

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A spinning progress indicator in the club's primary colour.
 */
class BrandAwareLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyle) :
    ProgressBar(context, attrs, defStyleAttr) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        isIndeterminate = true
        // In the layout editor injection is skipped, so primaryColor is never set there and must
        // not be read. The editor shows the default tint.
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectBrandAwareLoader(this)
            indeterminateTintList = ColorStateList.valueOf(primaryColor.getColor())
        }
    }
}
