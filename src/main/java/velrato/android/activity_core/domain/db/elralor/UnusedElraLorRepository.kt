package velrato.android.activity_core.domain.db.elralor

import velrato.android.activity_core.domain.model.elralor.ElraLorMapper
import velrato.android.common.data.db.Repository
import velrato.android.activity_core.domain.model.elralor.ElraLor
import javax.inject.Inject

/**
 * Plan definitions the user has not scheduled yet, read through the plan definition mapper.
 */
class UnusedElraLorRepository @Inject constructor() : Repository<ElraLor>() {

    @Inject
    lateinit var elraLorMapper: ElraLorMapper
}
