/*
 * A pre-draw listener is registered while the view is attached. On each pass, capture renders the
 * whole root view into a bitmap a quarter of this view's size, offset so that this view's area
 * lands at the bitmap's origin, and then box-blurs it in place. onDraw stretches that bitmap back
 * over the view, or fills the view with the fallback colour when the bitmap is null. isCapturing
 * makes the view skip drawing itself while the root is being rendered.
 */
package velrato.android.common.presentation.widget.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

/**
 * Shows a blurred copy of what lies behind it in the window. Before each frame the window's
 * content under this view is drawn into a small bitmap, blurred there, and drawn scaled up. If the
 * copy can't be made, the view is filled with the fallback colour instead.
 */
class RealtimeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Measured in full-size pixels; capture divides it by DOWNSAMPLE, so 10 becomes 2 in the small
     * bitmap, and never less than 1.
     */
    private var blurRadius = 10f
    /**
     * 0 is fully transparent, so a failed capture shows nothing until a colour is set.
     */
    private var fallbackErrorColor = 0
    private var blurredBitmap: Bitmap? = null
    private var isCapturing = false
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val destination = Rect()

    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        // Skips hidden or unmeasured views, which would otherwise get a 1×1 bitmap.
        if (isShown && width > 0 && height > 0) {
            val oldBitmap = blurredBitmap
            capture()
            // A new (or lost) bitmap needs a redraw; redrawing on every pass would loop forever.
            if (blurredBitmap !== oldBitmap) invalidate()
        }
        // Returning true lets the frame go ahead.
        true
    }

    fun setBlurRadius(radius: Float) {
        blurRadius = radius
        invalidate()
    }

    fun setFallbackErrorColor(color: Int) {
        fallbackErrorColor = color
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        // Frees the bitmap's pixels; after the view is attached again, capture creates a new
        // bitmap.
        blurredBitmap?.recycle()
        blurredBitmap = null
        super.onDetachedFromWindow()
    }

    private fun capture() {
        val root = rootView ?: return
        // Uses integer division, so a 250×101 view gives a 62×25 bitmap; coerceAtLeast keeps very
        // small views at 1 pixel.
        val scaledWidth = (width / DOWNSAMPLE).coerceAtLeast(1)
        val scaledHeight = (height / DOWNSAMPLE).coerceAtLeast(1)
        // The bitmap is reused while its size matches; otherwise the old one is recycled and
        // replaced.
        val bitmap = blurredBitmap?.takeIf { it.width == scaledWidth && it.height == scaledHeight }
            ?: Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888).also {
                blurredBitmap?.recycle()
                blurredBitmap = it
            }
        val location = IntArray(2)
        val rootLocation = IntArray(2)
        getLocationInWindow(location)
        root.getLocationInWindow(rootLocation)
        val canvas = Canvas(bitmap)
        canvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE)
        // Translates by the root's position minus this view's position, in full-size units under
        // the scale. With the root at the window origin and this view at (40, 100), the root point
        // (40, 100) is drawn at the bitmap's origin.
        canvas.translate((rootLocation[0] - location[0]).toFloat(), (rootLocation[1] - location[1]).toFloat())
        isCapturing = true
        try {
            root.draw(canvas)
        } catch (e: RuntimeException) {
            // A null bitmap makes onDraw paint the fallback colour, and the next pass creates a
            // new bitmap; finally still clears isCapturing on this early return.
            blurredBitmap = null
            return
        } finally {
            isCapturing = false
        }
        boxBlur(bitmap, (blurRadius / DOWNSAMPLE).toInt().coerceAtLeast(1))
    }

    override fun draw(canvas: Canvas) {
        // The view itself is left out of the copy of the window it takes.
        if (!isCapturing) {
            super.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = blurredBitmap
        if (bitmap == null) {
            canvas.drawColor(fallbackErrorColor)
        } else {
            destination.set(0, 0, width, height)
            // A null source rect takes the whole small bitmap, and the paint's filter flag smooths
            // the 4× upscale.
            canvas.drawBitmap(bitmap, null, destination, paint)
        }
    }

    /** Two passes (rows, then columns) of a moving average of 2 * radius + 1 pixels. */
    private fun boxBlur(bitmap: Bitmap, radius: Int) {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val out = IntArray(w * h)
        // The first pass averages along rows (step 1, with each next row w pixels away) into out;
        // the second averages the columns of out back into pixels.
        blurPass(pixels, out, w, h, radius, 1, w)
        blurPass(out, pixels, h, w, radius, w, 1)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    private fun blurPass(src: IntArray, dst: IntArray, length: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val start = line * lineStep
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var count = 0
                // The window is clipped at the edges, and count holds only the pixels actually
                // summed: radius 2 at i = 0 averages 3 pixels, not 5.
                for (k in (i - radius).coerceAtLeast(0)..(i + radius).coerceAtMost(length - 1)) {
                    val c = src[start + k * step]
                    // ushr keeps alpha unsigned, so opaque pixels add 255 rather than a negative
                    // value.
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                    count++
                }
                // Each channel is averaged on its own with truncating integer division, so every
                // average stays within 0..255 and repacks without overlapping its neighbour.
                dst[start + i * step] = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
            }
        }
    }

    private companion object {
        const val DOWNSAMPLE = 4
    }
}
