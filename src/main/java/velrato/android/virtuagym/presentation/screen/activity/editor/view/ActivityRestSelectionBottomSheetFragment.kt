/*
 * Shows a bottom sheet with a rest duration as minutes:seconds, and wires its two arrow images, OK
 * button and apply-to-all text to RestStepClickListener instances tagged 0 to 3. Callers set
 * restSeconds and showApplyToAll before the view is created, since onViewCreated reads each of
 * them once. The host context is stored as listener in onAttach and must implement Listener.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.setRepeatClickListener
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import okhttp3.internal.format

class ActivityRestSelectionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Whole rest time in seconds; formatRestTime splits it into minutes and seconds for the timer
     * text.
     */
    var restSeconds = 0
    /**
     * When true, onViewCreated makes the apply-to-all text visible; otherwise the layout's own
     * visibility is left as it is.
     */
    var showApplyToAll = false

    var listener: Listener? = null

    /**
     * Integer division and remainder split the total, and the seconds are zero-padded to two
     * digits: 95 gives 1 and 35, so "1:35"; 65 gives "1:05".
     */
    fun formatRestTime(): String {
        val minutes = restSeconds / 60
        val seconds = restSeconds % 60
        val paddedSeconds = format("%02d", seconds)

        return "$minutes:$paddedSeconds"
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement Listener.
        listener = context as Listener
    }

    /**
     * Uses the same style as getTheme so the dialog and the fragment theme match.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_activity_rest_selection_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet has no injected fields, so no fragment component is asked for it.

        listener?.let {

            // Each RestStepClickListener gets this fragment and a tag: 0 for the forward arrow, 1
            // for the backward arrow, 2 for OK and 3 for apply-to-all.
            val incrementListener = RestStepClickListener(this, 0)
            requireView().findViewById<BrandAwareImageView>(R.id.arrow_forward).setOnClickListener(incrementListener)
            // The repeat block turns on haptic feedback, then calls callOnClick, which fires the
            // click listener set on the arrow, so every repeat acts like a tap.
            requireView().findViewById<BrandAwareImageView>(R.id.arrow_forward).setRepeatClickListener {
                requireView().findViewById<BrandAwareImageView>(R.id.arrow_forward).isHapticFeedbackEnabled = true
                requireView().findViewById<BrandAwareImageView>(R.id.arrow_forward).performHapticFeedback(0)
                requireView().findViewById<BrandAwareImageView>(R.id.arrow_forward).callOnClick()
            }

            val dementListener = RestStepClickListener(this, 1)
            requireView().findViewById<BrandAwareImageView>(R.id.arrow_backward).setOnClickListener(dementListener)
            requireView().findViewById<BrandAwareImageView>(R.id.arrow_backward).setRepeatClickListener {
                requireView().findViewById<BrandAwareImageView>(R.id.arrow_backward).isHapticFeedbackEnabled = true
                requireView().findViewById<BrandAwareImageView>(R.id.arrow_backward).performHapticFeedback(0)
                requireView().findViewById<BrandAwareImageView>(R.id.arrow_backward).callOnClick()
            }

            requireView().findViewById<BrandAwareRoundedButton>(R.id.ok_button)
                .setOnClickListener(RestStepClickListener(this, 2))
            requireView().findViewById<BrandAwareTextView>(R.id.apply_to_all_text_button)
                .setOnClickListener(RestStepClickListener(this, 3))

            // The timer is set once here, so a later change to restSeconds does not update this
            // text.
            requireView().findViewById<TextView>(R.id.timer).text = formatRestTime()

            if (showApplyToAll) {
                requireView().findViewById<BrandAwareTextView>(R.id.apply_to_all_text_button).visible()
            }

        } ?: run {
            // With no listener the sheet has nothing to report to, so it is dismissed without
            // waiting for saved state.
            Logger.log("fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }
        super.onCreate(savedInstanceState)
    }

    interface Listener {

        fun onRestSecondsDecremented(newRestSeconds: Int)

        fun onRestSecondsIncremented(newRestSeconds: Int)
    }

    companion object {

        const val DEFAULT_REST_SECONDS = 0
    }
}
