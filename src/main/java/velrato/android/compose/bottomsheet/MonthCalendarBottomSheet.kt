/*
 * Hosts a view-based month calendar inside Compose and wires it to the activity's lifecycle and
 * fragment manager. The date the user taps is held in a remembered AtomicReference rather than
 * Compose state, so storing it never triggers a recomposition. When the calendar content reports
 * that it was dismissed, the held date is handed to onActionButtonClicked. The reference starts at
 * selectedDate and is replaced when the caller passes a different selectedDate.
 */
package velrato.android.compose.bottomsheet

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView

import com.brightcove.player.R

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarBottomSheetContent
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup

import java.util.concurrent.atomic.AtomicReference

/**
 * An AppCompatActivity is required because both its lifecycle and its supportFragmentManager are
 * passed to setupCalendar; maxSelectableDate goes through unchanged as maxDate.
 */
@Composable
fun MonthCalendarBottomSheet(
    activity: AppCompatActivity,
    selectedDate: Timestamp,
    maxSelectableDate: Timestamp? = null,
    onActionButtonClicked: (Timestamp) -> Unit
) {
    // Kept across recompositions, so a date picked earlier survives them; only a new selectedDate
    // from the caller starts over from that date.
    val selectedDateState = remember(selectedDate) { AtomicReference<Timestamp>(selectedDate) }

    // Unlike InformationBottomSheet, this column paints an opaque white background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .background(colorResource(id = R.color.white)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // factory creates the calendar view once; update runs after it and on later
        // recompositions, each time calling setupCalendar with a new setup and listener built from
        // the date held at that moment.
        AndroidView(
            modifier = Modifier.fillMaxWidth(),
            factory = { context ->
                MonthCalendarBottomSheetContent(context)
            },
            update = { monthCalendarBottomSheetContent ->
                val monthCalendarSetup = MonthCalendarSetup(
                    selectedDate = selectedDateState.get(),
                    maxDate = maxSelectableDate
                ).apply {
                    // showActions is turned on in every setup; the result reaches the caller only
                    // through onDismissed below.
                    showActions = true
                }

                monthCalendarBottomSheetContent.setupCalendar(
                    setup = monthCalendarSetup,
                    lifecycle = activity.lifecycle,
                    fragmentManager = activity.supportFragmentManager,
                    listener = object : MonthCalendarBottomSheetContent.Listener {
                        override fun onDateSelected(timestamp: Timestamp) {
                            // This only stores the tapped date and reports nothing to the caller,
                            // so a later tap overwrites an earlier one: tapping the 3rd and then
                            // the 5th leaves the 5th held.
                            selectedDateState.set(timestamp)
                        }

                        override fun onDismissed() {
                            // If no date was tapped, this reports the selectedDate the sheet was
                            // opened with.
                            onActionButtonClicked(selectedDateState.get())
                        }
                    }
                )
            }
        )
    }
}
