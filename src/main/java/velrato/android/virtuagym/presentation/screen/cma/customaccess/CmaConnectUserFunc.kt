/*
 * Builds the second step of the connect chain: the presenter's first GET emits a string, and this
 * function turns it into the club-member connect POST, so both requests form one Single. It reads
 * the requester and encryption helper from the presenter, and takes the credentials, identifiers
 * and replace flag as constructor values fixed for that one attempt.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.clubmember.request.ClubMemberConnectUserApiRequestPost
import velrato.android.common.domain.api.clubmember.requestbody.ClubMemberConnectUserJsonRequestBody
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import velrato.android.common.extensions.applySchedulers
import velrato.android.networking.api.auth.UserCredentials
import rx.Single
import rx.functions.Func1

class CmaConnectUserFunc(private val presenter: CmaCustomAccessPresenter,
                         private val email: String,
                         private val password: String,
                         private val identifiers: List<ClubMemberIdentifier>,
                         private val replaceExisting: Boolean
): Func1<String, Single<ApiResponse>> {
    // ip is the public address returned by the ipify lookup
    override fun call(ip: String): Single<ApiResponse> {
        val credentials = UserCredentials(email, password)
        // The !! requires the presenter's injected cryptLib to be set before the chain reaches
        // this step. The identifiers, replace flag and address go into the body unchanged.
        // applySchedulers is applied to this inner Single only.
        return presenter.clubMemberRequester.sendRequest(ClubMemberConnectUserApiRequestPost(ClubMemberConnectUserJsonRequestBody(presenter.cryptLib!!, credentials.username, credentials.password, identifiers, replaceExisting, ip))).applySchedulers()
    }
}
