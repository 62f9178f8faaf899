/*
 * Hosts the advanced-info step of a stepper flow. It inflates its layout, never blocks moving on,
 * scrolls to the bottom when the bank detail form takes focus, and clears that form's presenter
 * subscriptions on pause.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_add_client_advanced_info.*

class AddClientAdvancedInfoFragment : Fragment(), Step {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Returning null reports no verification error, so the stepper lets the user leave this step
    // whatever has been entered.
    override fun verifyStep(): VerificationError? = null

    override fun onSelected() { }

    override fun onError(error: VerificationError) { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_client_advanced_info, container, false)

        Injector.fragmentComponent(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // This drops the subscriptions held by the bank form's presenter each time the fragment
        // leaves the foreground.
        bank_form.presenter.subscriptions.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bank_form.setBankDetailFocusListener {
            // The scroll is posted with a 100 ms delay, so it runs on a later looper turn instead
            // of inside the focus callback; FOCUS_DOWN moves to the end of the content.
            scrollview.postDelayed({ scrollview.fullScroll(View.FOCUS_DOWN) }, 100)
        }
    }

}
