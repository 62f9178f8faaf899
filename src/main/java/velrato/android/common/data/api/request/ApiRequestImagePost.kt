/*
 * Uploads a subclass-supplied bitmap as a multipart POST. prepareHeaders compresses it to JPEG and
 * writes the bytes to a temp file in the app cache directory. It then sends that file as the
 * userfile form part named image.jpg.
 */
package velrato.android.common.data.api.request

import android.graphics.Bitmap
import velrato.android.common.injection.CommonInjector
import velrato.android.logging.Logger
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

abstract class ApiRequestImagePost : ApiRequest() {

    abstract val bitmap: Bitmap

    final override fun prepareHeaders() {

        // convert from bitmap to byte array
        val bitmap = this.bitmap
        val cacheDir = CommonInjector.getApplicationComponent().context().cacheDir
        val baos = ByteArrayOutputStream()
        // JPEG quality 50 on the 0 to 100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        val imageBytes = baos.toByteArray()
        var tempFile: File? = null

        // writing byte array to temporary file
        try {
            tempFile = File.createTempFile("tempimage", ".jpg", cacheDir)
            val bos = BufferedOutputStream(FileOutputStream(tempFile))
            bos.write(imageBytes)
            bos.flush()
            bos.close()
        } catch (e: Exception) {
            // Write failures are logged and rethrown, so tempFile is non-null afterwards and the
            // !! below cannot fail.
            Logger.recordException(e)
            throw e
        }

        // FORM type makes this multipart/form-data with a single part.
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("userfile", "image.jpg", tempFile!!.asRequestBody(ApiRequest.IMAGE_MEDIA_TYPE))
            .build()

        prepareRequest("POST", body)
    }
}
