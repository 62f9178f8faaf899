/*
 * Holds a companion helper for dialog fragments that sets a ConstraintLayout's width to a share of
 * the screen width and clears the dialog window's background.
 */
package velrato.android.common.presentation.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

open class RoundedCornerDialogFragment : DialogFragment() {

    companion object {

        @JvmStatic
        public fun applyWidthPercent(dialogFragment: RoundedCornerDialogFragment, frameLayout: ConstraintLayout, percent: Int?) {
            val layoutParams = frameLayout.layoutParams as ConstraintLayout.LayoutParams

            if (percent != null) {
                val anchorViewWidth = dialogFragment.resources.displayMetrics.widthPixels
                // The width is that percent of the display width in pixels. For example, 80 on a
                // 1080 px screen gives 864. A null percent keeps the current width.
                layoutParams.width = (percent / 100f * anchorViewWidth).toInt()
            }

            frameLayout.layoutParams = layoutParams
            // This must run while the fragment has a dialog, because the !! throws otherwise.
            dialogFragment.dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
