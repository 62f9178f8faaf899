/*
 * Builds the relative path for a GET of one social update by formatting the update id into
 * update/<id> with an English locale.
 */
package velrato.android.common.domain.api.socialupdate.request

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestGet
import java.util.Locale

@StabilityInferred(parameters = 0)
class SocialUpdateApiRequestGet(private val updateId: Long) : ApiRequestGet() {
    override fun readMethod(): String {
        return "update/%s".format(Locale.ENGLISH, updateId)
    }
}
