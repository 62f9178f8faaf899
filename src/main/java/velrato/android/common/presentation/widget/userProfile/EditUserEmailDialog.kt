/*
 * A dialog for editing the user's email address. It follows the same show, prefill and override-OK
 * flow as the name dialog, but fills the field from the stored profile email, limits input with an
 * email filter and a 60-character cap, and sends the change through a dedicated email request
 * rather than putCurrent. updateEmail loads the current user, sets the email, marks it modified,
 * converts it into a JSON body with the requester's own mapper and sends
 * UserCurrentEmailApiRequestPut. A successful response closes both dialogs and calls the listener;
 * an error goes to SharedCallbacks with 3.
 */
package velrato.android.common.presentation.widget.userProfile

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.WindowManager
import android.widget.EditText
import androidx.camera.camera2.internal.compat.workaround.SharedCallbacks
import androidx.fragment.app.DialogFragment
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.api.user.request.UserCurrentEmailApiRequestPut
import velrato.android.common.domain.api.user.requestbody.UserCurrentJsonRequestBody
import velrato.android.common.domain.api.user.requester.UserRequester
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.Single

open class EditUserEmailDialog @Inject constructor() : DialogFragment() {

    interface Listener {
        fun onConfirm()
    }

    lateinit var dialogView: AlertDialog
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var userRequester: UserRequester
    @Inject lateinit var userMapper: UserMapper
    @Inject lateinit var dialogFactory: DialogFactory
    lateinit var loadingDialog: LoadingDialog

    var listener: Listener? = null

    /**
     * Overridable so subclasses can change how the email is sent; it returns a Single that does
     * nothing until subscribed to.
     */
    open fun updateEmail(email: String): Single<ApiResponse> {
        // First we fetch the existing User object
        val user = userMapper.loadCurrentUser()
        user.email = email
        user.updateLastModified()

        // The body is built by the mapper held by userRequester, not by the injected userMapper
        // that loaded the user.
        val userJsonRequestBody: UserCurrentJsonRequestBody = userRequester.userMapper.toJsonRequestBody(user)
        // Only the email request is sent; no other profile fields are saved by this call.
        return userRequester.sendRequest(UserCurrentEmailApiRequestPut(userJsonRequestBody)).applySchedulers()
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity!!
        val inflater = activity.layoutInflater
        val formElement = inflater.inflate(R.layout.dialog_edit_email, null)

        val builder = AlertDialog.Builder(activity)
        builder.setView(formElement)
            .setTitle(R.string.user_profile_edit_email)
            .setNegativeButton(R.string.cancel, null)

            // Set to null. We override the onclick
            .setPositiveButton(R.string.dialog_button_ok, null)

        // Creating the dialog does not show it; show() below must run before the button and field
        // lookups.
        dialogView = builder.create()

        dialogView.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        dialogView.show()

        // The stored email is read through prefs.getString, not through sharedPreferences directly
        // as in the name dialog.
        dialogView.findViewById<EditText>(R.id.input_email).setText(VelratoAppBase.prefs.getString("profile.email"))
        // Assigning filters replaces any filters set in the layout with these two: the email
        // character filter and LengthFilter(60), which drops input past 60 characters.
        dialogView.findViewById<EditText>(R.id.input_email).filters = arrayOf(CustomInputFilter(InputFilterType.EMAIL), InputFilter.LengthFilter(60))
        // The OK button gets its own listener, which overrides the automatic dismiss, so a failed
        // save leaves the form open.
        dialogView.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            loadingDialog = dialogFactory.newLoadingCloudDialog().apply {
                show(parentFragmentManager, null)
            }

            // The email is read when OK is pressed, not when the dialog opened.
            val email = dialogView.findViewById<EditText>(R.id.input_email)
            // Only a success emission closes the edit dialog and notifies the listener; an error closes
            // just the loading dialog and shows the error message.
            updateEmail(email.text.toString()).subscribe({
                loadingDialog.dismiss()
                dialogView.dismiss()
                listener?.onConfirm()
            }, { SharedCallbacks(this, 3).call(it) })
        }
        return dialogView
    }
}
