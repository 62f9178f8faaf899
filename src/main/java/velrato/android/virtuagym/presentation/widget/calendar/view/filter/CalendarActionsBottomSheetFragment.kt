/*
 * Shows a bottom sheet dialog listing actions for one diary item and reports which action the user
 * picks. The caller must assign item, actions and listener before the view is created, because
 * onViewCreated reads all three lateinit fields and would throw if any were unset. During
 * onViewCreated, injection supplies the adapter. The toolbar title is then derived from the item's
 * concrete type, and the actions are fed to the adapter. A tapped option travels from the row's
 * holder through the adapter listener back here, then on to the caller's listener together with
 * the item.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.filter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.fadeOnChange
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.bottomsheet.BottomSheetShowListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivitiesItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryGpsPathActivityItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_calendar_actions_bottom_sheet.*
import java.util.Locale
import javax.inject.Inject

class CalendarActionsBottomSheetFragment: BottomSheetDialogFragment() {

    companion object {
        const val ZERO_VALUE: Int = 0
    }

    @Inject
    lateinit var adapter: CalendarActionsOptionAdapter
    /**
     * The item the sheet was opened for; used both for the title and as the second argument passed
     * back on selection.
     */
    lateinit var item: ListItem
    lateinit var actions: List<CalendarActionsOptionItem>
    lateinit var listener: Listener

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            setOnShowListener(BottomSheetShowListener(2))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_calendar_actions_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before the adapter field is touched below; otherwise reading the
        // lateinit adapter throws.
        Injector.component(this).inject(this)

        // For activity items the title is the lowercased plural string; for example,
        // amountOfActivities 3 selects the plural form with 3 substituted. A GPS path item always
        // uses quantity 1, workout items show their name, and any other type gives an empty title.
        val title = when (item) {
            is DiaryGpsPathActivityItem -> resources.getQuantityString(R.plurals.number_activities, 1, 1)
                .lowercase(Locale.ENGLISH)
            is DiaryActivitiesItem -> resources.getQuantityString(
                R.plurals.number_activities,
                (item as DiaryActivitiesItem).amountOfActivities,
                (item as DiaryActivitiesItem).amountOfActivities
            ).lowercase(Locale.ENGLISH)
            is DiaryWorkoutItem -> (item as DiaryWorkoutItem).planName
            is DiaryVideoWorkoutItem -> (item as DiaryVideoWorkoutItem).name
            else -> ""
        }

        toolbar.title = title
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Set before submitList so that onCreateViewHolder, which reads this listener for every
        // new holder, never meets an uninitialized field.
        adapter.listener = object : CalendarActionsOptionAdapter.ViewHolder.Listener {
            override fun onOptionClicked(action: CalendarActionsOptionItem) {
                // Forwards the chosen option paired with this sheet's item, so the caller knows
                // which entry the action applies to.
                listener.onActionSelected(action, item)
            }
        }
        adapter.submitList(actions)
        list.fadeOnChange()
    }

    interface Listener {
        fun onActionSelected(option: CalendarActionsOptionItem, item: ListItem)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
