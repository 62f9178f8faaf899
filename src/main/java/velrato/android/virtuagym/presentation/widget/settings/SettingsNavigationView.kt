/*
 * A settings navigation row that reads an icon, title, subtitle and chevron flag from XML
 * attributes, inflates its layout and injects a PrimaryColor through Injector. The order in init
 * matters: attributes are read first, then the layout is inflated and the view injected, and only
 * then are the child views configured. A given icon is tinted with the primary color. disable and
 * enable share setAlphaAllForViews to dim or restore the icon, both texts and the chevron
 * together. The remaining public methods change single child views after construction.
 */
package velrato.android.virtuagym.presentation.widget.settings

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.getStyleable
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.virtuagym.data.injection.Injector
import velrato.virtuagym.client.android.R

import javax.inject.Inject

class SettingsNavigationView constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    private var navigationIcon: Drawable? = null
    private var title: String? = null
    private var subtitle: String? = null
    /**
     * Defaults to shown, which matches the getBoolean fallback below.
     */
    private var showChevron = true

    init {
        // Styleable indices: 0 = icon, 1 = chevron shown, 2 = subtitle, 3 = title
        attrs.getStyleable(context, R.styleable.SettingsNavigationView) {
            navigationIcon = getDrawable(0)
            title = getString(3)
            subtitle = getString(2)
            showChevron = getBoolean(1, true)
        }

        View.inflate(context, R.layout.widget_settings_navigation, this)
        // Must run before the icon tint below, because reading the lateinit primaryColor earlier
        // throws UninitializedPropertyAccessException.
        Injector.viewComponent(this).injectSettingsNavigationView(this)

        if (navigationIcon != null) {
            findViewById<ImageView>(R.id.icon).setImageDrawable(navigationIcon)
            // SRC_ATOP recolors only the drawable's opaque pixels, so the icon keeps its shape but
            // takes the primary color.
            findViewById<ImageView>(R.id.icon).setColorFilter(
                primaryColor.getColor(),
                PorterDuff.Mode.SRC_ATOP
            )
            findViewById<ImageView>(R.id.icon).visible()
        } else {
            // gone removes the icon's space, so the rest of the row shifts into it.
            findViewById<ImageView>(R.id.icon).gone()
        }

        // A null or empty title leaves the title text as the inflated layout defines it.
        if (title.isNullOrEmpty().not()) {
            findViewById<TextView>(R.id.title).text = title
        }

        if (subtitle.isNullOrEmpty().not()) {
            findViewById<TextView>(R.id.subtitle).text = subtitle
            findViewById<TextView>(R.id.subtitle).visible()
        } else {
            findViewById<TextView>(R.id.subtitle).gone()
        }

        if (showChevron) {
            findViewById<ImageView>(R.id.chevron).visible()
        } else {
            findViewById<ImageView>(R.id.chevron).gone()
        }
    }

    /**
     * The error message view is not included, so it keeps full opacity when the row is disabled.
     */
    private fun setAlphaAllForViews(alpha: Float) {
        findViewById<ImageView>(R.id.icon).setAlpha(alpha)
        findViewById<TextView>(R.id.title).alpha = alpha
        findViewById<TextView>(R.id.subtitle).alpha = alpha
        findViewById<ImageView>(R.id.chevron).alpha = alpha
    }

    fun disable() {
        isClickable = false
        setAlphaAllForViews(0.25f)
    }

    fun enable() {
        isClickable = true
        setAlphaAllForViews(1f)
    }

    fun getNavigationIcon(): ImageView {
        return findViewById<ImageView>(R.id.icon)
    }

    /**
     * Nothing in this class hides the error message again once it is shown.
     */
    fun setErrorMessage(message: String) {
        findViewById<TextView>(R.id.error_message).visible()
        findViewById<TextView>(R.id.error_message).text = message
    }

    /**
     * Only the drawable is swapped. The tint from init carries over only if an icon attribute was
     * given, and an icon hidden in init stays gone because visibility is not changed here.
     */
    fun setNavigationIcon(drawable: Drawable) {
        findViewById<ImageView>(R.id.icon).setImageDrawable(drawable)
    }

    /**
     * Makes the subtitle visible even when init hid it for a missing attribute.
     */
    fun setSubtitle(string: String) {
        findViewById<TextView>(R.id.subtitle).text = string
        findViewById<TextView>(R.id.subtitle).visible()
    }

    companion object
}
