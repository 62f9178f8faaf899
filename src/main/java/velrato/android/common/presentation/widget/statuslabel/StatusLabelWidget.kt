/*
 * A status label that starts hidden and becomes visible only when updateLabel is called. Callers
 * set the status color, the message and optionally iconRes, then call updateLabel, which resolves
 * the enum's color resource and applies that one color as background tint, text color and icon
 * tint. Child views are looked up through an id cache that keeps only views that were found.
 */
package velrato.android.common.presentation.widget.statuslabel

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.virtuagym.pro.jongpersonaltraining.R

    /**
     * A label that can be configured to show a message and display a status color.
     */
class StatusLabelWidget : ConstraintLayout {

        /**
         * Changes take effect only on the next updateLabel call.
         */
        private var statusColor: StatusColor = StatusColor.POSITIVE
        var message: String = ""

        /**
         * When null, updateLabel leaves the icon view as it is.
         */
        var iconRes: Int? = null

        private val viewCache = mutableMapOf<Int, View?>()

        constructor(context: Context, attr: AttributeSet) : super(context, attr) {
            View.inflate(context, R.layout.widget_status_label, this)
            // Hidden from construction, so the label stays invisible until updateLabel first runs.
            gone()
        }

        fun setStatusColor(statusColor: StatusColor) {
            this.statusColor = statusColor
        }

        fun updateLabel() {
            // This single resolved color drives the background tint, the text color and the icon
            // tint.
            val colorInt = ContextCompat.getColor(context, statusColor.colorId)
            val colorStateList = ColorStateList.valueOf(colorInt)
            (findCachedView(R.id.label_bg) as ConstraintLayout).backgroundTintList = colorStateList
            (findCachedView(R.id.label_message) as TextView).text = message
            (findCachedView(R.id.label_message) as TextView).setTextColor(colorInt)
            if (iconRes != null) {
                (findCachedView(R.id.label_icon) as ImageView).apply {
                    // The !! is needed because iconRes is a mutable property, so the null check
                    // above cannot smart-cast it.
                    setImageResource(iconRes!!)
                    imageTintList = colorStateList
                    visibility = View.VISIBLE
                }
            }
            visible()
        }

        /**
         * Caches only non-null results, so an id that is missing is searched again on each call.
         */
        fun findCachedView(id: Int): View? {
            viewCache.get(id)?.let {
                return it
            }
            val view = findViewById<View>(id)
            if (view != null) {
                viewCache.put(id, view)
            }
            return view
        }

        /**
         * Resembles the color of a "traffic light". Should be used to determine the message's connotation.
         */
        enum class StatusColor constructor(@param:ColorRes @field:ColorRes
                                           val colorId: Int) {
            /**
             * Each status maps to one color resource, which updateLabel resolves through
             * ContextCompat.
             */
            POSITIVE(R.color.positive),
            NEUTRAL(R.color.info),
            WARNING(R.color.warning),
            NEGATIVE(R.color.error),
        }
}
