/*
 * Renders a heart-rate card that moves through initial, connecting, connected, active and
 * reconnecting looks. Each state method first calls beginTransition so that its visibility, size
 * and background changes on card_content animate together. Click handlers go to applyOutlinedStyle
 * or applyFilledStyle, which choose a light or dark drawable through getBackgroundResId and
 * isDarkTheme. Readings enter through updateHeartRate, which maps them to a HeartRateZone against
 * maxHeartRate and colors the text, icon and zone indicators. Zone colors apply only while the
 * indicators are visible, and only showActiveState turns them on. keepShowingDemoValues pushes
 * timer text and fluctuating readings through that same update path.
 */
package velrato.android.features.heartrate.presentation.widget.heartratebox

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.extensions.bitmapToJpegBytes
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.setDebouncedClickListener
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.extensions.dpToPx
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.android.synthetic.main.widget_heartrate_box.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HeartRateBoxView : FrameLayout {

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.widget_heartrate_box, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.widget_heartrate_box, this)
    }

    /**
     * Upper bound used both to pick the zone in updateHeartRate and to clamp demo readings in
     * keepShowingDemoValues.
     */
    var maxHeartRate = 200
    /**
     * When true, updateRecordButton hides the record button instead of restyling it;
     * showInitialState resets it to false.
     */
    var isRecordButtonSuppressed = false
    var isDarkTheme = false

    /**
     * Set while no positive reading has arrived, so that updateHeartRate launches only one
     * activating coroutine until a real reading clears it.
     */
    var isActivating = false

    private val disabledColor: Int by lazy(HeartRateBoxDisabledColorInitializer(this))

    /**
     * Drawable pairs chosen by getBackgroundResId; OUTLINED uses the same drawable for both
     * themes.
     */
    enum class BackgroundOption(
        val light: Int,
        val dark: Int
    ) {
        OUTLINED_RIPPLE(
            R.drawable.heart_rate_box_outlined_with_ripple,
            R.drawable.heart_rate_box_outlined_with_ripple_dark
        ),
        OUTLINED(
            R.drawable.heart_rate_box_outlined,
            R.drawable.heart_rate_box_outlined
        ),
        FILLED_RIPPLE(
            R.drawable.heart_rate_box_filled_with_ripple,
            R.drawable.heart_rate_box_filled_with_ripple_dark
        ),
        FILLED(
            R.drawable.heart_rate_box_filled,
            R.drawable.heart_rate_box_filled_dark
        )
    }

    /**
     * Indexed in parallel with HeartRateZone.values() in updateZoneIndicators, so it needs at
     * least one view per zone.
     */
    private val heartRateZoneViews: List<AppCompatImageView> by lazy(HeartRateBoxZoneViewsInitializer(this))

    /**
     * Holds the job launched by startTestMode, so the caller can keep or cancel it.
     */
    var testJob: Job? = null

    fun getColorCompat(@ColorRes color: Int): Int {
        return ResourcesCompat.getColor(context.resources, color, null)
    }

    fun setCardMinHeightLarge() {
        // 72dp
        card_content.setMinHeight(72.dpToPx(context))
    }

    /**
     * The default 72dp minimum height drops to 48dp when withExtraPadding is false; the icon is
     * tinted with the accent color, and the whole card takes the wrapped onClick through a ripple
     * outline.
     */
    fun showInitialState(
        accentColor: AccentColor,
        withExtraPadding: Boolean = true,
        onClick: () -> Unit
    ) {
        // Clearing suppression and restyling happen before the button is hidden below, so it comes
        // back in the right recording or ready look when a later state shows it.
        isRecordButtonSuppressed = false
        updateRecordButton()

        beginTransition()

        if (withExtraPadding) {
            setCardMinHeightLarge()
        } else {
            // 48DP
            card_content.setMinHeight(48.dpToPx(context))
        }

        heart_rate_icon.show()
        heart_rate_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heartrate))
        heart_rate_icon.setColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_ATOP)
        heart_rate_text_track.show()
        heart_rate_text_value.hide()
        heart_rate_record_button.hide()
        heart_rate_indicators.hide()
        heart_rate_connection_loader.hide()
        heart_rate_device_name.hide()
        timer_text_value.hide()

        setHeartRateIconSize(20)
        applyOutlinedStyle(HeartRateBoxInitialStateClickAction(onClick))
    }

    /**
     * Shows only the loader and device name on an outlined, unclickable card, and also sets the
     * hidden value text to "--" at h4 size and 44dp wide, ready for the connected state.
     */
    fun showConnectingState(deviceName: String) {

        // If this state has already been shown, do not attempt to reshow it
        if (heart_rate_connection_loader.visibility != View.VISIBLE) {

            beginTransition()

            setCardMinHeightLarge()

            heart_rate_text_track.hide()
            heart_rate_icon.hide()
            heart_rate_text_value.hide()
            heart_rate_record_button.hide()
            heart_rate_indicators.hide()
            timer_text_value.hide()

            // Outlined style without a click action
            applyOutlinedStyle(null)

            heart_rate_connection_loader.show()
            heart_rate_device_name.show()

            heart_rate_device_name.text = deviceName
            setHeartRateIconSize(20)
            heart_rate_text_value.text = "--"
            heart_rate_text_value.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.text_h4).toFloat()
            )
            // Layout params are changed and then reassigned, because reassigning them is what
            // triggers a new layout.
            val params = heart_rate_text_value.layoutParams
            params.width = 44.dpToPx(context)
            heart_rate_text_value.layoutParams = params

            // Makes the whole box visible, which showConnectedState needs, since it returns early
            // while the view is hidden.
            show()
        }
    }

    /**
     * The record button, which doubles as the guard against re-showing this state, is shown only
     * when animate is true, so calls with animate false skip that guard and rebuild the state each
     * time.
     */
    fun showConnectedState(
        animate: Boolean = true,
        onRecordClicked: () -> Unit = {}
    ) {

        // Nothing to show while this view is not visible
        if (!isVisible) {
            return
        }

        // If this state has already been shown, do not attempt to reshow it
        if (heart_rate_record_button.isVisible) {
            return
        }

        beginTransition()

        setCardMinHeightLarge()

        heart_rate_icon.setColorFilter(getColorCompat(R.color.fg_text_secondary), PorterDuff.Mode.SRC_ATOP)
        heart_rate_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heartrate_filled))
        heart_rate_text_value.setTextColor(getColorCompat(R.color.fg_text_secondary))

        applyOutlinedStyle(null)

        setHeartRateIconSize(20)
        heart_rate_connection_loader.hide()
        heart_rate_device_name.hide()

        heart_rate_icon.show()
        heart_rate_text_value.show()

        heart_rate_indicators.hide()
        timer_text_value.hide()
        if (animate) {
            heart_rate_record_button.show()
            // The 2000 ms debounce drops repeated taps on the record button that fall inside that
            // window.
            heart_rate_record_button.setDebouncedClickListener(2000, HeartRateBoxRecordClickAction(onRecordClicked))
        }
    }

    /**
     * Enlarges the reading to 30sp in a 62dp slot with a 26dp icon and shows the zone indicators,
     * which lets updateHeartRate use zone colors from then on.
     */
    fun showActiveState(onClick: ((View) -> Unit)?) {
        beginTransition()

        setCardMinHeightLarge()

        heart_rate_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heartrate_filled))
        heart_rate_text_value.show()
        heart_rate_text_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
        val params = heart_rate_text_value.layoutParams
        params.width = 62.dpToPx(context)
        heart_rate_text_value.layoutParams = params
        setHeartRateIconSize(26)
        applyFilledStyle(onClick)

        heart_rate_record_button.hide()
        heart_rate_text_track.hide()
        heart_rate_indicators.show()
        timer_text_value.show()
        // INVISIBLE rather than gone keeps the loader's space reserved, so showReconnectingState
        // can show it without shifting the layout.
        heart_rate_reconnecting_loader.visibility = View.INVISIBLE
    }

    /**
     * Greys the reading and timer, hides the icon without collapsing it and turns every zone
     * indicator off; the next updateHeartRate call shows the icon again.
     */
    fun showReconnectingState() {
        beginTransition()

        setCardMinHeightLarge()

        applyFilledStyle(null)
        heart_rate_text_value.setTextColor(getColorCompat(R.color.fg_text_secondary))
        timer_text_value.setTextColor(getColorCompat(R.color.fg_text_secondary))
        heart_rate_reconnecting_loader.show()
        heart_rate_icon.invisible()
        updateZoneIndicators(null)
    }

    /**
     * desiredSize is in dp and is converted to pixels for both sides.
     */
    private fun setHeartRateIconSize(desiredSize: Int) {
        val params = heart_rate_icon.layoutParams
        params.height = desiredSize.dpToPx(context)
        params.width = desiredSize.dpToPx(context)
        heart_rate_icon.layoutParams = params
    }

    /**
     * A reading of zero or less means no zone: the shown number is left as it was, and the
     * activating coroutine starts once. Example: with maxHeartRate 200, a reading of 150 gets its
     * zone from HeartRateZone.ofHeartRate(150, 200), shows "150" and lights indicators up to that
     * zone.
     */
    fun updateHeartRate(heartRate: Int) {
        val currentHeartRateZone = when {
            heartRate <= 0 -> {
                null
            }
            else -> {
                HeartRateZone.ofHeartRate(heartRate, maxHeartRate).also {
                    Logger.log("BPM: $heartRate | ${it.name}")
                }
            }
        }

        currentHeartRateZone?.run {
            isActivating = false
            heart_rate_text_value.text = heartRate.toString()
        }
            ?: run {
                if (!isActivating) {
                    isActivating = true
                    CoroutineScope(Dispatchers.Main).launch(
                        block = HeartRateBoxActivatingAnimation(this@HeartRateBoxView)
                    )
                }
            }

        // Zone color for the icon and primary text, or white in dark theme, apply only in the
        // active layout with a known zone; every other case falls back to the secondary color for
        // both.
        val (iconColor, textColor) = if (heart_rate_indicators.visibility == View.VISIBLE && currentHeartRateZone != null) {
            currentHeartRateZone.colorResId to if (isDarkTheme) R.color.white else R.color.fg_text_primary
        } else {
            R.color.fg_text_secondary to R.color.fg_text_secondary
        }

        heart_rate_text_value.setTextColor(getColorCompat(textColor))
        timer_text_value.setTextColor(getColorCompat(textColor))
        heart_rate_icon.setColorFilter(getColorCompat(iconColor), PorterDuff.Mode.SRC_ATOP)

        heart_rate_icon.show()
        updateZoneIndicators(currentHeartRateZone)
    }

    /**
     * Lights each zone whose rangeStart is at or below the current zone's rangeStart and greys the
     * rest. A null zone greys them all, and nothing changes while the indicators are hidden.
     */
    fun updateZoneIndicators(currentZone: HeartRateZone?) {
        if (heart_rate_indicators.visibility == View.VISIBLE) {
            HeartRateZone.values().forEachIndexed { index, zone ->
                val color = if (currentZone != null && zone.rangeStart <= currentZone.rangeStart) {
                    ContextCompat.getColor(context, zone.colorResId)
                } else {
                    disabledColor
                }
                heartRateZoneViews[index].setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Re-applies the look that matches the button's own isRecording flag, so the call is
     * idempotent.
     */
    fun updateRecordButton() {
        if (isRecordButtonSuppressed) {
            heart_rate_record_button.hide()
        } else {
            if (heart_rate_record_button.isRecording) {
                heart_rate_record_button.setRecording()
            } else {
                heart_rate_record_button.setReady()
            }
        }
    }

    /**
     * Must run before the visibility and size changes it should animate; ORDERING_TOGETHER runs
     * the fade and bounds changes at the same time instead of one after another.
     */
    fun beginTransition() {
        TransitionManager.beginDelayedTransition(
            card_content,
            AutoTransition().apply {
                ordering = TransitionSet.ORDERING_TOGETHER
            }
        )
    }

    /**
     * A non-null handler gets a 2000 ms debounced listener and the ripple outline; null removes
     * any listener and uses the plain outline. Elevation is always zero for this style.
     */
    fun applyOutlinedStyle(onClick: ((View) -> Unit)?) {
        val backgroundResId = if (onClick != null) {
            card_content.setDebouncedClickListener(2000, onClick)
            getBackgroundResId(BackgroundOption.OUTLINED_RIPPLE)
        } else {
            card_content.setOnClickListener(null)
            getBackgroundResId(BackgroundOption.OUTLINED)
        }
        card_content.background = ContextCompat.getDrawable(context, backgroundResId)
        card_content.elevation = 0f
    }

    fun getBackgroundResId(backgroundOption: BackgroundOption) = if (isDarkTheme) {
        backgroundOption.dark
    } else {
        backgroundOption.light
    }

    /**
     * Same choice as applyOutlinedStyle but with the filled drawables; elevation is 4dp in the
     * light theme and 0 in the dark theme.
     */
    fun applyFilledStyle(onClick: ((View) -> Unit)?) {
        val backgroundResId = if (onClick != null) {
            card_content.onClick(onClick)
            getBackgroundResId(BackgroundOption.FILLED_RIPPLE)
        } else {
            card_content.setOnClickListener(null)
            getBackgroundResId(BackgroundOption.FILLED)
        }
        card_content.background = ContextCompat.getDrawable(context, backgroundResId)
        val elevation = (if (isDarkTheme) 0 else 4).dpToPx(context).toFloat()
        card_content.elevation = elevation
    }

    fun startTestMode(lifecycleCoroutineScope: LifecycleCoroutineScope) {
        testJob = lifecycleCoroutineScope.launch(block = HeartRateBoxTestModeRunner(this))
    }

    // Shows a timer and a fluctuating heart rate once per second, without end
    suspend fun keepShowingDemoValues(heartRate: Int, tick: Int) {
        // Odd ticks move the reading by a random step in -5..5, clamped to 59..maxHeartRate, and
        // even ticks repeat it. Example: tick 3 from 120 gives 115 to 125. The tick is capped at
        // 5999 s, 99 min 59 s, for the two-digit fields.
        var currentHeartRate = heartRate
        val duration = Duration(min(5999, tick).toLong(), TimeUnit.SECONDS)
        if (tick % 2 != 0) {
            currentHeartRate = min(maxHeartRate, max(59, Random.nextInt(IntRange(-5, 5)) + heartRate))
        }
        setTimerText(String.format("%02d:%02d", duration.totalMinutes, duration.seconds))
        updateHeartRate(currentHeartRate)
        delay(1000L)
        // Each call waits one second and then calls itself with the next tick, so the loop ends
        // only when the coroutine is cancelled.
        keepShowingDemoValues(currentHeartRate, tick + 1)
    }

    fun setTimerText(durationFormatted: String) {
        // Monospace keeps the digits equally wide
        val spannableString = SpannableString(durationFormatted)
        // The span covers the whole string, from 0 to its length.
        spannableString.setSpan(
            TypefaceSpan("monospace"),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        timer_text_value.text = spannableString
    }

    /**
     * Finds which background option the current drawable shows by rendering it and each option's
     * old-theme drawable at 100x100 and comparing their JPEG bytes. It then swaps in that option's
     * drawable for the new theme.
     */
    fun refreshBackgroundForTheme(isInDarkMode: Boolean) {
        val currentBackgroundDrawable = card_content.background

        var newBackground: Drawable? = null
        // The loop does not stop at a match, so a later matching option replaces an earlier one;
        // with no match the background stays as it is.
        for (backgroundOption in BackgroundOption.values()) {
            val resId = if (isInDarkMode) {
                // Dark mode means the card still shows a light drawable, so the light variant is
                // the one to compare against.
                backgroundOption.light
            } else {
                backgroundOption.dark
            }
            val bitmap = ContextCompat.getDrawable(context, resId)!!.toBitmap(100, 100)
            val currentBackgroundBitmap = currentBackgroundDrawable.toBitmap(100, 100)
            if (bitmap.width == currentBackgroundBitmap.width &&
                bitmap.height == currentBackgroundBitmap.height &&
                bitmap.bitmapToJpegBytes().contentEquals(currentBackgroundBitmap.bitmapToJpegBytes())
            ) {
                val newResId = if (isInDarkMode) {
                    backgroundOption.dark
                } else {
                    backgroundOption.light
                }
                newBackground = ContextCompat.getDrawable(context, newResId)!!
            }
        }

        if (newBackground != null) {
            card_content.background = newBackground
        }
    }
}
