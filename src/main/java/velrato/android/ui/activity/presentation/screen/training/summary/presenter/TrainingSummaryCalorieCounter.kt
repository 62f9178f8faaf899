/*
 * Animates the presenter's calorie display by calling showCalories once per step and waiting
 * stepDelay milliseconds after every step, the last one included.
 */
package velrato.android.ui.activity.presentation.screen.training.summary.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The total run time is about stepCount × stepDelay ms; for example, 4 steps of 500 ms take 2000
 * ms.
 */
internal class TrainingSummaryCalorieCounter(
        private val totalCalories: Float,
        private val stepCount: Long,
        private val presenter: TrainingSummaryPresenter,
        private val stepDelay: Long
) : suspend (CoroutineScope) -> Unit {

    // Counts the shown calories up to the total in equal steps, pausing between steps.
    override suspend fun invoke(scope: CoroutineScope) {
        // Integer division is avoided because the Float division keeps the fractional share. For
        // example, 100 calories over 4 steps is 25 per step.
        val caloriesPerStep = totalCalories / stepCount

        // If stepCount is below 1 the range is empty and nothing is shown. The last step always
        // shows the total, apart from rounding.
        for (i in 1..stepCount) {
            // toInt truncates, so the shown value can end just below the total.
            val currentCalories = (i * caloriesPerStep).toInt()
            // presenter.view is read at every step, so it must stay set for the whole run.
            presenter.view.showCalories(currentCalories)
            // delay can be cancelled, so cancelling the coroutine stops the count at the last
            // value shown.
            delay(stepDelay)
        }
    }

}
