/*
 * Supplies the coach profile card with injected user details and the profile picker bus, and
 * defines the view contract the card implements. The card reads these fields directly when
 * binding.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus

import javax.inject.Inject

class CoachUserProfilePresenter @Inject constructor() : Presenter() {

    /**
     * This must be assigned before anything calls through it, or the lateinit access throws.
     */
    lateinit var view: View

    @Inject
    lateinit var profilePickerBus: ProfilePickerBus

    @Inject
    lateinit var userDetails: UserDetails

    interface View {
        fun setProfilePicture(profilePicture: String?)
        fun setUserName(userName: String)
        fun showProBadge()
        fun hideProBadge()
    }
}
