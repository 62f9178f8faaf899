/*
 * Turns dp into px for the current screen.
 */
package velrato.android.common.domain.conversion

import android.util.TypedValue
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Converts density-independent pixels to pixels of this screen.
 */
class DimensionConverter @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Multiplies by the screen density: at density 2.0, 16 dp gives 32 px.
     */
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resourceRetriever.resources.displayMetrics)

    /**
     * Rounds to the nearest pixel: at density 1.5, 3 dp is 4.5 and gives 5.
     */
    fun convertDpToPx(dp: Int): Int = Math.round(dpToPx(dp.toFloat()))
}
