/*
 * Custom LinearLayout that inflates the cardio editor layout, injects its helpers and attaches
 * focus and click listeners to its input texts and their background images. Hours, minutes and
 * seconds are kept as separate mutable fields; emitDuration normalizes them and sends a Duration
 * to the Listener, which must be assigned before the first call. Child views are resolved through
 * an id-keyed cache, so repeated lookups skip the view-tree search.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * View that holds all of the input/editor elements of a cardio activity.
 */
class CardioEditorView : LinearLayout {

    /**
     * Must be assigned before it is read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: ActivityEditableData

    /**
     * Raw duration parts, which may be out of range until emitDuration normalizes them in place.
     */
    var hours: Int = 0
    var minutes: Int = 0
    var seconds: Int = 0
    val delayMillis: Long = 200

    @Inject lateinit var keyboardScrollViewHelper: AdjustResizeKeyboardScrollViewHelper
    @Inject lateinit var lifecycle: Lifecycle
    @Inject lateinit var softKeyboardController: SoftKeyboardController

    interface Listener {
        fun onCaloriesChanged(calories: Int)
        fun onDistanceChanged(distance: Float)
        fun onDurationChanged(duration: Duration)
        fun onSpeedChanged(speed: Float)
        fun onEditingFinished()
    }

    /**
     * Must be set before emitDuration runs, otherwise the lateinit access throws.
     */
    lateinit var listener: Listener

    private val viewCache = LinkedHashMap<Int, View>()

    // region findCachedView()
    // Looks up a child view by id and caches it once found.
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view != null) {
            return view
        } else {
            view = findViewById(id)
            // Only hits are stored: an id that findViewById cannot resolve is not cached, so it is
            // searched again on each call.
            if (view != null) {
                viewCache[id] = view
            }
            return view
        }
    }
    // endregion

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Inflating first is required, because every lookup below searches the inflated children.
        View.inflate(context, R.layout.cardio_editor_view, this)
        Injector.viewComponent(this).inject(this)

        (findCachedView(R.id.distance_input_text) as AppCompatEditText).setOnFocusChangeListener(CardioEditorFocusChangeListener(this, 5))
        (findCachedView(R.id.speed_input_text) as AppCompatEditText).setOnFocusChangeListener(CardioEditorFocusChangeListener(this, 4))
        (findCachedView(R.id.calories_input_text) as AppCompatEditText).setOnFocusChangeListener(CardioEditorFocusChangeListener(this, 0))

        (findCachedView(R.id.hours_input_background) as ImageView).setOnClickListener(CardioEditorClickListener(this, 0))
        (findCachedView(R.id.minutes_input_background) as ImageView).setOnClickListener(CardioEditorClickListener(this, 1))
        (findCachedView(R.id.seconds_input_background) as ImageView).setOnClickListener(CardioEditorClickListener(this, 2))
        (findCachedView(R.id.distance_input_background) as ImageView).setOnClickListener(CardioEditorClickListener(this, 3))
        (findCachedView(R.id.speed_input_background) as ImageView).setOnClickListener(CardioEditorClickListener(this, 4))
        (findCachedView(R.id.calories_input_background) as ImageView).setOnClickListener(CardioEditorClickListener(this, 5))
        (findCachedView(R.id.rest_value_input_background) as ImageView).setOnClickListener(CardioEditorClickListener(this, 6))

        (findCachedView(R.id.hours_text) as AppCompatEditText).setOnFocusChangeListener(CardioEditorFocusChangeListener(this, 1))
        (findCachedView(R.id.minutes_text) as AppCompatEditText).setOnFocusChangeListener(CardioEditorFocusChangeListener(this, 2))
        (findCachedView(R.id.seconds_text) as AppCompatEditText).setOnFocusChangeListener(CardioEditorFocusChangeListener(this, 3))
    }

    /**
     * Normalizes the fields in place before emitting. Seconds and minutes are each carried at most
     * once, for example 0:10:75 becomes 0:11:15.
     */
    fun emitDuration() {
        // A zero duration is never emitted; 0:00:00 becomes 0:00:01.
        if (hours == 0 && minutes == 0 && seconds == 0) {
            seconds = 1
        }
        if (seconds > 59) {
            minutes++
            if (hours == 23 && minutes > 59) {
                seconds = 59
            } else {
                seconds -= 60
            }
        }
        if (minutes > 59) {
            hours++
            if (hours > 23) {
                minutes = 59
            } else {
                minutes -= 60
            }
        }
        // Also caps hours that were above 23 on entry, so 30:10:00 is sent as 23:10:00.
        if (hours > 23) {
            hours = 23
        }
        listener.onDurationChanged(
                Duration(hours, minutes, seconds, 0)
        )
    }
}
