/*
 * Builds its UI in code from the values that setup stored: a white vertical panel with a title, a
 * description and two buttons, pinned to the bottom of a half-transparent black overlay that fills
 * the container. show adds this fragment to the activity's fragment manager under the container's
 * id, and dismiss removes it through the manager it was added to. The buttons only notify the
 * listener; closing the sheet is left to the caller through dismiss.
 */
package velrato.android.common.presentation.widget.bottomsheet

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A confirmation shown as a sheet at the bottom of a screen: a title, a description, a positive
 * and a negative button. setup() gives the texts and the listener, show() puts the sheet over the
 * given container (a view of the activity that has an id) and dismiss() takes it away again.
 */
class BottomSheetConfirmationFragment : Fragment() {

    interface Listener {
        fun onPositiveButtonClicked()
        fun onNegativeButtonClicked()
    }

    private var title: String? = null
    private var description: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    /**
     * These fields are set only by setup and read once by onCreateView, so setup must run before
     * the view is created.
     */
    private var listener: Listener? = null

    fun setup(title: String, description: String, positiveText: String, negativeText: String, listener: Listener) {
        this.title = title
        this.description = description
        this.positiveText = positiveText
        this.negativeText = negativeText
        this.listener = listener
    }

    /** Shows the sheet over the container; a second call while it is shown does nothing. */
    fun show(container: View) {
        // If the container's context is not itself a FragmentActivity, for example when it is a
        // wrapped context, show does nothing.
        val activity = container.context as? FragmentActivity ?: return
        if (isAdded) return
        // The container must have an id. commitAllowingStateLoss lets this run after the activity
        // has saved its state, where commit would throw, but the change is then not part of the
        // saved state.
        activity.supportFragmentManager.beginTransaction().add(container.id, this).commitAllowingStateLoss()
    }

    fun dismiss() {
        if (!isAdded) return
        // The isAdded guard matters because parentFragmentManager throws when the fragment is not
        // attached.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // This is 16 dp in pixels, e.g. 32 at density 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val sheet = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            // The texts are read at this point, so a later setup call does not change a sheet that
            // is already shown.
            addView(TextView(context).apply { text = title; textSize = 20f })
            addView(TextView(context).apply { text = description })
            addView(Button(context).apply {
                text = positiveText
                setOnClickListener { listener?.onPositiveButtonClicked() }
            })
            addView(Button(context).apply {
                text = negativeText
                setOnClickListener { listener?.onNegativeButtonClicked() }
            })
        }
        // The sheet sits at the bottom; the dimmed rest of the screen takes no touches meanwhile.
        return FrameLayout(context).apply {
            // An alpha of 128 out of 255 gives the half-transparent black backdrop.
            setBackgroundColor(Color.argb(128, 0, 0, 0))
            isClickable = true
            addView(sheet, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }
}
