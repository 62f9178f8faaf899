/*
 * Request type for one bitmap upload.
 */
package velrato.android.common.domain.api.image

import android.graphics.Bitmap
import velrato.android.common.data.api.request.ApiRequestImagePost

/**
 * Uploads one image as a JPEG form part; the answer's result holds the stored file's name and url.
 */
class ImageUploadApiRequest(override val bitmap: Bitmap) : ApiRequestImagePost() {

    /**
     * The endpoint path; the bitmap comes from the constructor property.
     */
    override fun readMethod(): String = "image"
}
