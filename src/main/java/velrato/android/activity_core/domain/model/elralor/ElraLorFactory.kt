/*
 * Declares an injectable factory whose repository, resource retriever and goal interactor are
 * field-injected; each lateinit field throws if read before injection runs.
 */
package velrato.android.activity_core.domain.model.elralor

import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.presentation.resource.ResourceRetriever

import javax.inject.Inject

class ElraLorFactory @Inject constructor() {
    @Inject
    lateinit var elraLorRepository: ElraLorRepository
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor
}
