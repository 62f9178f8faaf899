/*
 * Inflates a card with left and right buttons, colors both labels with the injected accent color,
 * and exposes setters for each button's label and click listener. Child views are found through a
 * per-instance cache that stores only found views.
 */
package velrato.android.common.presentation.widget.card.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.onUiThread
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class DoubleButtonActionCard : RelativeLayout {

    /**
     * Injected in the constructor and read there and in resetLeftButtonStyle.
     */
    @Inject
    lateinit var accentColor: AccentColor

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Only a Context constructor exists, so the card is built in code; layout XML inflation needs
     * a (Context, AttributeSet) constructor. Inflating must come before injection and the color
     * calls, because both color setters need the inflated views and the accent color.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.widget_double_button_action_card, this, true)
        CommonInjector.getViewComponent(this).injectDoubleButtonActionCard(this)

        setLeftButtonTextColor(accentColor.getColor())
        setRightButtonTextColor(accentColor.getColor())
    }

    /**
     * Inverts the default look of the left button: white text on an accent-colored card instead of
     * accent text.
     */
    fun resetLeftButtonStyle() {
        setLeftButtonTextColor(resources.getColor(R.color.white))
        (findViewCached(R.id.bottom_left_action_button) as CardView).setCardBackgroundColor(accentColor.getColor())
    }

    /**
     * The button is made clickable after the listener is attached through the onUiThread
     * extension.
     */
    fun setLeftButtonClickListener(listener: (View) -> Unit) {
        (findViewCached(R.id.bottom_left_action_button) as CardView).onUiThread(listener)
        (findViewCached(R.id.bottom_left_action_button) as CardView).isClickable = true
    }

    fun setRightButtonClickListener(listener: (View) -> Unit) {
        (findViewCached(R.id.bottom_right_action_button) as CardView).onUiThread(listener)
        (findViewCached(R.id.bottom_right_action_button) as CardView).isClickable = true
    }

    /**
     * The value goes straight to TextView.setTextColor(int) as a packed color value.
     */
    private fun setLeftButtonTextColor(colorId: Int) {
        (findViewCached(R.id.bottom_left_action_button_text) as TextView).setTextColor(colorId)
    }

    private fun setRightButtonTextColor(colorId: Int) {
        (findViewCached(R.id.bottom_right_action_button_text) as TextView).setTextColor(colorId)
    }

    /**
     * A miss is not cached, so it is looked up again next time; a null result makes the callers'
     * casts throw.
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

    fun setLeftButtonText(@StringRes textId: Int) {
        (findViewCached(R.id.bottom_left_action_button_text) as TextView).setText(textId)
    }

    fun setRightButtonText(@StringRes textId: Int) {
        (findViewCached(R.id.bottom_right_action_button_text) as TextView).setText(textId)
    }
}
