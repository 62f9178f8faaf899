/*
 * Builds a current-user request that signs in with an email and password under
 * AuthType.AUTH_TYPE_BASIC_AUTH. It is scoped to the club id from
 * BuildFlavourConfig.getClubBrandedAppClubId().
 */
package velrato.android.virtuagym.domain.api.access.request

import velrato.android.common.data.AppPackage
import velrato.android.common.data.session.AuthType
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.domain.api.user.request.CMAUserCurrentApiRequestGet

class BasicAuthCMAUserCurrentApiRequestGet(
    ap: AppPackage,
    override val email: String,
    override val password: String,
    deactivateInstallGuid: String?
) : CMAUserCurrentApiRequestGet(ap, BuildFlavourConfig.getClubBrandedAppClubId(), deactivateInstallGuid) {

    override val authType: AuthType
        get() = AuthType.AUTH_TYPE_BASIC_AUTH
}
