/*
 * Picks how access is obtained from the is_login_restricted_to_club boolean resource. When it is
 * true, both the credential path and the suspend path send a club-scoped current-user request
 * through the inherited requestUserCurrent. When it is false, both defer to the parent
 * AccessRequester.
 */
package velrato.android.virtuagym.domain.api.access.requester

import velrato.android.common.data.AppPackage
import velrato.android.common.domain.api.access.AccessRequester
import velrato.android.common.domain.api.access.AccessResponse
import velrato.android.common.extensions.await
import velrato.android.virtuagym.domain.api.access.request.BasicAuthCMAUserCurrentApiRequestGet
import velrato.android.virtuagym.domain.api.access.request.VgOauthCMAUserCurrentApiRequestGet
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.Single
import javax.inject.Inject

class FitnessAccessRequester @Inject constructor() : AccessRequester() {

    @Inject
    lateinit var fitnessAppPackage: AppPackage

    override fun requestAccess(email: String, password: String, deactivateInstallGuid: String?): Single<AccessResponse> {
        return if (resourceRetriever.getBoolean(R.bool.is_login_restricted_to_club)) {
            requestUserCurrent(
                BasicAuthCMAUserCurrentApiRequestGet(fitnessAppPackage, email, password, deactivateInstallGuid)
            )
        } else {
            // The parent always receives null here, so deactivateInstallGuid reaches the request
            // only on the club-restricted path.
            super.requestAccess(email, password, null)
        }
    }

    override suspend fun fetchAccess(deactivateInstallGuid: String?): AccessResponse {
        if (resourceRetriever.getBoolean(R.bool.is_login_restricted_to_club)) {
            // await suspends until the Rx Single emits, turning its result into the return value
            // of this suspend function.
            return requestUserCurrent(
                VgOauthCMAUserCurrentApiRequestGet(fitnessAppPackage, deactivateInstallGuid)
            ).await()
        }
        return super.fetchAccess(null)
    }
}
