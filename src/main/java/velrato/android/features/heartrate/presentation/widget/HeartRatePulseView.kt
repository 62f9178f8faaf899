/*
 * Draws pulse ripples for a heart-rate display. Init adds ten invisible RippleView children, and
 * all of them draw with this view's shared paint, bounds, radius and shape. onMeasure sets that
 * geometry, setZone sets the colour and setHeartRate sets the beat interval. startRippleAnimation
 * stores the shape and launches HeartRatePulseRippleAnimation with this view in the caller's
 * coroutine scope, cancelling any earlier job first.
 */
package velrato.android.features.heartrate.presentation.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class HeartRatePulseView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    internal val ripples = ArrayList<RippleView>()
    private lateinit var paint: Paint
    private val bounds: RectF = RectF(0f, 0f, 0f, 0f)
    private var cornerRadius: Float = 0F
    private var centerX: Float = 0F
    private var centerY: Float = 0F
    private var radius: Float = 0F
    private lateinit var shape: PulseShape
    internal var rippleJob: Job? = null
    internal var running: Boolean = false
    /**
     * The default of 1000 ms matches 60 BPM until setHeartRate is called.
     */
    internal var beatIntervalMs: Int = 1000

    enum class PulseShape {
        CIRCLE, ROUNDED_RECTANGLE
    }

    init {
        // In the layout editor nothing is set up: paint stays uninitialized and no ripples are
        // added.
        if (!this.isInEditMode) {
            cornerRadius = context.resources.getDimensionPixelSize(R.dimen.items_corner_radius).toFloat()
            this.paint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                color = Color.GRAY
            }

            val rippleLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

            val ctx: Context = this.context
            (0 until 10).forEach {
                val rippleView = RippleView(ctx)
                ripples.add(rippleView)
                addView(rippleView, rippleLayoutParams)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Geometry excludes padding, while bounds keeps left and top at 0. Example: 200x120 after
        // padding gives a centre of (100, 60) and a radius of 60, from the shorter side.
        val w = MeasureSpec.getSize(widthMeasureSpec) - this.paddingLeft - this.paddingRight
        val h = MeasureSpec.getSize(heightMeasureSpec) - this.paddingTop - this.paddingBottom

        bounds.right = w.toFloat()
        bounds.bottom = h.toFloat()

        centerX = (w * 0.5f)
        centerY = (h * 0.5f)
        radius = ((if (w > h) h else w) * 0.5f)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setZone(zone: HeartRateZone?) {
        // A null zone falls back to gray. Nothing is invalidated here, so each ripple shows the
        // new colour on its next draw.
        paint.color = if (zone != null)
            ContextCompat.getColor(this.context, zone.colorResId)
        else
                Color.GRAY
    }

    // Converts beats per minute into milliseconds between two beats
    /** Starts one ripple per beat in the given shape, until running is cleared or the job is cancelled. */
    fun startRippleAnimation(shape: PulseShape, scope: CoroutineScope) {
        this.shape = shape
        // Cancelling the previous job leaves at most one launched loop per view.
        running = true
        rippleJob?.cancel()
        rippleJob = scope.launch(block = HeartRatePulseRippleAnimation(this))
    }

    fun setHeartRate(heartRate: Int) {
        // Example: 75 BPM gives 75 / 60 = 1.25 beats per second, so 1000 / 1.25 = 800 ms. A rate
        // of 0 divides by zero as a float and gives Infinity, which roundToInt turns into
        // Int.MAX_VALUE.
        beatIntervalMs = (1000 / (heartRate / 60f)).roundToInt()
    }

    inner class RippleView(ctx: Context) : View(ctx) {
        lateinit var rippleAnimation: Animation
        var animating: Boolean = false

        /**
         * Each ripple loads the pulse animation with a 2000 ms duration. Its listener shows the
         * ripple and sets animating while the pulse runs, then hides it and clears animating at
         * the end.
         */
        init {
            this@RippleView.visibility = View.INVISIBLE

            rippleAnimation = AnimationUtils.loadAnimation(ctx, R.anim.pulse)
            rippleAnimation.duration = 2000
            rippleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(anim: Animation) {
                    this@RippleView.visibility = View.INVISIBLE
                    animating = false
                }

                override fun onAnimationStart(anim: Animation) {
                    this@RippleView.visibility = View.VISIBLE
                    animating = true
                }

                override fun onAnimationRepeat(anim: Animation) {
                }
            })
        }

        override fun onDraw(canvas: Canvas) {
            // Ripples start invisible, so they are drawn only once an animation shows them; the
            // shape has to be set by startRippleAnimation before then, or this lateinit read
            // throws.
            if (this@HeartRatePulseView.shape == PulseShape.ROUNDED_RECTANGLE) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)

            } else {
                canvas.drawCircle(this@HeartRatePulseView.centerX,
                        this@HeartRatePulseView.centerY,
                        this@HeartRatePulseView.radius,
                        paint)
            }
        }
    }
}
