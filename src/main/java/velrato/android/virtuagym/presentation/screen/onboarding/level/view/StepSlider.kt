/*
 * Draws a Material slider with a dot at each step position along the track and a white dot inside
 * the thumb. The constructor tints the thumb with the injected brand colour and sizes two paints
 * from the thumb radius. onDraw paints the step dots first, lets the base slider draw over them,
 * and then adds the thumb's inner dot.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.level.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.google.android.material.slider.Slider
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.getStyleable
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject
import kotlin.math.min

class StepSlider(context: Context, attrs: AttributeSet) : Slider(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    private var trackPoints = floatArrayOf()
    private val trackPaint = Paint()

    private val thumbPaint = Paint()

    init {
        // This must run before primaryColor is read on the next line.
        Injector.viewComponent(this).injectStepSlider(this)
        val tintList = ColorStateList.valueOf(primaryColor.get())
        thumbTintList = tintList

        thumbPaint.style = Paint.Style.FILL
        thumbPaint.strokeCap = Paint.Cap.ROUND
        // This width is also used as the radius of the white inner circle in onDraw.
        thumbPaint.strokeWidth = thumbRadius * 0.5F
        thumbPaint.color = Color.WHITE

        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeCap = Paint.Cap.ROUND
        // With round caps, each drawn point becomes a round dot 1.5 times the thumb radius across.
        trackPaint.strokeWidth = thumbRadius * 1.5F
        attrs.getStyleable(context, velrato.virtuagym.client.android.R.styleable.StepSlider) {
            trackPaint.color = getInt(0, 0)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The count is the lower of the step count and the number of dots that fit two track
        // heights apart. For example, from 0 to 4 with step 1 gives 5, while a width of 400 and
        // height of 4 gives 400/8+1 = 51, so 5 dots are drawn.
        val numberOfTrackPoints = min(((valueTo - valueFrom) / stepSize + 1).toInt(), trackWidth / (trackHeight * 2) + 1)

        // The array holds x,y pairs and is reallocated only when the dot count changes.
        if (trackPoints.isEmpty() || trackPoints.size != numberOfTrackPoints * 2) {
            trackPoints = FloatArray(numberOfTrackPoints * 2)
        }

        val diff = trackWidth.toFloat() / (numberOfTrackPoints.toFloat() - 1)
        var offset = height / 2F
        var index = 0
        while (index < numberOfTrackPoints * 2) {
            // Point n sits at n*diff past the side padding, and every point shares the vertical
            // centre. With 5 points over 400, x is 0, 100, 200, 300 and 400 plus the padding.
            trackPoints[index] = (index / 2) * diff + trackSidePadding
            trackPoints[index + 1] = offset
            index += 2
        }
        canvas.drawPoints(trackPoints, 0, trackPoints.size, trackPaint)

        super.onDraw(canvas)
        // The thumb dot is placed proportionally to value/valueTo. For value 2 of 4 on a 400
        // width, it lands at 200 plus the padding.
        offset = trackSidePadding + (trackWidth.toFloat() / valueTo) * value
        canvas.drawCircle(offset, height / 2F, thumbPaint.strokeWidth, thumbPaint)
    }
}
