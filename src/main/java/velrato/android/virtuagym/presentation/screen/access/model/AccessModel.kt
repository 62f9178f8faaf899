/*
 * Injected holder of the access screen's requesters and preloader, plus two strings that stay
 * empty until set. The club check reads preferences directly and splits the stored value on "|"
 * and ","; for example, "12|34" or " 12, 34" counts as having clubs, while a missing or
 * non-numeric value counts as none.
 */
package velrato.android.virtuagym.presentation.screen.access.model

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.access.email.EmailAccessRequester
import velrato.android.common.domain.access.vg_oauth.VgOauthAccessRequester
import velrato.android.virtuagym.domain.preload.FitnessPreloader
import javax.inject.Inject

/**
 * The requesters of the access screen, and the credentials kept after a failed login sync of a
 * user without clubs.
 */
class AccessModel @Inject constructor() {

    @Inject
    lateinit var emailAccessRequester: EmailAccessRequester

    @Inject
    lateinit var vgOauthAccessRequester: VgOauthAccessRequester

    @Inject
    lateinit var fitnessPreloader: FitnessPreloader

    var siteNameOrEmail: String = ""
    var password: String = ""

    /**
     * True when the stored profile lists at least one club.
     */
    fun hasClubIds(): Boolean =
        VelratoAppBase.prefs.getString("profile.clubs", "").split("|", ",").any { it.trim().toLongOrNull() != null }
}
