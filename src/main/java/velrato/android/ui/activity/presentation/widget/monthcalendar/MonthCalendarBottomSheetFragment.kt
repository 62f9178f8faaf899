/*
 * Shows the month calendar as a bottom sheet dialog and reports the chosen date to a callback. The
 * factory forces showActions on, keeps the setup in the fragment arguments, and installs a
 * Listener. That Listener records each picked date in the companion's selectedDate and, on
 * confirm, passes it to the callback and dismisses. After the view is created, the setup and
 * listener go to the content view's bindSetup. Each dismiss or cancel override drops the listener
 * first, so later page events reach nothing.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.bottomsheet.BottomSheetShowListener
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.features.ui.activity.databinding.FragmentDiaryMonthCalendarBinding
import velrato.android.logging.Logger
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class MonthCalendarBottomSheetFragment : BottomSheetDialogFragment() {

    interface Listener {

        fun onDateSelected(date: Timestamp)

        fun onConfirm()
    }

    companion object {

        /**
         * Held in the companion, so it is one value shared by every instance. It is seeded from
         * the setup each time a sheet is built.
         */
        lateinit var selectedDate: Timestamp

        fun newInstance(initialDate: Timestamp, onDateConfirmed: (Timestamp) -> Unit): MonthCalendarBottomSheetFragment {
            return newInstanceFromSetup(MonthCalendarSetup(initialDate), onDateConfirmed)
        }

        fun newInstanceFromSetup(newSetup: MonthCalendarSetup, onDateConfirmed: (Timestamp) -> Unit): MonthCalendarBottomSheetFragment {
            val bundle = Bundle()
            newSetup.showActions = true
            selectedDate = newSetup.selectedDate
            bundle.putSerializable("extra_setup", newSetup)
            val fragment = MonthCalendarBottomSheetFragment()
            fragment.arguments = bundle
            // The listener lives only on this instance, not in the arguments, so a fragment
            // rebuilt from its arguments starts with a null listener.
            fragment.listener = object : Listener {
                override fun onDateSelected(date: Timestamp) {
                    selectedDate = date
                }

                override fun onConfirm() {
                    onDateConfirmed(selectedDate)
                    fragment.dismissAllowingStateLoss()
                }
            }
            return fragment
        }
    }

    private var binding: FragmentDiaryMonthCalendarBinding? = null

    var listener: Listener? = null

    /**
     * Read once from the arguments. Missing arguments or a missing entry yield null.
     */
    private val setupLazy = lazy { arguments?.getSerializable("extra_setup") as MonthCalendarSetup? }

    override fun dismiss() {
        listener = null
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        listener = null
        super.dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        listener = null
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(BottomSheetShowListener(1))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_diary_month_calendar, container, false)
        binding = FragmentDiaryMonthCalendarBinding.bind(view)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a setup there is nothing to show, so the sheet closes before injection and
        // binding.
        if (setupLazy.value == null) {
            Logger.d("fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }

        val component = InjectorActivityUI.fragmentComponent(this)
        component.injectMonthCalendarBottomSheetFragment(this)

        // Passes the listener current at this moment. A listener assigned later does not reach the
        // content view.
        binding!!.content.bindSetup(setupLazy.value, listener, activity)
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme
}
