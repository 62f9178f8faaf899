/*
 * Shows a row of grey dots above a progress bar that is tinted with the injected brand primary
 * color and filled to a percentage derived from the current step and the step count. The
 * constructor injects primaryColor before inflating, because the tint needs it. setAmountOfSteps
 * builds the dots and setProgress stores the step, and both recompute the fill through
 * updateProgress.
 */
package velrato.android.virtuagym.presentation.widget.progressindicator

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.dpToPx
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlin.math.roundToInt

class BrandAwareStepsProgressIndicator : ConstraintLayout {
    private val viewCache = LinkedHashMap<Int?, View?>()

    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * currentStep is 1-based, because setProgress stores step + 1.
     */
    private var stepCount: Int = 1
    private var currentStep: Int = 1

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        Injector.viewComponent(this).injectBrandAwareStepsProgressIndicator(this)

        View.inflate(context, R.layout.widget_progress_indicator, this)

        findCachedView<ProgressBar>(R.id.progress_bar)!!.progressTintList = ColorStateList.valueOf(primaryColor.getColor())
    }

    /**
     * With 3 steps the bar has 5 units; step 1 gives 1/5 = 20%, step 2 gives 3/5 = 60% and step 3
     * gives 5/5 = 100%.
     */
    fun updateProgress() {
        var progressToShow = currentStep

        // double dot distance
        val amountOfSteps = this.stepCount * 2 - 1

        // activate half way between dots before and after
        if (progressToShow != 1) {
            progressToShow = currentStep * 2 - 1
        }

        val value = progressToShow / amountOfSteps.toDouble() * 100

        findCachedView<ProgressBar>(R.id.progress_bar)!!.let {

            // The animated overload only exists from API 24 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             it.setProgress(value.roundToInt(), true)
            } else {
                it.progress = value.roundToInt()
            }

        }
    }

    fun setAmountOfSteps(amountOfSteps: Int) {
        this.stepCount = amountOfSteps
        // Each call appends dots to any that are already there.
        for (i in 0 until amountOfSteps) {
            val imageView = ImageView(context)
            imageView.setImageResource(R.drawable.circle_filled_grey)
            findCachedView<LinearLayout>(R.id.dots_holder)!!.addView(imageView)

            // The cast works only after addView, because addView gives the image view LinearLayout
            // params.
            val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
            val dotSize = 8.dpToPx(context)

            layoutParams.height = dotSize
            layoutParams.width = dotSize
            // Every dot after the first gets a left margin equal to its own 8 dp size.
            if (i != 0) {
                layoutParams.setMargins(dotSize, 0, 0, 0)
            }
        }
        updateProgress()
    }

    fun setProgress(step: Int) {
        this.currentStep = step + 1
        updateProgress()
    }

    /**
     * Caches each found view by id; ids that are not found are not cached, and T must match the
     * real view type.
     */
    fun <T : View> findCachedView(@IdRes viewId: Int): T? {
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            cachedView = findViewById<T?>(viewId)
            if (cachedView != null) {
                viewCache[viewId] = cachedView
            }
        }
        @Suppress("UNCHECKED_CAST")
        return cachedView as T?
    }


}
