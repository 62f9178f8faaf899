package velrato.android.common.data.image

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import javax.inject.Inject

class BitmapResizer
@Inject
constructor() {

    // Scales to fit inside 500x500 keeping aspect ratio, e.g. 1000x800 becomes 500x400, and small
    // images are scaled up.
    fun resize(original: Bitmap): Bitmap {
        val width = original.width
        val height = original.height
        val srcRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val dstRect = RectF(0f, 0f, 500f, 500f)
        val matrix = Matrix()
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER)
        val new = Bitmap.createBitmap(original, 0, 0, width, height, matrix, true)
        // The input bitmap is recycled unless it is the one returned, and must not be used by the caller afterwards.
        if (new !== original) original.recycle()
        return new
    }
}
