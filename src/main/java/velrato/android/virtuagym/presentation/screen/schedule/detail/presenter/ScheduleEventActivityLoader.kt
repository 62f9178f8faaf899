/*
 * Looks up the stored activity for a schedule event through the presenter's repository and hands
 * it back through a shared AtomicReference, because a suspend (CoroutineScope) -> Unit block has
 * no return value.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class ScheduleEventActivityLoader(
    private val activityRef: AtomicReference<Activity?>,
    private val presenter: ScheduleEventDetailPresenter,
    private val scheduleEvent: ScheduleEvent
) : suspend (CoroutineScope) -> Unit {
    /**
     * Stores the activity for this event, or null when none exists, so code waiting on this call
     * can read it after it resumes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activityRef.set(
            presenter.activityRepository.findByEventId(
                presenter.userDetails.getUserId().toInt(),
                scheduleEvent.eventId
            ) as Activity?
        )
    }
}
