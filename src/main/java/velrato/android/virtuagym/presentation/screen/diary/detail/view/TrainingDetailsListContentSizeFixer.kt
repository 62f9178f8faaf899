/*
 * After a short pause, makes the list_content layout 48dp taller than its current height. It runs
 * as a suspend block on a coroutine scope, so the delay suspends the coroutine rather than
 * blocking the thread.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.extensions.dp
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Wait in milliseconds before the list content is resized.
 */
private const val DELAY_TIME = 200L

internal class TrainingDetailsListContentSizeFixer(private val activity: TrainingDetailsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits shortly, then enlarges the list content by 48dp.
        delay(DELAY_TIME)
        // The height is read after the delay, so each run adds another 48dp on top of whatever the
        // layout holds at that point; running it twice grows the content twice.
        activity.findViewById<ConstraintLayout>(R.id.list_content).run {
            // Only layoutParams is changed; no requestLayout is called here, so the new height
            // applies on the next layout pass.
            layoutParams.height = height + 48.dp(activity)
        }
    }
}
