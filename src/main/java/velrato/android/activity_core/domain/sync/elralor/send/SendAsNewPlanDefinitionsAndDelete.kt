/*
 * Sends plan definitions like its parent, then passes each send's result to
 * `DeletePlanDefinitionsFunc` for that same plan.
 */
package velrato.android.activity_core.domain.sync.elralor.send

import velrato.android.activity_core.domain.model.elralor.ElraLor
import rx.Single

class SendAsNewPlanDefinitionsAndDelete : SendAsNewPlanDefinitions() {

    override fun sendElraLor(elraLor: ElraLor): Single<Boolean> {
        return super.sendElraLor(elraLor)
                .flatMap { DeletePlanDefinitionsFunc(this, elraLor, 1).call(it) as Single<Boolean> }
    }
}
