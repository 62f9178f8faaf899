/*
 * A settings row built as a ConstraintLayout that reads its title, subtitle and divider flag from
 * XML attributes and then inflates its own layout into itself. It fills the child views from those
 * values. The subtitle is set, and made visible, only when the attribute is present. disable and
 * enable change only clickability and the text alpha, and the setters change text after
 * construction.
 */
package velrato.android.virtuagym.presentation.widget.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.extensions.getStyleable
import velrato.android.common.extensions.visible
import velrato.virtuagym.client.android.R

class SettingsItemView constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private var title: String? = null
    private var subtitle: String? = null
    private var showDivider = false

    init {
        // Styleable indices: 0 = subtitle, 1 = title, 2 = divider shown
        attrs.getStyleable(context, R.styleable.SettingsItemView) {
            title = getString(1)
            subtitle = getString(0)
            // If the attribute is missing, the divider defaults to shown.
            showDivider = getBoolean(2, true)
        }

        // Inflation has to follow attribute reading and come before any findViewById, because the
        // child views do not exist until the layout is inflated.
        View.inflate(context, R.layout.widget_settings_item, this)

        findViewById<TextView>(R.id.title).text = title
        subtitle?.let {
            setSubtitle(it)
        }

        if (showDivider) {
            findViewById<View>(R.id.divider).visible()
        } else {
            // INVISIBLE rather than gone keeps the divider's space, so the row height does not
            // change.
            findViewById<View>(R.id.divider).visibility = View.INVISIBLE
        }
    }

    fun disable() {
        isClickable = false
        // Dims both texts to a quarter opacity; isEnabled is left untouched, so only clicks and
        // appearance change.
        findViewById<TextView>(R.id.title).alpha = 0.25f
        findViewById<TextView>(R.id.subtitle).alpha = 0.25f

    }

    fun enable() {
        isClickable = true
        findViewById<TextView>(R.id.title).alpha = 1f
        findViewById<TextView>(R.id.subtitle).alpha = 1f
    }

    fun setSubtitle(string: String) {
        findViewById<TextView>(R.id.subtitle).text = string
        findViewById<TextView>(R.id.subtitle).visible()
    }

    fun setTitle(string: String) {
        findViewById<TextView>(R.id.title).text = string
        findViewById<TextView>(R.id.title).visible()
    }
}
