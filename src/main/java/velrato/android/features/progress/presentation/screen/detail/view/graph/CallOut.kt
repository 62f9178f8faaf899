/*
 * A floating callout that shows a primary and a secondary text value next to an anchor point on a
 * graph, with edit and delete icons whose taps go to a Listener. It inflates its layout once and
 * keeps the last anchor in anchorX/anchorY. positionAt picks a placement from the anchor and the
 * callout's measured size, then sets x/y and a matching background. A global layout listener
 * stores the measured size after every layout and calls positionAt again with the stored anchor,
 * so a position set before the first layout is corrected once the real size is known.
 */
package velrato.android.features.progress.presentation.screen.detail.view.graph

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class CallOut(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private val container: LinearLayout
    private val primaryValueView: TextView
    private val secondaryValueView: TextView
    val modifyControls: LinearLayout

    /**
     * Both sizes are 0 until the first layout pass, so until then positionAt treats the callout as
     * zero-sized.
     */
    var calloutHeight = 0f
    var calloutWidth = 0f
    /**
     * Kept so the layout listener can reposition at the same anchor after a size change.
     */
    var anchorX = 0f
    var anchorY = 0f

    var listener: Listener? = null

    init {
        val root = inflate(context, R.layout.callout, null)
        container = root.findViewById(R.id.callout_container)
        primaryValueView = root.findViewById(R.id.primary_value)
        secondaryValueView = root.findViewById(R.id.secondary_value)
        modifyControls = root.findViewById(R.id.modify_controls)

        addView(root)

        // Re-position once the measured size of the callout is known
        viewTreeObserver.addOnGlobalLayoutListener {
            calloutHeight = height.toFloat()
            calloutWidth = width.toFloat()
            positionAt(anchorX, anchorY)
        }

        // Each icon gets its own click listener that carries its action code; the current listener
        // is looked up only when a tap happens.
        root.findViewById<ImageView>(R.id.edit).setOnClickListener(CallOutClickListener(this, ACTION_EDIT))
        root.findViewById<ImageView>(R.id.delete).setOnClickListener(CallOutClickListener(this, ACTION_DELETE))

        val textColor = ContextCompat.getColor(context, R.color.fg_text_secondary)
        root.findViewById<ImageView>(R.id.edit).setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        root.findViewById<ImageView>(R.id.delete).setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
    }

    fun positionAt(anchorX: Float, anchorY: Float) {
        this.anchorX = anchorX
        this.anchorY = anchorY

        val halfCalloutWidth = calloutWidth / 2
        val contentSpacing = resources.getDimensionPixelSize(R.dimen.content_spacing)

        // Example with calloutWidth 200 and contentSpacing 16: anchorX 50 < 116, so shiftRight and
        // x = 50 (the callout extends right of the anchor); anchorX 500 in the middle gives x =
        // 500 - 100 = 400.
        val shiftRight = anchorX < halfCalloutWidth + contentSpacing
        val shiftLeft = isNearRightEdge(anchorX)
        // Example with calloutHeight 100 and spacing 16: anchorY 80 < 116 leaves too little room
        // above, so y = 96 (below the anchor); anchorY 300 gives y = 184 (above it).
        val shiftDown = anchorY < (calloutHeight + contentSpacing)

        // shiftRight is tested before shiftLeft, so when both hold the callout extends to the
        // right.
        val x = when {
            shiftRight -> anchorX
            shiftLeft -> anchorX - calloutWidth
            else -> anchorX - halfCalloutWidth
        }

        val y = when {
            shiftDown -> anchorY + contentSpacing
            else -> anchorY - calloutHeight - contentSpacing
        }

        // Callout background for the chosen placement
        val resource = when {
            shiftRight -> when {
                shiftDown -> 2131230875
                else -> 2131230874
            }
            shiftLeft -> when {
                shiftDown -> 2131230879
                else -> 2131230878
            }
            else -> when {
                shiftDown -> 2131230877
                else -> 2131230876
            }
        }

        this.x = x
        this.y = y

        container.setBackgroundResource(resource)
    }

    /**
     * The threshold uses the display width, not the parent's width. Example: widthPixels 1080,
     * calloutWidth 200 and a keyline2 of 16 make every x above 964 count as near the edge.
     */
    private fun isNearRightEdge(x: Float): Boolean {
        val widthPixels = context.resources.displayMetrics.widthPixels
        return x > (widthPixels - calloutWidth / 2 - resources.getDimensionPixelSize(R.dimen.keyline2))
    }

    /**
     * Reading gives the shown text as a String; writing null clears the TextView.
     */
    var primaryValue: String?
        get() = primaryValueView.text.toString()
        set(value) {
            primaryValueView.text = value
        }

    var secondaryValue: String?
        get() = secondaryValueView.text.toString()
        set(value) {
            secondaryValueView.text = value
        }

    interface Listener {
        fun onEdit()
        fun onDelete()
    }

    companion object {
        /**
         * Action codes passed to CallOutClickListener to choose the callback.
         */
        val ACTION_EDIT = 0
        val ACTION_DELETE = 1
    }
}
