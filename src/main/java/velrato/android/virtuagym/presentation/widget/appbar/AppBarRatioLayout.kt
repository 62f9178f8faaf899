package velrato.android.virtuagym.presentation.widget.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.google.android.material.appbar.AppBarLayout

import velrato.android.virtuagym.presentation.widget.headerimageview.DimensionRatio

/** An [AppBarLayout] whose height is derived from its width using the given [ratio].
 */
class AppBarRatioLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {
    /**
     * Aspect ratio applied when measuring; when null the default measuring is used
     */
    var ratio: DimensionRatio? = null

    /**
     * Width is taken from the spec size regardless of its mode, so an UNSPECIFIED width of 0 gives
     * height 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio != null) {
            val extractedWidth = View.MeasureSpec.getSize(widthMeasureSpec)
            // Example: width 1080 with ratio 1.5 gives height 720; the fraction is truncated.
            val calculatedHeight = (extractedWidth / ratio!!.ratioValue).toInt()
            // Both dimensions are forced EXACTLY, so the parent's height spec is ignored whenever
            // a ratio is set.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(extractedWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(calculatedHeight, View.MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
