/*
 * Displays a small history chart for one activity: four bars, the first three for past entries and
 * the last for the value being edited, plus a title, the formatted current value and an
 * explanatory text. bindData picks one measure (duration, max weight, max seconds or max reps)
 * from the definition and set type. It computes that measure for each past activity and for the
 * current data, then passes the results through the presenter's view to showTitle, showFilterValue
 * and showHistory. The see-history link opens the full history screen only after bindData has
 * stored the editable data on the presenter.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.underline
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.logging.Logger
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityHistoryFilterType
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailHistoryPresenter
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryActivity
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ActivityDetailHistoryView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), ActivityDetailHistoryPresenter.View {

    @Inject lateinit var presenter: ActivityDetailHistoryPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var durationFormatter: DurationFormatter
    @Inject lateinit var primaryColor: PrimaryColor

    init {
        // The layout must be inflated first, because every findViewById below and in the show
        // methods looks up children of this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.widget_activity_detail_history, this, true)

        // Injection has to happen before the presenter is touched in the click handler and in the
        // presenter.view assignment below.
        InjectorActivityUI.viewComponent(this).injectActivityDetailHistoryView(this)

        findViewById<BrandAwareTextView>(R.id.see_history).underline()
        // Does nothing until bindData has set activityEditableData on the presenter. After that,
        // it passes the definition's remote id and the activity's local id to the history screen.
        findViewById<BrandAwareTextView>(R.id.see_history).onClick {
            val activityEditableData = presenter.activityEditableData
            if (activityEditableData != null) {
                val navigator = presenter.navigator
                val localId = activityEditableData.activity.activityLocalId
                val remoteId = activityEditableData.definitionInfo.remoteId
                val intent = Intent(navigator.activity, ActivityHistoryActivity::class.java)
                intent.putExtra("extra_activity_definition_remote_id", remoteId)
                intent.putExtra("extra_activity_local_id", localId)
                val transition = ActivityTransition.PUSH_IN_FROM_RIGHT
                navigator.activity.startActivity(intent)
                // The transition override is applied right after startActivity, so the new screen
                // slides in from the right.
                navigator.activity.overridePendingTransition(transition.enterAnim, transition.exitAnim)
            }
        }

        // bindData draws through presenter.view, so this registration is what routes the results
        // back into this view.
        presenter.view = this
    }

    /**
     * Needs exactly one value per bar, oldest first, with the current value last. Any other size
     * is logged and the bars are left untouched.
     */
    override fun showHistory(list: ArrayList<Float>) {
        val bars = mutableListOf(
            findViewById<View>(R.id.bar_chart_1),
            findViewById(R.id.bar_chart_2),
            findViewById(R.id.bar_chart_3),
            findViewById(R.id.bar_chart_4)
        )
        val currentDayBar = bars.last()

        val maxValue = if (list.size == bars.size) {
            list.maxOrNull() ?: 0f
        } else {
            Logger.recordMessage("Activity history size always needs to have the same size as the chart bars")
            return
        }

        list.forEachIndexed { index, monthValue ->
            val normalizedValue = if (monthValue == 0f) 1f else monthValue / maxValue

            val view = bars[index]
            val isLastBar = view == currentDayBar

            // Height is a percentage of the parent, so the layout params are reassigned for the
            // new percent to take effect.
            view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentHeight = normalizedValue
            }

            val color = if (isLastBar) {
                primaryColor.color
            } else {
                ContextCompat.getColor(context, R.color.secondary_grey)
            }

            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The radii come in x,y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top corners are rounded.
                cornerRadii = floatArrayOf(100f, 100f, 100f, 100f, 0f, 0f, 0f, 0f)

                // Empty entries show as a 1dp outline in the bar's colour; non-zero ones are
                // filled.
                if (monthValue == 0f) {
                    val thickness = 1.dpToPx(context)
                    setStroke(thickness, color)
                } else {
                    setColor(color)
                }

                ViewCompat.setBackground(view, this)
            }
        }
    }

    fun bindData(editableData: ActivityEditableData, historyActivities: List<Activity>) {
        // Only a local id of exactly 0 selects the pre-filled explanation; a null or any other id
        // selects the general one.
        setHistoryExplanation(editableData.activity.activityLocalId == null || editableData.activity.activityLocalId != 0L)
        presenter.activityEditableData = editableData

        val definitionInfo = editableData.definitionInfo

        // Order matters: cardio wins over weights, weights win over a seconds set type, and reps
        // is the default.
        val historyFilterType = when {
            definitionInfo.isTypeCardio -> ActivityHistoryFilterType.DURATION
            definitionInfo.usesWeights -> ActivityHistoryFilterType.MAX_WEIGHT
            editableData.setType == SetType.SECONDS -> ActivityHistoryFilterType.MAX_SECONDS
            else -> ActivityHistoryFilterType.MAX_REPS
        }

        val historyInteractor = presenter.historyInteractor

        val history: MutableList<Float> = historyActivities.map { activity ->
            val isDurationBased = activity.setType == SetType.SECONDS
            val activityHistoryValue = when (historyFilterType) {
                ActivityHistoryFilterType.DURATION -> activity.duration.totalSeconds.toFloat()
                ActivityHistoryFilterType.MAX_WEIGHT -> ActivityHistoryInteractor.maxWeight(activity.sets)
                ActivityHistoryFilterType.MAX_REPS -> ActivityHistoryInteractor.maxReps(activity.sets, isDurationBased)
                ActivityHistoryFilterType.MAX_SECONDS -> ActivityHistoryInteractor.maxRepsInverted(activity.sets, isDurationBased)
            }
            activityHistoryValue
        }.toMutableList()

        // Pads the front with zeros up to three past values, so the current value added below
        // makes four, one per bar. For example, one past value 8 becomes [0, 0, 8], then [0, 0, 8,
        // 10]. With more than three past activities the list exceeds four and showHistory draws
        // nothing.
        val missingHistoryValues = 3 - history.size
        if (missingHistoryValues > 0) {
            repeat(missingHistoryValues) {
                history.add(0, 0f)
            }
        }

        val currentHistoryInteractor = presenter.historyInteractor
        val currentFilterValue = when (historyFilterType) {
            ActivityHistoryFilterType.DURATION -> editableData.duration.totalSeconds.toFloat()
            ActivityHistoryFilterType.MAX_WEIGHT -> ActivityHistoryInteractor.maxWeight(editableData.sets)
            ActivityHistoryFilterType.MAX_REPS -> ActivityHistoryInteractor.maxReps(editableData.sets, editableData.setType == SetType.SECONDS)
            ActivityHistoryFilterType.MAX_SECONDS -> ActivityHistoryInteractor.maxRepsInverted(editableData.sets, editableData.setType == SetType.SECONDS)
        }
        // Added last, so it lands on the highlighted current-day bar.
        history.add(currentFilterValue)


        presenter.view.apply {
            showTitle(historyFilterType.nameId)
            showFilterValue(historyFilterType, currentFilterValue)
            showHistory(history as ArrayList<Float>)
        }
    }

    override fun showFilterValue(type: ActivityHistoryFilterType, value: Float) {
        // Shows the current value in the unit of the chosen measure.
        val currentValue = findViewById<BrandAwareTextView>(R.id.current_value_title) as TextView

        val stringValue = when (type) {
            ActivityHistoryFilterType.DURATION -> {
                durationFormatter.formatWithSeconds(Duration(value.toLong(), TimeUnit.SECONDS), DurationFormatter.DurationFormat.VERY_SHORT)
            }
            ActivityHistoryFilterType.MAX_WEIGHT -> {
                val weight = Weight(value, userDetails.getWeightUnit())
                // A weight of zero or less shows a dash, still followed by the unit name.
                val weightString = if (weight.amount > 0) weight.toDisplayString() else "-"
                val weightUnitString = resources.getString(weight.unit.nameResId)
                "$weightString $weightUnitString"
            }
            ActivityHistoryFilterType.MAX_REPS -> {
                "${value.toInt()} x"
            }
            ActivityHistoryFilterType.MAX_SECONDS -> {
                "${value.toInt()} " + resources.getString(R.string.duration_seconds_veryshort)
            }
        }

        currentValue.text = stringValue
    }

    /**
     * The flag decides which explanation string is shown.
     */
    private fun setHistoryExplanation(isPlannendActivity: Boolean) {
        val historyExplanationTextView = findViewById<TextView>(R.id.history_explanation)
        val historyExplanation = if (isPlannendActivity) {
            R.string.history_explanation_general
        } else {
            R.string.history_explanation_pre_filled
        }
        historyExplanationTextView.text = resources.getString(historyExplanation)
    }

    override fun showTitle(stringRes: Int) {
        findViewById<TextView>(R.id.current_filter_title).text = context.getText(stringRes)
    }

    companion object
}
