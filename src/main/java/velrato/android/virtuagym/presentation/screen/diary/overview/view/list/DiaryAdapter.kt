/*
 * Builds the diary list adapter by registering one delegate per diary view type in a SparseArray
 * keyed by the DiaryViewType constants. The same Listener is handed to every delegate except the
 * month-divider and calendar-end ones, so those two rows cannot report clicks through it.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.util.SparseArray
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType

class DiaryAdapter(val listener: Listener) : MultiViewTypeAdapter(),
    StickyHeaderItemDecoration.StickyHeaderInterface {

    /**
     * Keyed by view-type int; SparseArray.put replaces an existing key, so two constants with
     * equal values would leave only the later delegate.
     */
    val viewTypeDelegates = SparseArray<ViewTypeDelegateAdapter>()

    /**
     * Hands the registry filled in init to MultiViewTypeAdapter.
     */
    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> = viewTypeDelegates

    /**
     * Day items and generic list items are reported separately, so delegates must pick the
     * matching callback.
     */
    interface Listener {
        fun onDayItemClicked(dayItem: DiaryDayItem)
        fun onListItemClicked(listItem: ListItem)
    }

    init {
        // RecyclerView forbids changing this once observers are registered, so it belongs here
        // before the adapter is attached.
        setHasStableIds(false)

        viewTypeDelegates.put(DiaryViewType.DAY_HEADER, DiaryDayHeaderDelegateAdapter(listener))
        viewTypeDelegates.put(DiaryViewType.DAY_EMPTY, DiaryDayEmptyDelegateAdapter(listener))
        viewTypeDelegates.put(DiaryViewType.EVENT, DiaryDayEventDelegateAdapter(listener))
        viewTypeDelegates.put(DiaryViewType.WORKOUT, DiaryDayWorkoutDelegateAdapter(listener))
        viewTypeDelegates.put(
            DiaryViewType.VIDEO_WORKOUT,
            DiaryDayVideoWorkoutDelegateAdapter(listener),
        )
        viewTypeDelegates.put(DiaryViewType.GPS_PATH, DiaryDayGpsPathDelegateAdapter(listener))
        viewTypeDelegates.put(DiaryViewType.ACTIVITIES, DiaryDayActivitiesDelegateAdapter(listener))
        viewTypeDelegates.put(
            DiaryViewType.EXTERNAL_ACTIVITIES,
            DiaryDayExternalActivitiesDelegateAdapter(listener),
        )
        viewTypeDelegates.put(DiaryViewType.STEPS, DiaryDayStepsDelegateAdapter(listener))
        viewTypeDelegates.put(DiaryViewType.MONTH_DIVIDER, DiaryMonthDividerDelegateAdapter())
        viewTypeDelegates.put(DiaryViewType.CALENDAR_END, DiaryCalendarEndDelegateAdapter())
    }
}
