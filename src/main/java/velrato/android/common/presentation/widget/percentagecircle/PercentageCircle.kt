/*
 * Draws a circular gauge whose colored fluid rises from the bottom to a given percentage and tilts
 * with the device. The init block reads colors, caption and background from XML attributes,
 * inflates the layout and registers the view as an orientation-sensor listener. onSensorChanged
 * rotates the cup and background, and onDetachedFromWindow unregisters the listener. setPercentage
 * stores the value, writes it into the title and resizes the fluid through setFluidLevel and
 * setFluidSizeForPercentage, while PercentageCircleAnimation calls only setFluidLevel on each
 * frame. Child views are reached through findCachedView, which keeps them by id.
 */
package velrato.android.common.presentation.widget.percentagecircle

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class PercentageCircle(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    SensorEventListener {

    private val viewCache: LinkedHashMap<Int, View> = LinkedHashMap()
    private var caption: String? = null

    private var backgroundDrawable: Drawable? = null
    /**
     * When false, setFluidLevel draws an empty circle whatever percentage it is given.
     */
    var showFluid = true
    /**
     * Set once in init from the configuration orientation. It picks which sensor axis drives the
     * tilt.
     */
    var isLandscape = false

    /**
     * Side length in pixels for the circle layers. When null, the layers fill the parent and the
     * fluid is sized from measuredHeight instead.
     */
    private var diameter: Int? = null
    var circleColor: String? = null
    var fluidColor: String? = null
    private var sensorManager: SensorManager? = null
    private var percentage = 0
    /**
     * Stores only the number. Unlike setPercentage, it updates neither the title nor the fluid.
     */
    var percentageValue: Int
        set(value) {
            percentage = value
        }
        get() = percentage

    fun getPercentage(): Int = percentage

    fun setDiameter(diameter: Int) {
        this.diameter = diameter
    }

    fun setText(text: String?) {
        findCachedView<TextView>(R.id.title)!!.text = text
    }

    fun setCaption(text: String?) {
        findCachedView<TextView>(R.id.caption)!!.text = text
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    // Tilts the cup and its background along with the device
    override fun onSensorChanged(event: SensorEvent) {
        val rotation: Float
        if (isLandscape) {
            // Orientation sensor values are in degrees. Landscape reads pitch (index 1) and
            // portrait reads roll (index 2). Dividing by 1.5 softens the tilt, so a 30 degree roll
            // turns the cup 20 degrees.
            rotation = event.values[1] / 1.5f
        } else {
            rotation = event.values[2] / 1.5f
        }
        findCachedView<LinearLayout>(R.id.cup)!!.rotation = rotation
        findCachedView<LinearLayout>(R.id.bg_drawable)!!.rotation = rotation
    }

    private fun setFluidSizeForPercentage(percentage: Float) {
        // Height that the fluid fills at 100 percent
        var fillFullCircle = measuredHeight
        val width: Int
        val height: Int
        val circleMeasurement = diameter
        if (circleMeasurement != null) {
            width = circleMeasurement
            height = circleMeasurement
            fillFullCircle = circleMeasurement
        } else {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Limit percentage to 0-100
        var percentageWithLimit = percentage
        if (percentageWithLimit > 100) {
            percentageWithLimit = 100f
        } else if (percentageWithLimit < 0) {
            percentageWithLimit = 0f
        }

        //adjust circle
        val fluid = LinearLayout.LayoutParams(width, Math.round(percentageWithLimit / 100 * fillFullCircle))

        // The fluid height above is linear in the clamped percentage. With a 200 px diameter, 75
        // gives round(0.75 × 200) = 150 px, and 130 is clamped to 100, giving 200 px. Bottom
        // gravity makes the fluid rise from the bottom.
        fluid.gravity = Gravity.BOTTOM
        // One centered params object, sized like the circle, is shared by all four stacked layers
        // so they overlap exactly.
        val layout = RelativeLayout.LayoutParams(width, height)
        layout.addRule(RelativeLayout.CENTER_IN_PARENT)
        findCachedView<LinearLayout>(R.id.circle)!!.layoutParams = layout
        findCachedView<LinearLayout>(R.id.cup)!!.layoutParams = layout
        findCachedView<LinearLayout>(R.id.bg_drawable)!!.layoutParams = layout
        findCachedView<LinearLayout>(R.id.percentage_circle_background)!!.layoutParams = layout
        findCachedView<LinearLayout>(R.id.fluid)!!.layoutParams = fluid
        findCachedView<LinearLayout>(R.id.fluid)!!.invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in init, so the sensor stops calling this view once it
        // leaves the window.
        sensorManager!!.unregisterListener(this)
    }

    fun setPercentage(percentage: Int) {
        this.percentage = percentage
        findCachedView<TextView>(R.id.title)!!.text = this.percentage.toString()
        setFluidLevel(this.percentage.toFloat())
        invalidate()
    }

    /**
     * Changes only the fluid's height and leaves the stored percentage and the title untouched,
     * which is what the per-frame animation relies on.
     */
    fun setFluidLevel(percentage: Float) {
        if (!showFluid) {
            setFluidSizeForPercentage(0f)
        } else {
            setFluidSizeForPercentage(percentage)
        }
    }

    // Looks up a child view by id and keeps it for later lookups
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(resourceId: Int): T? {
        val view = viewCache[resourceId] ?: findViewById<View>(resourceId)?.also { viewCache[resourceId] = it }
        return view as? T
    }

    companion object {

        @JvmStatic
        fun animatePercentage(circle: PercentageCircle, icomming: Int) {
            // The number is shown at once. The animation then drives only the fluid, through
            // setFluidLevel, for 1200 ms with an overshoot interpolator.
            circle.findCachedView<TextView>(R.id.title)!!.text = icomming.toString()
            val animation = PercentageCircleAnimation(
                circle,
                icomming.toFloat(),
                icomming.toFloat()
            )
            animation.interpolator = OvershootInterpolator()
            animation.duration = 1200
            circle.startAnimation(animation)
        }
    }

    init {
        // Layout previews skip the whole block, including inflation, so nothing from this class is
        // drawn there.
        if (!isInEditMode) {
            val typedArray = context.theme.obtainStyledAttributes(
                    attrs, R.styleable.PercentageCircle, 0, 0)
            try {
                // Attributes are read by index into the PercentageCircle styleable: 0 is the
                // background, 1 the circle color, 2 the fluid color and 3 the caption. Both colors
                // are strings, parsed below with Color.parseColor.
                circleColor = typedArray.getString(1)
                fluidColor = typedArray.getString(2)
                caption = typedArray.getString(3)
                backgroundDrawable = typedArray.getDrawable(0)
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                typedArray.recycle()
            }

            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.percentage_circle, this, true)

            // adjust orientation
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true
            }

            // These lookups depend on the inflation just above.
            findCachedView<LinearLayout>(R.id.circle)!!.setBackgroundColor(Color.parseColor(circleColor))
            findCachedView<LinearLayout>(R.id.fluid)!!.setBackgroundColor(Color.parseColor(fluidColor))
            findCachedView<TextView>(R.id.caption)!!.text = caption
            findCachedView<LinearLayout>(R.id.bg_drawable)!!.setBackgroundDrawable(backgroundDrawable)
            sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val orientationSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            // SENSOR_DELAY_GAME delivers frequent updates for a smooth tilt, and onSensorChanged
            // runs for each one.
            sensorManager!!.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }
}
