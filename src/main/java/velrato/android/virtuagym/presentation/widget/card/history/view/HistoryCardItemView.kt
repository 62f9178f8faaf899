/*
 * Draws one bar of the history card. The bar's height is scaled from the item's kcal relative to
 * `maxValue` and animated from its current height. The view shows the kcal value and a date or
 * date-range label. Clicking it publishes the item on `HistoryCardBus`'s static observable. All
 * the work happens in `init`, and views are found through a per-instance cache.
 */
package velrato.android.virtuagym.presentation.widget.card.history.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.onClick
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.history.HistoryCardBus
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class HistoryCardItemView(
        context: Context,
        var item: HistoryCardItem,
        maxValue: Int,
        animate: Boolean
) : LinearLayout(context) {

    @Inject lateinit var bus: HistoryCardBus

    private val viewsById = LinkedHashMap<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_history_card_item, this, true)
        Injector.viewComponent(this).injectHistoryCardItemView(this)

        // A width of 0 with weight 1 gives each item an equal share of the parent row's width.
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

        rootView.onClick { HistoryCardBus.sItemClickedObservable.onNext(item) }

        val value = item.kcalTotal
        val heightDip = 84
        // The maximum bar height is 84dp in pixels for this screen; at density 2 that is 168px.
        val heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDip.toFloat(), resources.displayMetrics)
        var height = 0

        // Only divide when maxValue isn't 0, avoiding NaN.
        if (maxValue != 0) {
            // For example, 300 kcal with a `maxValue` of 600 and `heightPx` of 168 gives 84px;
            // when `maxValue` is 0 the bar stays at 0.
            height = (value.toFloat() / maxValue * heightPx).roundToInt()
        }

        // The animation runs from the bar's current measured height to the target height.
        val heightAnimator = ValueAnimator.ofInt((findCachedViewById(R.id.bar_progress) as BrandAwareImageView).measuredHeight, height)
        // A duration of 0 makes the bar jump straight to its final height when animation is off.
        heightAnimator.duration = if (animate) 300L else 0L
        heightAnimator.addUpdateListener { animation ->
            val barProgress = findCachedViewById(R.id.bar_progress) as BrandAwareImageView
            barProgress.layoutParams.height = animation.animatedValue as Int
            barProgress.requestLayout()
        }
        heightAnimator.interpolator = DecelerateInterpolator()
        heightAnimator.start()

        (findCachedViewById(R.id.bar_value) as TextView).text = item.kcalTotal.toString()

        var text = formatMonth(item.timestamp)

        // With an end timestamp the label becomes a range such as "3 - 9 Mar": the start day only,
        // then the end day and month.
        if (item.endTimestamp != null) {
            text = item.timestamp.dayOfMonth.toString() + " - " + formatMonth(item.endTimestamp!!)
        }
        (findCachedViewById(R.id.date) as TextView).text = text
    }

    // Looks up a view by id once and keeps it for later calls.
    fun findCachedViewById(id: Int): View? {
        var view = viewsById[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                // Only views that were found are cached, so a missing id is looked up again next
                // time.
                viewsById[id] = view
            }
        }
        return view
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Builds "day month", with the month abbreviated in the app's locale; an English locale
         * gives "5 Mar".
         */
        fun formatMonth(timestamp: Timestamp): String {
            val dayOfMonth = timestamp.dayOfMonth.toString()
            val monthName = SimpleDateFormat("MMM", Language.getLocale()).format(timestamp.toCalendar().time)
            return String.format("%s %s", dayOfMonth, monthName)
        }
    }
}
