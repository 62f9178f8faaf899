/*
 * A tip banner in the brand color that stays hidden until setContent gives it a title, text and
 * listener. A tap on the card body goes to the listener's onTipCardClicked. setTipPosition slides
 * the pointer icon under a chosen tab once the card has been laid out.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.tabtip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import app.click2.ClickHandler
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * A tip about one tab of a tab bar, with a pointer under that tab; closing it tells the listener,
 * which keeps it from showing again.
 */
class TipCard(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * Set by setContent; it is lateinit, so a tap on the card body before setContent throws.
     */
    lateinit var listener: Listener

    interface Listener {
        /**
         * Both callbacks do nothing by default, so a listener overrides only the one it needs.
         */
        fun onTipDismissed() {}
        fun onTipCardClicked() {}
    }

    init {
        View.inflate(context, R.layout.widget_tip_card, this)
        Injector.viewComponent(this).injectTipCard(this)
        // Hidden from the start; only setContent makes it visible.
        visibility = View.GONE
        // Injection on the line above must come first, because primaryColor is lateinit.
        findViewById<View>(R.id.card_holder).setBackgroundColor(primaryColor.getColor())
        // Kind 3 closes the card.
        findViewById<ImageButton>(R.id.close_icon).setOnClickListener(ClickHandler(this, 3))
        findViewById<View>(R.id.card_holder).setOnClickListener { listener.onTipCardClicked() }
    }

    fun setContent(title: String, text: String, listener: Listener) {
        this.listener = listener
        findViewById<TextView>(R.id.tip_title).text = title
        findViewById<TextView>(R.id.tip_text).text = text
        visibility = View.VISIBLE
    }

    /**
     * Puts the pointer under tab number position (counted from 1) of a bar of total tabs.
     */
    fun setTipPosition(position: Int, total: Int) {
        // Posted so that width and pointer.width are measured; before layout both are 0.
        post {
            val pointer = findViewById<BrandAwareImageView>(R.id.pointer_icon)
            // Example: width 300, position 2, total 3 gives 300 * 1.5 / 3 = 150, the middle of tab
            // 2; a 24 wide pointer is then moved by 150 - 12 = 138 so that its centre sits there.
            pointer.translationX = width * (position - 0.5f) / total - pointer.width / 2f
        }
    }
}
