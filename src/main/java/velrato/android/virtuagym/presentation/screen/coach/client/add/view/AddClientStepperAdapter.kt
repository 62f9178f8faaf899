/*
 * Supplies the add-client stepper with its two fragment steps, which AddClientActivity looks up by
 * position.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.stepstone.stepper.Step
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.AddClientAdvancedInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.basicinfo.ClientBasicInfoFragment

class AddClientStepperAdapter(
    context: Context,
    fragmentManager: FragmentManager
) : AbstractFragmentStepAdapter(
    context, fragmentManager) {

    override fun getCount(): Int {
        // We always have two steps: basic info and advanced info
        return 2
    }

    /**
     * Any position other than 0 yields the advanced-info fragment; with a count of 2 that means
     * position 1, matching the activity's findStep(0) and findStep(1) casts.
     */
    override fun createStep(position: Int): Step =
        if (position == 0) ClientBasicInfoFragment() else AddClientAdvancedInfoFragment()
}
