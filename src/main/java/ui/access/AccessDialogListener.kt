/*
 * Handles a button press in an access dialog, with the action code fixed at construction choosing
 * the follow-up: action 0 opens an account-unlock web page, and any other value opens password
 * reset. Both paths go through the presenter's navigator and then dismiss the dialog, and the
 * pressed button index is not used.
 */
package ui.access

import android.content.DialogInterface
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class AccessDialogListener(
    private val view: AccessView,
    private val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (action) {
            0 -> {
                view.presenter.navigator.run {
                    // The chosen domain is filled into the account_unlock_url format string, so
                    // this boolean resource decides which host the unlock page loads from.
                    val domain = if (activity.resources.getBoolean(R.bool.is_login_restricted_to_club)) {
                        "member-portal.example"
                    } else {
                        activity.getString(R.string.default_domain)
                    }

                    var url = activity.getString(R.string.account_unlock_url, domain)
                    val title = activity.getString(R.string.unlock_account)
                    startActivityForResultWithTransition(WebPageActivity.createIntent(activity, url, title, false), 19, null)
                }

                di!!.dismiss()
            }
            else -> {
                view.presenter.navigator.run {
                    openPasswordReset()
                }

                di!!.dismiss()
            }
        }
    }
}
