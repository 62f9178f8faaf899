/*
 * Shows the muscles tab of the workout header by passing the muscle group list to a
 * MuscleGroupsView. A list set before the view exists is shown by onViewCreated, and a replacing
 * list is shown straight from the setter.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view.header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class WorkoutDetailHeaderMuscleFragment : Fragment() {

    /**
     * The immediate path calls requireView, so replacing a non-null list needs the view to exist;
     * setting null only clears the field.
     */
    var muscleGroupItems: List<MuscleGroupsView.MuscleGroupItem>? = null
        set(value) {
            // Muscle groups replacing earlier ones are shown right away
            if (field != null && value != null) {
                // Clearing first keeps groups from the earlier list off the avatar.
                requireView().findViewById<MuscleGroupsView>(R.id.muscle_avatar).removeAllViews()
                requireView().findViewById<MuscleGroupsView>(R.id.muscle_avatar).showMuscleGroups(value)
            }
            field = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workout_detail_header_muscle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        muscleGroupItems?.let { item ->
            requireView().findViewById<MuscleGroupsView>(R.id.muscle_avatar).removeAllViews()
            requireView().findViewById<MuscleGroupsView>(R.id.muscle_avatar).showMuscleGroups(item)
        }
    }
}
