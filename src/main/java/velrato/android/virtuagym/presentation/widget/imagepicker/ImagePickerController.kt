/*
 * Starts a gallery or camera pick through the caller's ActivityStarter and turns the matching
 * activity result into a Bitmap for a Listener. The caller starts with pickImage or one of the two
 * pick methods. It then forwards its onActivityResult here and can use isRequestCode to recognise
 * the two codes. The camera path asks for the camera permission first and starts nothing if it is
 * not granted.
 */
package velrato.android.virtuagym.presentation.widget.imagepicker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import velrato.android.common.presentation.permission.PermissionRequester
import java.io.FileNotFoundException
import javax.inject.Inject

/**
 * Gets an image from the gallery or the camera for whoever starts the picker, and hands it back
 * as a bitmap from the activity result.
 */
class ImagePickerController @Inject constructor() {

    @Inject lateinit var context: Context
    @Inject lateinit var fragmentActivity: FragmentActivity
    @Inject lateinit var permissionRequester: PermissionRequester

    /**
     * Starts the picking screen; activities do so themselves, presenters through their view.
     */
    interface ActivityStarter {
        fun startActivityForResult(intent: Intent, requestCode: Int)
    }

    interface Listener {
        fun onBitmapReady(bitmap: Bitmap)
        fun onError() {}
    }

    /**
     * The instance form of the companion check, for callers that hold an injected controller.
     */
    fun isRequestCode(requestCode: Int): Boolean = Companion.isRequestCode(requestCode)

    /**
     * Position 0 of the pick options is the gallery, position 1 the camera.
     */
    fun pickImage(position: Int, starter: ActivityStarter) {
        // Any position other than 0 means the camera, including out-of-range values.
        if (position == 0) pickImageFromGallery(starter) else takeImageFromCamera(starter)
    }

    fun pickImageFromGallery(starter: ActivityStarter) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        // A chooser with no title lists the apps that can return an image of any type.
        starter.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_GALLERY)
    }

    fun takeImageFromCamera(starter: ActivityStarter) {
        permissionRequester.requestPermission(Manifest.permission.CAMERA) { result ->
            if (result.allGranted()) {
                starter.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA)
            }
        }
    }

    /**
     * The camera returns its picture in the result extras, the gallery a content address that is
     * read here; a cancelled or unreadable result ends in onError.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, listener: Listener) {
        // A cancelled result or one without data always reports an error, whichever code it has.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onError()
            return
        }
        val bitmap: Bitmap? = when (requestCode) {
            // The camera returns its picture in the "data" extra; if that extra is missing the
            // bitmap is null and the result ends in onError.
            REQUEST_CODE_CAMERA -> data.extras?.get("data") as Bitmap?
            REQUEST_CODE_GALLERY -> data.data?.let { uri ->
                try {
                    // use closes the stream after decoding; a stream that can't be decoded gives
                    // null, which also ends in onError.
                    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                } catch (e: FileNotFoundException) {
                    null
                } catch (e: SecurityException) {
                    null
                }
            }
            else -> null
        }
        // Exactly one listener callback runs for every result that gets this far.
        if (bitmap != null) listener.onBitmapReady(bitmap) else listener.onError()
    }

    companion object {
        /**
         * The codes results are matched on; a result with any other code gets a null bitmap and so
         * onError.
         */
        const val REQUEST_CODE_CAMERA = 40
        const val REQUEST_CODE_GALLERY = 41

        fun isRequestCode(requestCode: Int): Boolean =
            requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_GALLERY
    }
}
