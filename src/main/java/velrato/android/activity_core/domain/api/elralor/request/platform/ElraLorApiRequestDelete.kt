/*
 * Forms a DELETE path of plan/definition followed by the plan's remoteId as one path segment.
 */
package velrato.android.activity_core.domain.api.elralor.request.platform

import android.net.Uri
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.data.api.request.ApiRequestDelete

class ElraLorApiRequestDelete constructor(val plan: ElraLor) : ApiRequestDelete() {

    override fun readMethod(): String = Uri.parse("plan/definition").buildUpon().appendPath(plan.remoteId.toString()).build().toString()
}
