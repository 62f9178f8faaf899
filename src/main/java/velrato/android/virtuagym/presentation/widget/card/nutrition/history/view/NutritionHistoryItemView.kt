/*
 * Builds one day's column for the history card entirely in its constructor. It inflates the item
 * layout, injects its converter, and sizes four bars for calories, carbs, proteins and fats from
 * their percentages. It then writes the day and short month as the column's label.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.view

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.membership.view.ViewAnimationUpdateListener
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt

class NutritionHistoryItemView(
    context: Context,
    var nutritionHistory: NutritionHistoryItemJsonModel,
    var shouldAnimate: Boolean
) : LinearLayout(context) {

    /**
     * Keyed by id alone, whatever view the lookup is called on.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    private fun <T : View> View.findChildView(@IdRes viewId: Int): T {
        if (viewCache[viewId] == null) {
            viewCache[viewId] = findViewById(viewId)
        }

        @Suppress("UNCHECKED_CAST")
        return viewCache[viewId] as T
    }

    @Inject
    lateinit var dimensionConverter: DimensionConverter

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_nutrition_history_card_item, this, true)
        // Must come before the bars are sized, since animateProgressBar reads dimensionConverter.
        Injector.get(this).injectNutritionHistoryItemView(this)

        // Zero width and weight 1 let the parent's weightSum split its width evenly among the
        // items.
        layoutParams = LayoutParams(DEFAULT_VALUE, LayoutParams.MATCH_PARENT, 1f)

        val kcalBar = findChildView<ImageView>(R.id.kcal_progress)
        animateProgressBar(nutritionHistory.caloriesPerc, kcalBar)
        val carbsBar = findChildView<ImageView>(R.id.carb_progress)
        animateProgressBar(nutritionHistory.carbsPerc, carbsBar)
        val proteinBar = findChildView<ImageView>(R.id.protein_progress)
        animateProgressBar(nutritionHistory.proteinsPerc, proteinBar)
        val fatBar = findChildView<ImageView>(R.id.fats_progress)
        animateProgressBar(nutritionHistory.fatsPerc, fatBar)

        val calendar = Calendar.getInstance()
        // The model date must match yyyy-MM-dd, or parse throws ParseException.
        calendar.time = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(nutritionHistory.date)
        val date = Timestamp.fromCalendar(calendar)
        val dateString = date.dayOfMonth.toString()
        // The month name follows Language.get(), so day 5 of March reads "5 Mar" in an English
        // locale.
        val monthString = SimpleDateFormat("MMM", Language.get()).format(date.toCalendar().time)
        findChildView<TextView>(R.id.date).text = String.format("%s %s", dateString, monthString)
    }

    private fun animateProgressBar(percentage: Int, bar: ImageView) {
        val maxBarHeightPx = dimensionConverter.dpToPx(84f)
        val minBarHeightPx = dimensionConverter.dpToPx(3f)

        // 150 percent maps to the full 84 dp: 75 gives 0.5 and a 42 dp bar, while 0 is raised to
        // the 3 dp minimum.
        val kcalPercentage = percentage.toFloat() / 150f
        val barHeightPx = (kcalPercentage * maxBarHeightPx).roundToInt().coerceAtLeast(minBarHeightPx.toInt())
        // Starts from the bar's measured height, which is 0 here because the view has not been
        // measured yet; with shouldAnimate false, the duration of 0 jumps straight to the target.
        ValueAnimator.ofInt(bar.measuredHeight, barHeightPx).apply {
            duration = if (shouldAnimate) 300 else 0
            addUpdateListener(ViewAnimationUpdateListener(1, bar))
            interpolator = DecelerateInterpolator()
            start()
        }
    }
}
