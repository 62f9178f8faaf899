/*
 * A text span that forwards taps to its listener's onSpanClick and draws its text without the
 * default underline, leaving the rest of the paint to ClickableSpan.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickSpan(val listener: OnClickListener) : ClickableSpan() {

    companion object;
    override fun onClick(widget: View) {
        listener.onSpanClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.setUnderlineText(false)
    }

    interface OnClickListener {
        fun onSpanClick()
    }
}
