/*
 * Lays out diary rows on a grid whose span count equals the screen width in pixels, so each span
 * is one pixel and every span size returned below is a width in pixels. For each position the
 * lookup asks the DiaryAdapter for the item's view type and gives date cells the keyline width,
 * day content the rest of the row, and headers, footers and any other types the full width. A date
 * cell followed by a non-full-grid content cell therefore fills exactly one row. Layout errors
 * caused by an inconsistent list are caught and logged instead of thrown.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * An extension of GridLayoutManager to support the different keyline-positions
 * necessary in the diary overview.
 */
internal class DiaryGridLayoutManager(
    context: Context,
    private val adapter: DiaryAdapter,
) : GridLayoutManager(context, 1) {
    /**
     * Equal to the span count; both are read as the default display's width in pixels.
     */
    private var screenWidth: Int = 0
    /**
     * Pixel width of the date column, truncated from the dimension resource.
     */
    private var keylineWidth: Int = 0

    init {
        // One span per pixel: on a 1080 px wide display, spanCount becomes 1080.
        spanCount = (
            context.getSystemService(
                Context.WINDOW_SERVICE,
            ) as WindowManager
            ).let { windowmanager ->
            val dm = DisplayMetrics()
            windowmanager.defaultDisplay.getMetrics(dm)
            dm.widthPixels
        }
        screenWidth = (
            context.getSystemService(
                Context.WINDOW_SERVICE,
            ) as WindowManager
            ).let { windowmanager ->
            DisplayMetrics().let { displayMetrics ->
                windowmanager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.widthPixels
            }
        }

        keylineWidth =
            context.resources.getDimension(R.dimen.keyline_2_minus_16dp).toInt()

        // With screenWidth 1080 and keylineWidth 200: DATE gets 200, EMPTY_DAY 880, HEADER and
        // FOOTER 1080, and a listed content type 880 unless isFullGrid is set, which gives 1080.
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                val viewType: Int = adapter.getItem(i).viewType
                if (viewType == DiaryViewType.DATE) {
                    return keylineWidth
                } else if (viewType == DiaryViewType.EMPTY_DAY) {
                    return screenWidth - keylineWidth
                } else {
                    if (viewType == DiaryViewType.HEADER) {
                        return screenWidth
                    } else if (viewType == DiaryViewType.FOOTER) {
                        return screenWidth
                    }
                    val item: ListItem = adapter.getItem(i)
                    // The cast to DiaryDayItem runs only for the listed types; any other view type
                    // falls through to the full width without it.
                    return if ((
                            viewType == DiaryViewType.WORKOUT || viewType == DiaryViewType.BODY_METRIC ||
                                viewType == DiaryViewType.NOTE ||
                                viewType == DiaryViewType.CHALLENGE ||
                                viewType == DiaryViewType.ACTIVITY ||
                                viewType == DiaryViewType.FOOD || viewType == DiaryViewType.ACHIEVEMENT
                            ) && !(item as DiaryDayItem).isFullGrid
                    ) {
                        (screenWidth - keylineWidth)
                    } else {
                        screenWidth
                    }
                }
            }
        }
    }

    /**
     * The exception is recorded as a message instead of being rethrown, so a mismatch between
     * adapter and layout during recreation does not crash the screen.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The adapter list can be inconsistent while it is being recreated.
            Logger.recordMessage("recreating the adapter list")
        }
    }
}
