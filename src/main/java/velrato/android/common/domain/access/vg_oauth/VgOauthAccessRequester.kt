/*
 * Exposes the OAuth login as one suspend call that passes the optional install id to
 * IAccessRequester.fetchAccess and returns its AccessResponse, adding no logic of its own.
 */
package velrato.android.common.domain.access.vg_oauth

import velrato.android.common.domain.api.access.AccessResponse
import velrato.android.common.domain.api.access.requester.IAccessRequester
import velrato.android.common.domain.api.user.requester.UserRequester
import javax.inject.Inject

/**
 * Logs in with the OAuth state the sign-in service stored; requests carry its token.
 */
class VgOauthAccessRequester @Inject constructor() {

    /**
     * Lateinit and field-injected, so it must be set before requestAccessSuspend runs.
     */
    @Inject
    lateinit var accessRequester: IAccessRequester

    @Inject
    lateinit var userRequester: UserRequester

    /**
     * deactivateInstallGuid names an install of the user to swap out when the device limit is
     * reached, or is null.
     */
    suspend fun requestAccessSuspend(deactivateInstallGuid: String?): AccessResponse =
        accessRequester.fetchAccess(deactivateInstallGuid)
}
