/*
 * Inflates the action card layout into itself and gets its colors from injection. It then offers
 * setters for the button's text, text color, gravity, click listener and chevron. Every setter
 * finds its child view through a small per-instance cache.
 */
package velrato.android.common.presentation.widget.card.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onUiThread
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * A card at the bottom of [BaseCardView] with a tappable action.
 */
class ActionCard : ConstraintLayout {

    /**
     * Filled by the injection in initView; reading it before that throws, as it is lateinit.
     */
    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * Holds child views by id so repeated setter calls skip findViewById; only views that were
     * found are stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    var usePrimaryColor: Boolean = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * The order matters: the layout must be inflated before setTextColor can find the text view,
     * and injection must run before accentColor is read.
     */
    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.widget_action_card, this, true)
        CommonInjector.getViewComponent(this).injectActionCard(this)

        setTextColor(accentColor.getColor())
    }

    /**
     * The button is marked clickable after the listener is attached through the onUiThread
     * extension.
     */
    fun setCardClickListener(listener: (View) -> Unit) {
        (findViewCached(R.id.bottom_action_button) as CardView).onUiThread(listener)
        (findViewCached(R.id.bottom_action_button) as CardView).isClickable = true
    }

    fun setText(@StringRes textId: Int) {
        (findViewCached(R.id.bottom_action_button_text) as TextView).setText(textId)
    }

    fun setText(text: String) {
        (findViewCached(R.id.bottom_action_button_text) as TextView).text = text
    }

    /**
     * A miss is not cached, so a later call tries findViewById again; a null result makes the
     * callers' non-null casts throw.
     */
    private fun findViewCached(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun hideChevron() {
        (findViewCached(R.id.chevron) as BrandAwareImageView).gone()
    }

    /**
     * The value goes straight to TextView.setTextColor(int), which reads it as a packed color
     * value, not a resource id.
     */
    fun setTextColor(colorId: Int) {
        (findViewCached(R.id.bottom_action_button_text) as TextView).setTextColor(colorId)
    }

    /**
     * Takes android.view.Gravity flags, which are applied to the button text.
     */
    fun setTextGravityAlignment(gravitiyAlignment: Int) {
        (findViewCached(R.id.bottom_action_button_text) as TextView).gravity = gravitiyAlignment
    }
}
