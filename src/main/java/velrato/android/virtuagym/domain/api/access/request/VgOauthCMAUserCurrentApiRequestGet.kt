/*
 * Builds a current-user request that uses AuthType.AUTH_TYPE_VG_OAUTH instead of credentials. It
 * is scoped to the club id from BuildFlavourConfig.getClubBrandedAppClubId() and passes the
 * install GUID to the parent.
 */
package velrato.android.virtuagym.domain.api.access.request

import velrato.android.common.data.AppPackage
import velrato.android.common.data.session.AuthType
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.domain.api.user.request.CMAUserCurrentApiRequestGet

class VgOauthCMAUserCurrentApiRequestGet(
    ap: AppPackage,
    deactivateInstallGuid: String?
) : CMAUserCurrentApiRequestGet(ap, BuildFlavourConfig.getClubBrandedAppClubId(), deactivateInstallGuid) {

    override val authType: AuthType
        get() = AuthType.AUTH_TYPE_VG_OAUTH
}
