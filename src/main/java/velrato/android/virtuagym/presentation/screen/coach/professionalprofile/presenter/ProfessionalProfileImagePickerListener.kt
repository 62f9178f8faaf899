package velrato.android.virtuagym.presentation.screen.coach.professionalprofile.presenter

import android.graphics.Bitmap
import velrato.android.common.extensions.applySchedulers
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Image picker listener that uploads the chosen bitmap and keeps its returned path for the next
 * save; a failed upload shows an error.
 */
class ProfessionalProfileImagePickerListener(
        val presenter: ProfessionalProfileEditorPresenter) : ImagePickerController.Listener {

    override fun onBitmapReady(bitmap: Bitmap) {
        presenter.view.showPictureLoader()
        // Resized before upload to limit the upload size.
        val resizedBitmap = presenter.bitmapResizer.resize(bitmap)
        val uploadImageSubscription = presenter.userProfileImageInteractor.imageUploaderInteractor
                .uploadImage(resizedBitmap)
                .applySchedulers()
                .subscribe({ path: String ->
                    presenter.profileImagePath = path
                    presenter.view.setProfileImage(path)
                }, {
                    // A failed upload keeps the previous path and picture, and tells the user.
                    presenter.view.setProfileImage(presenter.profileImagePath)
                    presenter.view.showMessageDialog(presenter.resourceRetriever.getString(R.string.upload_image_error))
                })
        // Added to the presenter's subscriptions so the upload is tied to the presenter and not
        // left running on its own.
        presenter.subscriptions.add(uploadImageSubscription)
    }

    /**
     * Picker errors leave the current image and path unchanged.
     */
    override fun onError() {
        // Not handled here
    }

}
