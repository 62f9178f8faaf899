/*
 * Renders a string as a QR code bitmap with ZXing at the requested square size and error
 * correction level, painting set modules black on a transparent background. When crop is set, it
 * scans the pixels inward from each edge to find the dark area and cuts the bitmap to that box,
 * which removes the margin that ZXing's output can include. Any encoding or bitmap failure returns
 * null.
 */
package velrato.android.common.data.qr

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import javax.inject.Inject

class QrCodeGenerator
@Inject
constructor() {

    fun generate(
        str: String,
        sizeInPx: Int,
        errorLevel: ErrorCorrectionLevel,
        crop: Boolean): Bitmap? {

        val hintMap = HashMap<EncodeHintType, Any>()
        hintMap.put(EncodeHintType.ERROR_CORRECTION, errorLevel)

        var bitmap: Bitmap

        try {
            val bitMatrix = MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, sizeInPx, sizeInPx, hintMap)
            val matrixWidth = bitMatrix.width
            val matrixHeight = bitMatrix.height
            // Pixels are stored row by row, so pixel (x, y) sits at y * matrixWidth + x. The crop
            // scans below use the same indexing.
            val pixels = IntArray(matrixWidth * matrixHeight)

            for (y in 0 until matrixHeight) {
                val offset = y * matrixWidth

                for (x in 0 until matrixWidth) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.TRANSPARENT
                }
            }

            bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        if (crop) {
            // If no pixel is dark, no scan breaks, so these starting values survive and the crop
            // keeps the whole bitmap.
            var minX = 0
            var minY = 0
            var maxX = bitmap.width
            var maxY = bitmap.height

            // The earlier pixel array exists only inside the try block, so the pixels are read
            // back from the bitmap here.
            val pixels = IntArray(bitmap.height * bitmap.width)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

            // Columns are scanned left to right, and the first column holding any non-transparent
            // pixel becomes minX. The later scans start from minX and minY to skip margin already
            // known to be empty.
            outerloop@ for (x in 0 until bitmap.width) {
                for (y in 0 until bitmap.height) {
                    if (pixels[y * bitmap.width + x] != Color.TRANSPARENT) {
                        minX = x
                        break@outerloop
                    }
                }
            }

            outerloop@ for (y in 0 until bitmap.height) {
                for (x in minX until bitmap.width) {
                    if (pixels[y * bitmap.width + x] != Color.TRANSPARENT) {
                        minY = y
                        break@outerloop
                    }
                }
            }

            // maxX and maxY come from scanning backwards from the right and bottom edges for the
            // last column and row holding a non-transparent pixel.
            outerloop@ for (x in (bitmap.width - 1) downTo minX) {
                for (y in (bitmap.height - 1) downTo minY) {
                    if (pixels[y * bitmap.width + x] != Color.TRANSPARENT) {
                        maxX = x
                        break@outerloop
                    }
                }
            }

            outerloop@ for (y in (bitmap.height - 1) downTo minY) {
                for (x in (bitmap.width - 1) downTo minX) {
                    if (pixels[y * bitmap.width + x] != Color.TRANSPARENT) {
                        maxY = y
                        break@outerloop
                    }
                }
            }

            bitmap = Bitmap.createBitmap(bitmap, minX, minY, maxX - minX, maxY - minY)
        }

        return bitmap
    }
}
