/*
 * Holds only the activity and reads its presenter at each done action, so all submit logic stays
 * in submitRegistration.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view

import velrato.android.common.presentation.widget.edittext.InputTypedEditText

/**
 * The done action on the last field submits the form the same way the register button does.
 */
class CmaCustomRegistrationSubmitOnDoneListener(val activity: CmaCustomRegistrationActivity) : InputTypedEditText.OnActionDoneListener {

    override fun onActionDone() {
        activity.presenter.submitRegistration()
    }
}
