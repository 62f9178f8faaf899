/*
 * Extends the material BottomSheetBehavior with its own callback type, bridged by one material
 * callback registered in init. hideable and anchorOffset are plain aliases for isHideable and
 * expandedOffset, so setting one changes the other.
 */
package velrato.android.ui.activity.presentation.widget.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet with three resting phases: collapsed at the peek height (state 4), anchored
 * (state 6, the half-expanded phase) and expanded (state 3). Built on the material behaviour, with
 * fitToContents off so the anchored phase exists; anchorOffset is the expanded sheet's distance
 * from the top. The callback gets the slide offset and the new state with the value first.
 */
class ThreePhaseBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    /**
     * The arguments come in the reverse order of the material callback's: value first, view
     * second.
     */
    abstract class BottomSheetCallback {
        abstract fun onSlide(slideOffset: Float, bottomSheet: View)
        abstract fun onStateChanged(newState: Int, bottomSheet: View)
    }

    /**
     * Holds a single callback; setting a new one replaces the old one, and while it is null,
     * events are dropped.
     */
    var callback: BottomSheetCallback? = null

    // Renamed on the JVM: the material class already has setHideable(boolean).
    var hideable: Boolean
        @JvmName("getHideableFlag") get() = isHideable
        @JvmName("setHideableFlag") set(value) {
            isHideable = value
        }

    /**
     * Reads and writes expandedOffset directly, with no conversion.
     */
    var anchorOffset: Int
        get() = expandedOffset
        set(value) {
            expandedOffset = value
        }

    /**
     * True only while peekHeight is PEEK_HEIGHT_AUTO.
     */
    val peekHeightAuto: Boolean
        get() = peekHeight == PEEK_HEIGHT_AUTO

    init {
        isFitToContents = false
        // The bridge is registered once and reads callback at each event, so callback can be set
        // or changed later.
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                callback?.onStateChanged(newState, bottomSheet)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                callback?.onSlide(slideOffset, bottomSheet)
            }
        })
    }
}
