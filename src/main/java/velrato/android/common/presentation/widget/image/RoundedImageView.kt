/*
 * Renders the view's drawable as a circle. It turns the drawable into a bitmap, scales it to a
 * square as wide as the view, paints it through a circular mask and draws the result. New bitmaps
 * are created on each draw. Nothing is drawn until a drawable and a non-zero view size exist.
 */
package velrato.android.common.presentation.widget.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that forces the wrapped image to be circular.
 */
class RoundedImageView(context: Context?, attrs: AttributeSet?) : AppCompatImageView(context!!, attrs) {

    override fun onDraw(canvas: Canvas) {
        val drawable = getDrawable()
        if (drawable == null || width == 0 || height == 0) { // leave space for when things aren't ready yet
            return
        }

        var drawableBitmap: Bitmap
        if (drawable is BitmapDrawable) {
            drawableBitmap = drawable.bitmap
        } else {
            // Non-bitmap drawables are rasterized at their intrinsic size, so drawables without
            // one, such as plain color drawables, are skipped.
            if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) { // leave space for when things aren't ready yet
                return
            }
            drawableBitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvasDrawable = Canvas(drawableBitmap)
            drawable.setBounds(0, 0, if (canvasDrawable.width == 0) 1 else canvasDrawable.width, if (canvasDrawable.height == 0) 1 else canvasDrawable.height)
            drawable.draw(canvasDrawable)
        }

        // The copy is mutable and leaves the drawable's own bitmap untouched.
        val bitmap = drawableBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val scaledBitmap: Bitmap
        val newSize = width
        if (bitmap.width != newSize || bitmap.height != newSize) {
            // With filter false the scaling does no bilinear filtering. For example, a 300 pixel
            // bitmap in a 100 pixel wide view becomes 100 by 100.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, newSize, newSize, false)
        } else {
            scaledBitmap = bitmap
        }

        val roundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val roundCanvas = Canvas(roundBitmap)
        val paint = Paint()
        val imageRect = Rect(0, 0, width, height)

        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
        roundCanvas.drawARGB(0, 0, 0, 0)
        paint.setColor(Color.parseColor("#FFFFFF"))
        // The opaque white circle, centered with radius width/2, is the mask on the cleared,
        // transparent canvas.
        roundCanvas.drawCircle(width / 2f, height / 2f, width / 2f,
                paint)
        // SRC_IN keeps the bitmap only where the circle's pixels are, which leaves the corners
        // transparent.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        roundCanvas.drawBitmap(scaledBitmap, imageRect, imageRect, paint)

        canvas.drawBitmap(roundBitmap, 0f, 0f, null)
    }
}
