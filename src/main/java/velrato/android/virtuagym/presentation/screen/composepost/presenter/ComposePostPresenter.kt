/*
 * Sends a wall post from the compose screen and reacts to the outcome. The fields postType,
 * messageText, targetId and uploadedFilename are set from outside before use, and the view must be
 * assigned before any method runs. postMessage reads the entered text and the selected index from
 * the View, chooses the group or user call on MessageInteractor, and sends uploadedFilename as the
 * image. A successful response navigates or shows a dialog and then finishes the view, while a
 * failed response or a thrown error is logged and shown through showPostError.
 */
package velrato.android.virtuagym.presentation.screen.composepost.presenter

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleCoroutineScope
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.image.ImageUploadRequester
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.composepost.model.MessageInteractor
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class ComposePostPresenter @Inject constructor() : ScreenPresenter() {
    @Inject
    lateinit var messageInteractor: MessageInteractor
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    /**
     * The view is not injected, so the screen must assign it before any method here runs, or the
     * lateinit access throws.
     */
    lateinit var view: View
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var imageUploadRequester: ImageUploadRequester

    var postType: ComposePostActivity.Type = ComposePostActivity.Type.OWN_USER
    var messageText: String = ""
    /**
     * This is the group or user id for GROUP and ANOTHER_USER posts, and it is always passed on to
     * navigation and to the post dialog after success.
     */
    var targetId = 0
    /**
     * A null value sends the post without an image; ImageUploadCallback fills it in before calling
     * postMessage.
     */
    var uploadedFilename: String? = null

    /**
     * This decides how postMessage reads typeIndex, since the same index means different targets
     * for own-wall posts and for user or group posts.
     */
    fun isAnotherUserOrGroup(): Boolean {
        return postType == ComposePostActivity.Type.ANOTHER_USER || postType == ComposePostActivity.Type.GROUP
    }

    /**
     * The message can be null, because it comes from response.message() or from a string resource.
     */
    private fun showPostError(errorMessage: String?) {
        Logger.recordMessage("Sending post error: $errorMessage")
        view.showError(errorMessage)
        view.hideLoading()
    }

    private fun onPostSuccess() {
        // Logged in: open the target profile or group, otherwise show the post dialog.
        if (view.isLoggedIn()) {
            when (postType) {
                ComposePostActivity.Type.ANOTHER_USER, ComposePostActivity.Type.OWN_USER -> {
                    navigator.openUserProfile(targetId)
                }
                ComposePostActivity.Type.GROUP -> {
                    navigator.openGroupDetail(targetId)
                }
            }
        } else {
            view.showPostDialog(postType, targetId)
        }
        // This runs after either branch, so loading ends and the screen finishes whether it
        // navigated or showed the dialog.
        view.hideLoading()
        view.finish()
    }

    /**
     * OWN_USER posts keep the field as the view has it, while other types copy messageText into
     * the field and focus it.
     */
    fun prefillMessage() {
        if (postType != ComposePostActivity.Type.OWN_USER) {
            view.setMessageText(messageText)
            view.focusMessageField()
        }
    }

    fun postMessage() {
        // The coroutine runs in the view's lifecycle scope, so it is cancelled when that lifecycle
        // is destroyed.
        view.getLifecycleScope().launch {
            try {
                // The selected index can override the post type with OWN_USER
                val typeIndex = view.typeIndex
                var type = postType
                // Index 0 means own wall for an own-wall post, index 1 the same for a user or
                // group post; either way the post goes to OWN_USER, on the current user's wall.
                if (typeIndex == 0 && !isAnotherUserOrGroup() || typeIndex == 1 && isAnotherUserOrGroup()) {
                    type = ComposePostActivity.Type.OWN_USER
                }

                val response = when (type) {
                    ComposePostActivity.Type.GROUP -> messageInteractor.postMessageToGroup(
                        groupId = targetId,
                        clubId = userDetails.currentClubId,
                        messageText = view.messageText,
                        imageFilename = uploadedFilename
                    )
                    ComposePostActivity.Type.OWN_USER, ComposePostActivity.Type.ANOTHER_USER -> messageInteractor.postMessageToUser(
                        userId = if (type == ComposePostActivity.Type.OWN_USER) userDetails.activeUserId.toInt() else targetId,
                        messageText = view.messageText,
                        clubId = userDetails.currentClubId,
                        imageFilename = uploadedFilename
                    )
                }

                // An unsuccessful response shows its own message, while thrown errors below get a
                // fixed localized string instead.
                if (response.isSuccessful) {
                    onPostSuccess()
                } else {
                    showPostError(response.message())
                }
            } catch (e: Throwable) {
                showPostError(resourceRetriever.getString(R.string.social_sending_post_error))
            }
        }
    }

    /**
     * The View is implemented by the screen, and postMessage reads messageText and typeIndex from
     * it at send time rather than caching them.
     */
    interface View {
        fun showLoading()
        fun hideLoading()
        val messageText: String
        fun setMessageText(messageText: String)
        fun getTitle(): CharSequence
        fun showTitle(title: String)
        fun setAttachmentName(name: String)
        val attachmentBitmap: Bitmap?
        fun clearInput()
        fun focusMessageField()
        fun showError(errorMessage: String?)
        fun getLifecycleScope(): LifecycleCoroutineScope
        fun showAttachmentPreview()
        fun hideAttachment()
        fun clearAttachment()
        fun isLoggedIn(): Boolean
        val typeIndex: Int
        fun showPostDialog(type: ComposePostActivity.Type, targetId: Int)
        fun showGenericError()
        val postType: ComposePostActivity.Type
        val isSharedIntent: Boolean
        val entityName: String
        fun showImagePicker()
        fun hideProgress()
        fun finish()
    }
}
