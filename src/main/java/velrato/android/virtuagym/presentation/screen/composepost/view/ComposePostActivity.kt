/*
 * Hosts the screen for writing a social post and acts as its presenter's view. It takes the post
 * target from the launch intent, or from shared text or an image, and stores it on the injected
 * presenter. The presenter keeps the post type, target id and name. The recipient spinner, and the
 * search results handled in onActivityResult, overwrite all three. Sending passes an attached
 * bitmap to the upload requester or asks the presenter to post the text, then shows a progress
 * dialog that blocks further sends until it is dismissed.
 */
package velrato.android.virtuagym.presentation.screen.composepost.view

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.api.image.ImageUploadApiRequest
import velrato.android.common.extensions.UIExtensionsUtils.hide
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.dropShadow
import velrato.android.common.extensions.UIExtensionsUtils.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.composepost.presenter.ComposePostPresenter
import velrato.android.virtuagym.presentation.screen.composepost.presenter.ImageUploadCallback
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.io.IOException

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_compose_post.*

import listener.ComposeButtonClickListener

class ComposePostActivity : FitnessBaseActivity(), ComposePostPresenter.View,
    ImagePickerController.ActivityStarter, ImagePickerController.Listener {

    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var presenter: ComposePostPresenter
    @Inject lateinit var imagePickerController: ImagePickerController
    @Inject lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    /**
     * Assigned only in showLoading. setMessageText, showTitle and updateRecipientSpinner use it,
     * so showLoading must run before any of them.
     */
    private lateinit var adapter: ArrayAdapter<String>
    /**
     * Null until hideAttachment shows the sending dialog. hideLoading dismisses it, and
     * onOptionsItemSelected checks it to refuse a second send while it is showing.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Set by onBitmapReady and cleared by showAttachmentPreview; attachmentBitmap exposes it and
     * the send path reads it.
     */
    private var selectedBitmap: Bitmap? = null
    override var isSharedIntent: Boolean = false
    /**
     * Backing list of the spinner adapter. ArrayAdapter keeps this list, so adding or removing
     * entries and then calling notifyDataSetChanged updates the spinner.
     */
    private var recipients: ArrayList<String> = ArrayList()

    /**
     * Returns 0 when the extra is missing, which onCreate treats as no target.
     */
    val entityId: Int
        get() = intent.getIntExtra("extra_id", 0)

    override val entityName: String
        get() = intent.getStringExtra("extra_name") ?: ""

    /**
     * A missing extra falls back to OWN_USER.
     */
    override val postType: Type
        get() = (intent.getSerializableExtra("extra_type") as Type?) ?: Type.OWN_USER

    override val typeIndex: Int
        get() = to_spinner.selectedItemPosition

    override val messageText: String
        get() = post.text.toString()

    override val attachmentBitmap: Bitmap?
        get() = selectedBitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compose_post)

        // Must come before any use of the @Inject fields, such as keyboardHelper on the next line.
        Injector.getComponent(this).injectComposePostActivity(this)

        keyboardHelper.attachToActivity(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        supportActionBar!!.setTitle(R.string.social_post_title)

        toolbar.dropShadow()
        scroll_view.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        val imageLoaderRequest = imageLoader.load(userDetails.avatarUrl, ImageQualityPath.ACTIVITY_STREAM_THUMB_64_64)
        imageLoaderRequest.centerCrop()
        imageLoaderRequest.into(image)
        username.text = userDetails.displayName

        val intent = intent
        val action = intent.action
        val type = intent.type
        // Shared content is handled only for a logged-in user, an ACTION_SEND action and a
        // non-null MIME type. Other intents leave isSharedIntent false.
        if (VelratoAppBase.prefs.isLoggedIn() && Intent.ACTION_SEND == action && null != type) {
            isSharedIntent = true
            if ("text/plain" == type) {
                intent.getStringExtra(Intent.EXTRA_TEXT)?.let {
                    // An empty shared text leaves the message field unchanged.
                    if (it.isNotEmpty()) {
                        post.setText(it)
                    }
                }
            } else if (type.startsWith("image/")) {
                (intent.getParcelableExtra(Intent.EXTRA_STREAM) as Uri?)?.let {
                    try {
                        // Decodes the shared image from its content URI. Only an IOException is
                        // caught, and it shows the upload error snackbar instead of an attachment.
                        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, it)
                        onBitmapReady(bitmap)
                    } catch (e: IOException) {
                        showGenericError()
                    }
                }
            }
        }

        // All three buttons use the same listener type, each with its own index.
        camera_button.setOnClickListener(ComposeButtonClickListener(this, 0))
        gallery_button.setOnClickListener(ComposeButtonClickListener(this, 1))
        close_image.setOnClickListener(ComposeButtonClickListener(this, 2))

        // The view is set first because later presenter calls such as prefillMessage report back
        // through it.
        presenter.view = this
        presenter.targetId = entityId
        presenter.postType = postType
        presenter.messageText = entityName

        // A missing or non-positive id forces a post to the user's own feed. For example, with no
        // extra_id, targetId is 0, so the type becomes OWN_USER and the target becomes the active
        // user's id and display name.
        if (presenter.targetId <= 0 || presenter.postType == Type.OWN_USER) {
            presenter.postType = Type.OWN_USER
            presenter.targetId = presenter.userDetails.activeUserId.toInt()
            presenter.messageText = presenter.userDetails.displayName
        }

        // A group target gets a fixed name label and no recipient spinner. Every other type builds
        // the spinner through showLoading before any name is inserted into it.
        if (presenter.postType == Type.GROUP) {
            setAttachmentName(presenter.messageText)
            clearAttachment()
        } else {
            showLoading()
            when (presenter.postType) {
                Type.OWN_USER -> {
                }
                Type.ANOTHER_USER -> presenter.prefillMessage()
                Type.GROUP -> {
                    showTitle(presenter.messageText)
                    clearAttachment()
                }
            }
        }
    }

    // Menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates into the toolbar rather than the passed menu. Returning true keeps the menu
        // shown.
        toolbar.inflateMenu(R.menu.menu_compose)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When no dialog exists yet, this counts as hidden.
        val progressDialogIsHidden = !(progressDialog?.isShowing ?: false)
        if (item.itemId == R.id.send && progressDialogIsHidden) {
            val textIsEmpty = post.text.isNullOrEmpty()
            // An empty message consumes the click without sending, even if an image is attached.
            if (textIsEmpty) {
                return true
            }
            presenter.analyticsInteractor.trackAction(AnalyticsEvent.ACTION_COMMUNITY_POST)
            val bitmap = attachmentBitmap
            if (bitmap != null) {
                // The catch only covers errors thrown while the request is built or subscribed.
                // Failures delivered later reach the handlers, which are two ImageUploadCallback
                // instances built with indexes 0 and 1.
                try {
                    presenter.imageUploadRequester.sendRequest(ImageUploadApiRequest(bitmap))
                        .subscribe(
                            ImageUploadCallback(presenter, 0),
                            ImageUploadCallback(presenter, 1)::call
                        )
                } catch (error: Throwable) {
                    Logger.recordException(error)
                    presenter.view.showGenericError()
                }
            } else {
                presenter.postMessage()
            }
            // hideAttachment shows the progress dialog and showImagePicker hides the keyboard.
            // Both run whether or not an image was attached.
            presenter.view.hideAttachment()
            presenter.view.showImagePicker()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COMPOSE_POST)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        // For request code 8, a missing result intent resets the spinner to position 0. When the
        // selection changes, this also runs the listener's position-0 branch.
        if (requestCode == 8) {
            if (intent != null) {
                when (resultCode) {
                    601 -> {
                        val json = intent.getStringExtra("extra_social_search_item")
                        // Takes the first two destructuring components of the parsed item as the
                        // target id and display name.
                        val (id, name) = Gson().fromJson(json, UserListItem::class.java)
                        presenter.postType = Type.ANOTHER_USER
                        presenter.targetId = id
                        presenter.messageText = name
                        presenter.prefillMessage()
                    }
                    602 -> {
                        val json = intent.getStringExtra("extra_social_search_item")
                        // A group item is read through its groupId and name fields rather than by
                        // destructuring.
                        val (id, name) = Gson().fromJson(json, SearchGroupsItem::class.java).let { it.groupId to it.name }
                        presenter.postType = Type.GROUP
                        presenter.targetId = id
                        presenter.messageText = name
                        presenter.view.showTitle(name)
                        presenter.view.clearAttachment()
                    }
                }
            } else {
                to_spinner.setSelection(0)
            }
        } else {
            // Any other request code is passed on only when the image picker claims it. That
            // controller calls back into onBitmapReady or onError through this listener.
            if (imagePickerController.isRequestCode(requestCode)) {
                imagePickerController.onActivityResult(requestCode, resultCode, intent, this)
                presenter.view.clearAttachment()
            }
        }
    }

    /**
     * Despite its name, this opens the gallery picker.
     */
    override fun hideProgress() {
        imagePickerController.pickImageFromGallery(this)
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun showLoading() {
        show(to_spinner)
        if (userDetails.hasCoachingFeatures()) {
            to_spinner.isEnabled = false
        }
        // Rebuilds the options from resources on every call. Any name inserted earlier is dropped,
        // and a new adapter replaces the old one.
        recipients = resources.getStringArray(R.array.post_to_options)
            .toCollection(ArrayList())
        adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, recipients)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        to_spinner.adapter = adapter
        to_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, pos: Int, id: Long) {
                when (pos) {
                    // When the presenter reports another user or a group, the actions sit one
                    // position later than otherwise. For example, user search opens at position 2
                    // instead of 1, and the groups screen at 3 instead of 2.
                    0 -> if (presenter.isAnotherUserOrGroup()) {
                        if (presenter.postType == Type.GROUP) {
                            presenter.view.clearAttachment()
                        } else {
                            presenter.view.focusMessageField()
                        }
                    } else {
                        presenter.view.clearAttachment()
                    }
                    1 -> if (presenter.isAnotherUserOrGroup()) {
                        presenter.view.clearAttachment()
                    } else {
                        presenter.navigator.openSearchUsers(true)
                    }
                    2 -> if (presenter.isAnotherUserOrGroup()) {
                        presenter.navigator.openSearchUsers(true)
                    } else {
                        presenter.navigator.openIxreTix(true, true)
                    }
                    3 -> if (presenter.isAnotherUserOrGroup()) {
                        presenter.navigator.openIxreTix(true, true)
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }
    }

    override fun setAttachmentName(targetName: String) {
        show(to_text_view)
        to_text_view.text = targetName
    }

    override fun setMessageText(userName: String) {
        // Puts the chosen name first so the spinner can show it as the selected entry.
        recipients.add(0, userName)
        updateRecipientSpinner()
    }

    override fun clearAttachment() {
        show(image_pick_holder)
    }

    override fun hideAttachment() {
        // Indeterminate dialog. While it shows, onOptionsItemSelected ignores the send item.
        progressDialog = ProgressDialog.show(
            this,
            resources.getString(R.string.please_wait),
            resources.getString(R.string.social_sending_post), true
        )
    }

    override fun showTitle(groupname: String) {
        recipients.add(0, groupname)
        updateRecipientSpinner()
    }

    fun updateRecipientSpinner() {
        // Too many entries: drop the one right after the newest
        if (recipients.size > 4) {
            recipients.removeAt(1)
        }
        adapter.notifyDataSetChanged()
        // Selecting position 0 makes the newly inserted name the visible choice.
        to_spinner.setSelection(0)
    }

    override fun clearInput() {
        // Despite its name, this starts the camera capture.
        imagePickerController.takeImageFromCamera(this)
    }

    override fun focusMessageField() {
        hide(image_pick_holder)
    }

    override fun showImagePicker() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE)
        (inputManager as InputMethodManager).hideSoftInputFromWindow(post.windowToken, 0)
    }

    override fun showAttachmentPreview() {
        // Hiding the preview also drops the bitmap, so a later send carries text only. onError
        // uses this to discard a failed pick.
        hide(image_holder)
        selectedBitmap = null
    }

    override fun onError() {
        showAttachmentPreview()
    }

    override fun showError(errorMessage: String?) {
        Snackbar.make(
            post,
            resources.getString(R.string.social_sending_post_error) + " Error: " + errorMessage,
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * Only sets the result extras; the activity is not finished here. Type can be put as a
     * Serializable extra because enum classes are Serializable.
     */
    override fun showPostDialog(entityType: Type, entityId: Int) {
        val intent = Intent()
        intent.putExtra("result_extra_entity_type", entityType)
        intent.putExtra("result_extra_entity_id", entityId)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun isLoggedIn(): Boolean = VelratoAppBase.prefs.isLoggedIn()

    /**
     * lifecycleScope is cancelled when this activity is destroyed.
     */
    override fun getLifecycleScope(): LifecycleCoroutineScope = (this as LifecycleOwner).lifecycleScope

    override fun onBitmapReady(bitmap: Bitmap) {
        show(image_holder)
        post_image.setImageBitmap(bitmap)
        // Stored after the preview is shown; the send item reads it through attachmentBitmap.
        selectedBitmap = bitmap
    }

    override fun showGenericError() {
        Snackbar.make(post, R.string.upload_image_error, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Read from the extra_type intent extra and returned in the result extras.
     */
    enum class Type {
        OWN_USER, ANOTHER_USER, GROUP
    }

    companion object
}
