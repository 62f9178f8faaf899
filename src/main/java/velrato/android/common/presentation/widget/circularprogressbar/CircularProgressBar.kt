/*
 * Draws a ring-shaped progress indicator whose filled arc starts at the top and runs clockwise
 * through sweepAngle degrees, with an optional centred percentage label. XML attributes set the
 * initial stroke, colours, duration, label and angle. setProgress then animates sweepAngle from
 * its current value with a ValueAnimator whose frames AnimatorUpdateDispatcher type 0 applies, and
 * that type also calls invalidate so onDraw repaints. Progress runs from 0 to 100 and maps onto 0
 * to 360 degrees. One Paint serves both arc and label, so onDraw sets its stroke fields again on
 * each pass.
 */
package velrato.android.common.presentation.widget.circularprogressbar

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import velrato.android.common.extensions.getStyleable
import velrato.android.features.common.R

import kotlin.math.min

class CircularProgressBar
@JvmOverloads constructor(context: Context, attribute: AttributeSet) : View(context, attribute) {
    // Only set from XML and only read by onDraw, where a value strictly between 0 and 1 makes the
    // stroke that fraction of the view width; setProgress does not change it.
    private var progress = 0f
    private var strokeWidth = 20f
    // Length in milliseconds of every animation that setProgress starts.
    var animationDuration: Long = 400
    // Scale for progress values: 360 / 100 gives 3.6 degrees per unit.
    val maxProgress: Int = 100
    private var showText = false
    private var roundCap = false
    private var viewWidth = 0
    private var viewHeight = 0
    private var animator: ValueAnimator? = null
    // Public so the update dispatcher can write it on each frame; it is the only value that
    // decides how much of the ring is filled.
    var sweepAngle = 0f
    private val startAngle = -90f
    private val maxAngle = 360f
    // While empty, the arc uses the solid color; once setGradient stores colours, a sweep gradient
    // is used.
    private var gradientColors = intArrayOf()
    private var color = Color.WHITE
    private var textColor = Color.WHITE
    var interpolator: Interpolator = LinearInterpolator()
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // The angle attribute is given in progress units, so 25 becomes 90 degrees of arc when the
        // view is inflated.
        attribute.getStyleable(this.context, R.styleable.sixthAttributeIds) {
            strokeWidth = getDimension(5, 20f)
            progress = getFloat(6, 0f)
            animationDuration = getInt(0, 400).toLong()
            showText = getBoolean(4, false)
            roundCap = getBoolean(3, false)
            color = getColor(2, Color.WHITE)
            textColor = getColor(7, Color.WHITE)

            val angle = getFloat(1, 0f)
            sweepAngle = maxAngle / maxProgress * angle
        }
    }

    // Animates from whatever sweepAngle currently holds, so a call made after a cancel resumes
    // from the partly drawn arc.
    private fun startAnimator(progress: Float, delay: Long, endAction: () -> Unit) {
        // A target of 0 clears the arc at once, so the animation runs from 0 to 0 instead of
        // shrinking.
        if (progress == 0f) {
            sweepAngle = 0f
        }
        // Example: sweepAngle 90 with progress 75 animates from 90 to 270 degrees.
        val valsAngle: FloatArray = floatArrayOf(sweepAngle, maxAngle / maxProgress * progress)
        animator = ValueAnimator.ofFloat(*valsAngle)
        animator?.apply {
            duration = animationDuration
            startDelay = delay
            interpolator = this@CircularProgressBar.interpolator
            addUpdateListener(AnimatorUpdateDispatcher(this@CircularProgressBar, 0))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                // ValueAnimator also reports end after a cancel, so endAction runs whether the
                // animation finishes or is cancelled.
                override fun onAnimationEnd(animation: Animator) {
                    endAction()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
        animator?.start()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        this.viewWidth = width
        this.viewHeight = height

        // Example: with progress 0.1 in a 200 px wide view, the stroke becomes 20 px instead of
        // strokeWidth.
        var stroke: Float = strokeWidth
        // take into account multiplier of width
        if (this.progress > 0f && this.progress < 1f) {
            stroke = this.width.toFloat() * this.progress
        }

        // calculate sizes
        val calculatedSize = min(this.viewHeight, this.viewWidth)

        val top: Float = stroke / 2f
        val left = stroke / 2f
        val right = calculatedSize - stroke / 2f
        val bottom = calculatedSize - stroke / 2f

        val rectF = RectF(left, top, right, bottom)

        if (gradientColors.isNotEmpty()) {
            // The gradient is centred on the middle of the view and sweeps once around it.
            paint.shader = SweepGradient(
                this.width * .5f,
                this.height * .5f,
                gradientColors,
                null
            )
        } else {
            paint.color = color
        }

        paint.strokeWidth = stroke
        paint.isAntiAlias = true
        // A round cap extends each end of the arc by half the stroke width.
        paint.strokeCap = if (roundCap) Paint.Cap.ROUND else Paint.Cap.BUTT
        paint.style = Paint.Style.STROKE
        // useCenter false draws an open arc with no lines to the centre.
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint)

        if (showText) {
            paint.apply {
                // The text paint is the same paint as the arc, so it is reset here to zero stroke
                // width and the text colour; a fifth of the side keeps "100 %" inside the circle.
                textSize = min(this@CircularProgressBar.viewHeight, this@CircularProgressBar.viewWidth) / 5f
                textAlign = Paint.Align.CENTER
                strokeWidth = 0f
                color = textColor
            }
            //calculate text
            val proportionText = (this.sweepAngle * this.maxProgress / this.maxAngle).toInt()
            val labelText = "$proportionText %"
            val centerTextX = canvas.width * 0.5f
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // and centres the glyphs vertically.
            val centerTextY = canvas.height * 0.5f - ((paint.descent() + paint.ascent()) * 0.5f)
            canvas.drawText(labelText, centerTextX, centerTextY, paint)
        }
    }

    // Arrays with fewer than two colours are ignored, and any earlier gradient stays. The first
    // colour is added again at the end so the sweep has no seam at the top: [red, blue] becomes
    // [red, blue, red].
    fun setGradient(colors: IntArray) {
        if (colors.size > 1) {
            this.gradientColors = colors
            if (colors.isEmpty()) throw NoSuchElementException("Array is empty.")
            val lastElement = colors[0]
            val newArray = colors.copyOf(colors.size + 1)
            newArray[newArray.lastIndex] = lastElement
            this.gradientColors = newArray
        }
    }

    // Nothing is invalidated here, so the colour shows on the next draw, and only while no
    // gradient has been set.
    fun setColor(color: Int) {
        this.color = color
    }

    companion object {
        /**
         * Extension inside the companion so callers can reach the private animator and
         * startAnimator; delay is passed on as the animator's start delay.
         */
        fun CircularProgressBar.setProgress(progress: Float, onEndAction: () -> Unit = {}, delay: Long = 0) {
            if (this.animator?.isRunning == true) {
                // restart once the running animation has been cancelled
                this.animator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {
                        startAnimator(progress, delay, onEndAction)
                    }
                })
                // Cancelling fires the listener above, which starts the new animation from the
                // angle reached so far. The earlier call's end action also runs, because cancel
                // reports end.
                this.animator?.cancel()
            } else {
                // animate from the current angle to progress
                startAnimator(progress, delay, onEndAction)
            }

        }
    }

}
