/*
 * Click listener bound to one compose activity and one kind. The clicked view is ignored, so each
 * button needs its own instance.
 */
package listener

import android.view.View
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity

/**
 * Clicks on the compose screen's image buttons: [kind] 0 takes a photo, 1 picks one from the
 * gallery, any other value removes the attached image.
 */
class ComposeButtonClickListener(private val activity: ComposePostActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any kind other than 0 and 1 removes the image, for example 2 or -1. The camera and
        // gallery calls get the activity itself.
        when (kind) {
            0 -> activity.imagePickerController.takeImageFromCamera(activity)
            1 -> activity.imagePickerController.pickImageFromGallery(activity)
            else -> {
                // Drops the bitmap and shows the pick buttons again.
                activity.showAttachmentPreview()
                activity.clearAttachment()
            }
        }
    }
}
