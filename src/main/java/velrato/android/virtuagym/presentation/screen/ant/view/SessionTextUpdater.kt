/*
 * Runnable that writes one piece of text into a CoachAntSessionActivity's views: either the
 * session duration label, or a new timestamped line in the debug log. Each run looks its views up
 * again through findViewById, so it only needs the activity and the text it was built with.
 */
package velrato.android.virtuagym.presentation.screen.ant.view

import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.text.SimpleDateFormat
import java.util.Date

class SessionTextUpdater(
    val activity: CoachAntSessionActivity,
    val text: String,
    val kind: Int
) : Runnable {
    override fun run() {
        // Kind 0 shows the session duration, any other kind appends a debug log entry
        when (kind) {
            0 -> {
                activity.findViewById<AppCompatTextView>(R.id.session_duration).text = text
            }
            else -> {
                var log = activity.findViewById<TextView>(R.id.debug_log_entries).text
                // Once the log passes 200 lines, the old text is dropped and only the new entry is
                // kept, so the result starts with an empty line before the timestamp.
                if (activity.findViewById<TextView>(R.id.debug_log_entries).lineCount > 200) {
                    log = ""
                }

                val currentDateTime = Date()
                val sdfTime = SimpleDateFormat("HH:mm:ss.SSS")
                val dateTime = sdfTime.format(currentDateTime)
                activity.findViewById<TextView>(R.id.debug_log_entries).text =
                    "$log\n$dateTime: $text"

                if (activity.isFirstLaunch) {
                    activity.findViewById<ScrollView>(R.id.debug_log).fullScroll(View.FOCUS_DOWN)
                }
            }
        }
    }
}
