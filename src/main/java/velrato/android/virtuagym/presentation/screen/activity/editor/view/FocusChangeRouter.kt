/*
 * Dispatches focus changes on kind to one of four screens, casting the stored target to that
 * screen's type on every event. Kind 0 targets the activity editor, CMA_REG_DATE the custom
 * registration activity, CLIENT_BIRTHDAY the client basic-info fragment, and every other value the
 * professional profile editor. A target that does not match its kind throws ClassCastException at
 * the first focus change.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.basicinfo.ClientBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity

/**
 * Generic focus-change listener; dispatches by kind.
 */
class FocusChangeRouter(
    private val target: Any,
    private val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> { // NOTE
                val activity = target as ActivityEditorActivity
                // Only gaining focus acts; losing focus leaves the selected field unchanged.
                if (hasFocus) {
                    activity.selectedInputField = ActivityEditorPresenter.InputFieldType.NOTE
                    // The note is scrolled only while the keyboard shows, using the helper's
                    // current visible height.
                    if (activity.keyboardScrollViewHelper.keyboardVisible) {
                        activity.scrollToPersonalNote(activity.keyboardScrollViewHelper.visibleHeight)
                    }
                }
            }
            CMA_REG_DATE -> {
                val activity = target as CmaCustomRegistrationActivity
                if (hasFocus) {
                    activity.presenter.showDatePicker()
                }
            }
            CLIENT_BIRTHDAY -> {
                val fragment = target as ClientBasicInfoFragment
                if (hasFocus) {
                    fragment.presenter.setInitialDate()
                }
            }
            else -> {
                val activity = target as ProfessionalProfileEditorActivity
                if (hasFocus) {
                    activity.presenter.showDatePicker()
                }
            }
        }
    }

    companion object {
        const val CMA_REG_DATE: Int = 1
        const val CLIENT_BIRTHDAY: Int = 2
    }
}
