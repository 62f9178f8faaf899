/*
 * Replacement span that redraws its characters on a shifted baseline while keeping their normal
 * measured width, so colons can line up with digits.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.ReplacementSpan

/**
 * Draws its text shifted vertically by half the difference between the top of a colon and the top of a digit.
 */
class ColonSpacingSpan : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val digitBounds = Rect()
        // Bounds come from the paint that draws, so the shift follows its current text size and
        // typeface.
        paint.getTextBounds("0", 0, 1, digitBounds)

        val rect = Rect()
        paint.getTextBounds(":", 0, 1, rect)

        // Example: a colon top of -20 and a digit top of -30 differ by 10, giving a shift of 5; an
        // odd gap of 7 rounds up to 4; the colon's bottom is then added.
        canvas.drawText(
            text,
            start,
            end,
            x,
            y - Math.ceil((Math.abs(Math.abs(rect.top) - Math.abs(digitBounds.top)) / 2f).toDouble()).toFloat() + rect.bottom,
            paint
        )
    }

    override fun getSize(paint: Paint, sequence: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The width is rounded to the nearest pixel; fm is left unchanged, so line height still
        // comes from the paint.
        return Math.rint(paint.measureText(sequence, start, end).toDouble()).toInt()
    }
}
