/*
 * A dialog for editing the user's first and last names. onCreateDialog builds and shows an
 * AlertDialog, fills both fields from the stored profile preferences and replaces the OK button's
 * listener, so a click does not close the dialog by itself. A click shows a loading dialog and
 * subscribes to updateName, which loads the current user, sets both names, marks the user modified
 * and sends it with putCurrent. On success the loading and edit dialogs are dismissed and the
 * listener is told; an error is passed to SharedCallbacks with the argument 2. The class is open
 * so subclasses can replace updateName, while onCreateDialog is final.
 */
package velrato.android.common.presentation.widget.userProfile

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import androidx.camera.camera2.internal.compat.workaround.SharedCallbacks
import androidx.fragment.app.DialogFragment
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.user.requester.UserRequester
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.Single

open class EditNameDialog @Inject constructor() : DialogFragment() {

    interface Listener {
        fun onConfirm()
    }

    lateinit var dialogView: AlertDialog
    @Inject lateinit var userRequester: UserRequester
    @Inject lateinit var userMapper: UserMapper
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var userDetails: UserDetails
    lateinit var loadingDialog: LoadingDialog

    var listener: Listener? = null

    /**
     * Nothing is sent until the returned Single is subscribed to, which happens in the OK click
     * handler.
     */
    open fun updateName(firstName: String, lastName: String): Single<ApiResponse> {
        // First we fetch the existing User object
        val user = userMapper.loadCurrentUser()
        user.firstName = firstName
        // Each field change is followed by updateLastModified, so the timestamp is refreshed after
        // the last name is set too.
        user.updateLastModified()
        user.lastName = lastName
        user.updateLastModified()
        return userRequester.putCurrent(user).applySchedulers()
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity when the dialog is created.
        val activity = activity!!
        val inflater = activity.layoutInflater
        val formElement = inflater.inflate(R.layout.dialog_edit_name, null)

        val builder = AlertDialog.Builder(activity)
        builder.setView(formElement)
            .setTitle(R.string.user_profile_edit_name)
            .setNegativeButton(R.string.cancel, null)

            // Set to null. We override the onclick
            .setPositiveButton(R.string.dialog_button_ok, null)

        dialogView = builder.create()

        dialogView.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // The dialog is shown before the lookups below because getButton and findViewById only
        // find views once the dialog has built its content.
        dialogView.show()

        // A missing preference gives null, which the EditText shows as empty text.
        dialogView.findViewById<EditText>(R.id.input_firstname)
            .setText(VelratoAppBase.prefs.sharedPreferences.getString("profile.firstname", null))
        dialogView.findViewById<EditText>(R.id.input_lastname)
            .setText(VelratoAppBase.prefs.sharedPreferences.getString("profile.lastname", null))

        // Replacing the button's listener here removes AlertDialog's automatic dismiss, so the
        // form stays open until the request succeeds.
        dialogView.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // A new loading dialog is created and stored on every click, replacing the previous
            // reference.
            loadingDialog = dialogFactory.newLoadingCloudDialog().apply {
                show(parentFragmentManager, null)
            }

            val firstName = dialogView.findViewById<EditText>(R.id.input_firstname)
            val lastName = dialogView.findViewById<EditText>(R.id.input_lastname)

            // Field values are read at click time, so edits made after the dialog opened are
            // included.
            updateName(firstName.text.toString(), lastName.text.toString())
                .subscribe({
                    loadingDialog.dismiss()
                    dialogView.dismiss()
                    listener?.onConfirm()
                }, { SharedCallbacks(this, 2).call(it) })
        }
        return dialogView
    }
}
