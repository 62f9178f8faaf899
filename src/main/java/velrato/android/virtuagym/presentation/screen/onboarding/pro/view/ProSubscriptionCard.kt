/*
 * Shows the pro subscription price in a card whose content layout is inflated and attached only
 * when the card is shown. The two setters write preformatted strings into text views found by id,
 * so they need that content to be in place first.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.pro.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ProSubscriptionCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {
    override fun isContentVisible() = true

    override fun initContent() {
        Injector.viewComponent(this).injectProSubscriptionCard(this)
    }

    override fun bindContent() {
    }

    override fun onCardShown() {
        val view = View.inflate(context, R.layout.widget_pro_subscription_view, null)
        setContentView(view)
    }

    fun setPricePerMonth(monthlyPrice: String) {
        val subtitlePerMonth = findViewById<TextView>(R.id.subtitle_price_per_month)
        subtitlePerMonth.text = monthlyPrice
    }

    fun setTotalPrice(totalPrice: String) {
        val text = findViewById<TextView>(R.id.title_total_price)
        text.text = totalPrice
    }
}
