/*
 * Handles focus changes on the access fields by validating a field when it loses focus. The kind
 * value passed in picks which field: 0 reads the password input, and any other value reads the
 * email input. The text is fetched by id from the fragment's view, not from the View argument. The
 * result goes to the presenter's View as a shown or hidden error.
 */
package velrato.android.virtuagym.presentation.widget.splashscreen.view

import android.view.View
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class AccessFieldFocusListener(
    private val fragment: AccessFragment,
    private val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // validates when the field loses focus
                if (!hasFocus) {
                    val presenter = fragment.presenter
                    // requireView throws IllegalStateException if the fragment has no view at this
                    // point.
                    val password = fragment.requireView().findViewById<RoundedCornersInputEditText>(R.id.password).inputText

                    // hide error if the field is empty
                    if (password.isNotEmpty() && password.length < 6) {
                        presenter.view.showPasswordError()
                    } else {
                        presenter.view.hidePasswordError()
                    }
                }
            }

            else -> {
                if (!hasFocus) {
                    val presenter = fragment.presenter
                    val email = fragment.requireView().findViewById<RoundedCornersInputEditText>(R.id.email).inputText

                    // hide error if the field is empty
                    if (email.isNotEmpty() && email.length < 6) {
                        presenter.view.showEmailError()
                    } else {
                        presenter.view.hideEmailError()
                    }
                }
            }
        }
    }
}
