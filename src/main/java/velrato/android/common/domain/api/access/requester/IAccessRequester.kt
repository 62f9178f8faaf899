/*
 * Declares ways to get an AccessResponse: two credential logins returned as RxJava Singles and one
 * suspending fetch keyed by club id.
 */
package velrato.android.common.domain.api.access.requester

import velrato.android.common.domain.api.access.AccessResponse
import rx.Single

interface IAccessRequester {
    fun requestAccess(email: String, password: String, twoFactorCode: String?): Single<AccessResponse>

    suspend fun fetchAccess(clubId: String?): AccessResponse

    fun requestForcedAccess(email: String, password: String, forceTwoFactor: Boolean?): Single<AccessResponse>
}
