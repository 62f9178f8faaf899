/*
 * Binds the workout header row: level, a duration-or-length value, an exercise count, and a
 * two-tab pager holding details and muscles fragments. The pager adapter and its fragments are
 * created on a holder's first bind and reused afterwards, with boundItem telling the two cases
 * apart. Later binds push the new item into the existing fragments, whose setters redraw them
 * immediately.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view.header

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.tab.Tab
import velrato.android.common.presentation.widget.tab.TabPagerAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailHeaderItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.labeledimage.LabeledImageView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class WorkoutDetailHeaderItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_detail_header, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val vh = holder as ViewHolder
        val headerItem = item as WorkoutDetailHeaderItem
        vh.itemView.findViewById<LabeledImageView>(R.id.level).setValue(headerItem.difficulty.titleResId)

        val elraLor = headerItem.elraLor
        val repeat = elraLor.repeat
        // Branches are tried in order, so a repeat above 1 wins even when there are several days:
        // repeat 3 with two days shows the weeks text for 3.
        val durationOrWeeksString = when {
            repeat > 1 -> {
                vh.itemView.resources.getQuantityString(R.plurals.workoutdetails_repeat_weeks, repeat, repeat)
            }
            elraLor.dayNames.size > 1 -> {
                vh.itemView.resources.getQuantityString(R.plurals.day_plural, elraLor.dayNames.size, elraLor.dayNames.size)
            }
            else -> {
                // Only single-day, non-repeating workouts show minutes, taken from the item's
                // seconds and rounded by the rule below.
                val duration = Duration(headerItem.durationSeconds.toLong(), TimeUnit.SECONDS)
                // Durations above 15 minutes are rounded up to a multiple of 5 minutes
                val durationMinutes = duration.totalMinutes.let { minutes ->
                    if (minutes > 15) {
                        val remainder = minutes % 5
                        // For example, 23 minutes gives remainder 3 and becomes 25.
                        minutes - remainder + if (remainder == 0) 0 else 5
                    } else {
                        minutes
                    }
                }
                // The rounded minutes are written back so the string reads them from the same
                // Duration.
                duration.setDuration(durationMinutes.toLong(), TimeUnit.MINUTES)
                vh.itemView.resources.getString(R.string.duration_minute_shortest, duration.totalMinutes)
            }
        }
        vh.itemView.findViewById<LabeledImageView>(R.id.duration).setValue(durationOrWeeksString)

        val muscleList = headerItem.muscleGroups
        val lastItem = vh.boundItem
        // A null boundItem means this holder has not been bound yet, so tabAdapter is still
        // uninitialised and must be built here.
        if (lastItem == null) {
            vh.tabAdapter = TabPagerAdapter(vh.activity.supportFragmentManager)
            val tabs = ArrayList<Tab>()

            val detailFragment = WorkoutDetailHeaderDetailFragment()
            detailFragment.headerItem = headerItem
            val musclesFragment = WorkoutDetailHeaderMuscleFragment()
            musclesFragment.muscleGroupItems = muscleList
            tabs.add(Tab(detailFragment, vh.itemView.resources.getString(R.string.details)))
            tabs.add(Tab(musclesFragment, vh.itemView.resources.getString(R.string.muscles)))
            // Details is added first and muscles second; the reuse branch below casts getItem(0)
            // and getItem(1) relying on that order.
            vh.tabAdapter.addTabs(tabs)

            // Colouring runs later from the main-thread queue, not during this bind.
            vh.itemView.post {
                vh.tabAdapter.colorize(vh.primaryColor)
            }
        } else {
            // Both fragments already hold an item from the first bind, so these assignments take
            // their setters' immediate-redraw path.
            val detailFragment = vh.tabAdapter.getItem(0) as WorkoutDetailHeaderDetailFragment
            detailFragment.headerItem = headerItem
            val musclesFragment = vh.tabAdapter.getItem(1) as WorkoutDetailHeaderMuscleFragment
            musclesFragment.muscleGroupItems = muscleList
        }
        vh.boundItem = headerItem

        // With several days the calories view is hidden and the row's weight sum becomes 2;
        // otherwise that view shows the exercise count.
        if (elraLor.dayNames.size > 1) {
            vh.itemView.findViewById<LabeledImageView>(R.id.calories).hide()
            vh.itemView.findViewById<LinearLayout>(R.id.workout_information_holder).weightSum = 2f
        } else {
            vh.itemView.findViewById<LabeledImageView>(R.id.calories).setValue(headerItem.exerciseCount.toString())
        }
    }

    /**
     * Fields are injected from the view's component when the holder is constructed, so activity
     * and primaryColor are set before any bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var activity: AppCompatActivity

        @Inject
        lateinit var primaryColor: PrimaryColor

        lateinit var tabAdapter: TabPagerAdapter

        /**
         * Holds the item most recently bound here; it is set only after the tabs are created or
         * updated.
         */
        var boundItem: WorkoutDetailHeaderItem? = null

        init {
            Injector.viewComponent(view).inject(this)
        }
    }
}
