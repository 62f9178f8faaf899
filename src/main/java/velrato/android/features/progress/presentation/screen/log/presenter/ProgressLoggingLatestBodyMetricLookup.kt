/*
 * Suspend block that fetches, through the presenter's interactor, the last body metric of one type
 * for the active user and the presenter's selected date, and hands it back through a shared
 * reference.
 */
package velrato.android.features.progress.presentation.screen.log.presenter

import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * The result goes into the shared AtomicReference, so the caller can read it after this suspend
 * block finishes. It holds null when the repository returns no metric.
 */
internal class ProgressLoggingLatestBodyMetricLookup(
    private val existingBodyMetric: AtomicReference<BodyMetric?>,
    private val presenter: ProgressLoggingPresenter,
    private val metricType: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only presenter.interactor and presenter.selectedDate are read; the presenter's other
        // state is left untouched.
        val interactor = presenter.interactor
        // The lookup is keyed on the active user, the presenter's current selectedDate and this
        // metricType, so selectedDate must be set before this runs.
        existingBodyMetric.set(
            interactor.bodyMetricRepository.findLastByDateForUser(
                interactor.userDetails.activeUserId,
                presenter.selectedDate,
                metricType
            )
        )
    }
}
