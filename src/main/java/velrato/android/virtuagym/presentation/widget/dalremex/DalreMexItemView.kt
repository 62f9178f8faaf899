/*
 * Renders a single coach product as a card showing its name and its price. When a listener is
 * given, a tap on the card reports the product as selected and a tap on the close icon reports it
 * as removed. Without a listener the card is display-only: the edit spacing and the close icon are
 * hidden, no click handlers are attached, and the price text is set to 14sp. The price is always
 * printed with two decimals, using '.' for grouping and ',' for decimals, after the currency sign.
 */
package velrato.android.virtuagym.presentation.widget.dalremex

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.extensions.gone
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kotlinx.android.synthetic.main.widget_coach_product.view.*

class DalreMexItemView : RelativeLayout {

    val product: CoachProfileProduct
    val listener: DalreMexItemView.Listener?

    interface Listener {
        fun onProductSelected(product: CoachProfileProduct)
        fun onProductRemoved(product: CoachProfileProduct)
    }

    constructor(context: Context, product: CoachProfileProduct, listener: Listener?) : super(context) {
        this.product = product
        this.listener = listener

        Injector.viewComponent(this)
        View.inflate(context, R.layout.widget_coach_product, this)

        if (listener == null) {
            this.findViewById<Space>(R.id.edit_spacing).gone()
        }

        if (listener != null) {
            card_container.setOnClickListener { listener.onProductSelected(product) }
        }

        // Runs after listener is assigned, because setTextSize inside bindProduct checks it.
        bindProduct()

        if (listener != null) {
            close_icon.setOnClickListener { listener.onProductRemoved(product) }
        } else {
            close_icon.gone()
        }
    }

    // Only shrinks text in display-only mode; with a listener the layout's own size stays.
    private fun setTextSize(textView: TextView) {
        if (listener == null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
    }

    fun bindProduct() {
        product_name.text = product.name
        val price = product.price
        if (price != null) {
            // For example, 1234.5 formats as "1.234,50" and 7 formats as "7,00".
            val priceDecimalFormat = DecimalFormat("0.00")
            val symbols = DecimalFormatSymbols()
            symbols.groupingSeparator = '.'
            symbols.decimalSeparator = ','
            priceDecimalFormat.groupingSize = 3
            priceDecimalFormat.isGroupingUsed = true
            priceDecimalFormat.decimalFormatSymbols = symbols
            product_price.text =
                "${product.currencySign} ${priceDecimalFormat.format(price)}"
            setTextSize(product_price)
        } else {
            // A null price leaves the price line empty rather than showing a currency sign alone.
            product_price.text = ""
        }

    }
}
