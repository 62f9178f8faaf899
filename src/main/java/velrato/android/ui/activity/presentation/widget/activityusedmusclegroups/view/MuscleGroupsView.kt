/*
 * A LinearLayout of TextView rows that is filled in one of two ways: showMuscleGroups rebuilds
 * every row from summed seconds, while highlightMuscle adds or updates one row found by its tag.
 * In init, the view injects itself and registers as the presenter's view, so presenter calls reach
 * this view. Rows are coloured with the colour set through setColor if there is one, and otherwise
 * with the injected primary colour.
 */
package velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.presenter.MuscleGroupsUsedPresenter
import javax.inject.Inject

/**
 * Shows which muscle groups were trained and for how long: a primary muscle group counts the full
 * duration of an activity, a secondary one half of it. The most trained group comes first and is
 * shown in the primary colour.
 */
class MuscleGroupsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), MuscleGroupsUsedPresenter.View {

    /** The muscle groups of one activity and how long it took. */
    data class MuscleGroupItem(
        val primaryMuscleGroups: List<String>,
        val secondaryMuscleGroups: List<String>,
        val durationInSeconds: Int
    )

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var presenter: MuscleGroupsUsedPresenter

    init {
        orientation = VERTICAL
        if (!isInEditMode) {
            InjectorActivityUI.viewComponent(this).injectMuscleGroupsView(this)
            // This runs after injection, because presenter is lateinit and only set by injection.
            presenter.view = this
        }
    }

    // A colour set here replaces the primary colour for the rows shown afterwards.
    private var color: Int? = null

    fun setColor(color: Int) {
        this.color = color
    }

    fun showMuscleGroups(muscleGroups: List<MuscleGroupItem>) {
        // A LinkedHashMap keeps groups in the order they are first seen, and sortedByDescending is
        // stable, so groups with equal totals keep that order.
        val secondsPerGroup = LinkedHashMap<String, Int>()
        for (item in muscleGroups) {
            // A group listed as both primary and secondary in one item gets 1.5 times the
            // duration.
            item.primaryMuscleGroups.forEach { secondsPerGroup[it] = (secondsPerGroup[it] ?: 0) + item.durationInSeconds }
            // Halving uses integer division, so 45 s adds 22 s.
            item.secondaryMuscleGroups.forEach { secondsPerGroup[it] = (secondsPerGroup[it] ?: 0) + item.durationInSeconds / 2 }
        }
        // All rows are removed, including any rows added by highlightMuscle.
        removeAllViews()
        secondsPerGroup.entries.sortedByDescending { it.value }.forEachIndexed { index, (muscleGroup, seconds) ->
            val row = TextView(context)
            // Minutes are not capped; for example, "back" with 3725 s reads "back 62:05".
            row.text = "$muscleGroup ${seconds / 60}:${"%02d".format(seconds % 60)}"
            if (index == 0) {
                // Only the first row, the highest total, is coloured.
                row.setTextColor(color ?: primaryColor.getColor())
            }
            addView(row)
        }
    }

    override fun clear() {
        removeAllViews()
    }

    /**
     * One row per muscle group, in the primary colour with the intensity (0 to 1) as its opacity; a
     * later call for the same group replaces the intensity.
     */
    override fun highlightMuscle(intensity: Float, muscleGroupKey: String) {
        // Rows built by showMuscleGroups have no tag, so a highlight adds a new row beside them
        // rather than reusing one.
        val row = findViewWithTag<TextView>(muscleGroupKey) ?: TextView(context).also {
            it.tag = muscleGroupKey
            it.text = muscleGroupKey
            addView(it)
        }
        row.setTextColor(color ?: primaryColor.getColor())
        // The alpha applies to the whole row, text included.
        row.alpha = intensity
    }
}
