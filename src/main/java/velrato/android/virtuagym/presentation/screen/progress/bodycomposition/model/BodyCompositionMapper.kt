/*
 * Maps a body metric type string to a resolved color int through the injected Context.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model

import android.content.Context
import androidx.core.content.ContextCompat
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

open class BodyCompositionMapper @Inject constructor() {

    @Inject
    lateinit var context: Context

    fun getColorForType(type: String): Int {
        // Unknown types fall back to black, so "weight" gives the resolved R.color.black.
        return when (type) {
            "bonemass" -> R.color.bonemass
            "bonemass_percent" -> R.color.bonemass_percent
            "bodywater" -> R.color.bodywater
            "fat" -> R.color.fat
            "muscle_perc" -> R.color.muscle
            "visceral" -> R.color.visceral
            else -> R.color.black
        }.let {
            // Turns the resource id into an ARGB int, which needs the context injected first.
            ContextCompat.getColor(context, it)
        }
    }
}
