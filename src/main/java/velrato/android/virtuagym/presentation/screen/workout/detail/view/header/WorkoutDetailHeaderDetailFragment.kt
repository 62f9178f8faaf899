/*
 * Shows the details tab of the workout header: the description, a goal chip and one chip per
 * comma-separated equipment entry. An item set before the view exists is rendered by
 * onViewCreated, and a replacing item is rendered at once by the setter.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view.header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.flexbox.FlexboxLayout
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailHeaderItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.extensions.addChip
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class WorkoutDetailHeaderDetailFragment : Fragment() {

    /**
     * Only a non-null value replacing a non-null one binds immediately, and that path calls
     * requireView, so the view must already exist; the first assignment is only stored.
     */
    var headerItem: WorkoutDetailHeaderItem? = null
        set(value) {
            // An item replacing an earlier one is shown right away
            if (field != null && value != null) {
                bindHeaderItem(value)
            }
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workout_detail_header_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerItem?.let {
            bindHeaderItem(it)
        }
    }

    fun bindHeaderItem(item: WorkoutDetailHeaderItem) {
        // An empty description shows as a dash.
        val description = item.description.ifEmpty { "-" }
        requireView().findViewById<TextView>(R.id.workout_description).text = description

        // Clearing first keeps a rebind from stacking chips on top of the previous item's chips.
        requireView().findViewById<FlexboxLayout>(R.id.goal_chips).removeAllViews()
        requireView().findViewById<FlexboxLayout>(R.id.goal_chips).addChip(item.goal.name)

        requireView().findViewById<FlexboxLayout>(R.id.equipment_chips).removeAllViews()
        // Entries are not trimmed: "Bands, Mat" yields "Bands" and " Mat", and an empty string
        // yields a single empty chip.
        for (equipment in item.equipment.split(",")) {
            requireView().findViewById<FlexboxLayout>(R.id.equipment_chips).addChip(equipment)
        }
    }
}
