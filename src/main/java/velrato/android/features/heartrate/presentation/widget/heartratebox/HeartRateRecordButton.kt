/*
 * Image view that keeps a recording flag and sets its selected state and alpha to match, through
 * setRecording and setReady.
 */
package velrato.android.features.heartrate.presentation.widget.heartratebox

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The record button of the heart rate box: ready to start a recording, or recording (shown
 * selected, at full strength).
 */
class HeartRateRecordButton(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var isRecording = false
        private set

    fun setRecording() {
        isRecording = true
        isSelected = true
        alpha = 1f
    }

    fun setReady() {
        isRecording = false
        isSelected = false
        // Ready is dimmed to 60 percent opacity; recording uses full opacity.
        alpha = READY_ALPHA
    }

    companion object {
        private const val READY_ALPHA = 0.6f
    }
}
