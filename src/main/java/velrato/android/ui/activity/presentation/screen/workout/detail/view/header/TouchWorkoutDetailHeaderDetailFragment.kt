/*
 * Fragment for the detail panel of the touch workout header. In onCreate it asks the activity UI
 * fragment component to inject it, and in onCreateView it inflates the header detail layout.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@StabilityInferred(parameters = 0)
class TouchWorkoutDetailHeaderDetailFragment : Fragment() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate and before onCreateView, so injected members are set by
        // the time the view is built.
        InjectorActivityUI.fragmentComponent(this).injectTouchWorkoutDetailHeaderDetailFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Passing false leaves attaching the view to the fragment manager, while the container
        // still supplies the layout params.
        return inflater.inflate(R.layout.fragment_workout_detail_header_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
