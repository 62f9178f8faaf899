/*
 * Captures one group when built and, when run as a coroutine step, writes it to local storage
 * through the presenter's retrieve interactor.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter

import velrato.android.common.domain.model.group.Group
import kotlinx.coroutines.CoroutineScope

/**
 * Updates the provided group directly (without consulting the server) directly through the interactor.
 */
internal class GroupDetailLocalGroupReplacer(
    private val presenter: GroupDetailPresenter,
    private val group: Group,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the group is written locally as a single-element replacement
     * list without a server call.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        with(presenter) {
            // Nothing is returned or checked here; an exception from replaceGroups propagates to
            // the coroutine that runs this step.
            retrieveInteractor.replaceGroups(listOf(group))
        }
    }
}
