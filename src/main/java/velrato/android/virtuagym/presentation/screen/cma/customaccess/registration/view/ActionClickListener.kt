/*
 * Routes a click to the registration activity's presenter: action value 0 submits the
 * registration, and any other value logs in with an existing club member.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view

import android.view.View

class ActionClickListener(val activity: CmaCustomRegistrationActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            REGISTER -> activity.presenter.submitRegistration()
            else -> activity.presenter.loginUserWithExistingClubMember()
        }
    }

    companion object {

        private val REGISTER = 0
    }
}
