package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.model

import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import java.io.Serializable

/**
 * Used to pass data between CmaCustomRegistrationPresenter and CmaCustomLoginActivity
 */
data class CmaCustomRegistrationInfo(
    val identifiers: List<ClubMemberIdentifier>,
    val clubName: String,
    val email: String,
    val password: String
) : Serializable
