/*
 * Shows an edit form for a coach profile product's name and price inside an AlertDialog and hands
 * the edited product back through Listener. The caller sets product, and listener, before the
 * dialog is created. onCreateDialog fills the fields from product, then takes over the OK button
 * so that saving writes the typed name and parsed price into that same product object and passes
 * it to onProductSaved.
 */
package velrato.android.virtuagym.presentation.widget.dialog.coachfinder

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class AddEditProductDialog : DialogFragment() {

    /**
     * Saving mutates this instance in place, so the listener receives the same object the caller
     * supplied.
     */
    lateinit var product: CoachProfileProduct

    var listener: Listener? = null

    lateinit var dialogView: AlertDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog the system restores (after a rotation) has no product or listener, so it closes.
        if (!::product.isInitialized) {
            showsDialog = false
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        val view = View.inflate(activity, R.layout.dialog_add_edit_product, null)

        val builder = AlertDialog.Builder(activity).setView(view)

        builder.setTitle(R.string.product_and_pricing)
        builder.setNegativeButton(android.R.string.cancel, null)
        // Null handlers here; the real click handlers are attached after show(), which also stops
        // the dialog from closing on its own before the listener runs.
        builder.setPositiveButton(android.R.string.ok, null)

        dialogView = builder.create()

        // Opens the keyboard together with the dialog, because the name field takes focus at the
        // end.
        dialogView.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )

        // show() must come first, since findViewById and getButton on an AlertDialog return null
        // until its content has been created.
        dialogView.show()

        // The name is capped at 30 characters and also passes through the NO_EMOJI custom filter.
        dialogView.findViewById<EditText>(R.id.input_product_name).filters = arrayOf(
            CustomInputFilter(InputFilterType.NO_EMOJI),
            InputFilter.LengthFilter(30),
        )
        dialogView.findViewById<EditText>(R.id.input_product_name).setText(product.name)
        // The currency sign goes into the hint only when present; otherwise the layout's own hint
        // stays.
        if (!product.currencySign.isNullOrEmpty()) {
            dialogView.findViewById<TextInputLayout>(R.id.input_product_price_layout).hint = resources.getString(
                R.string.price_with_currency,
                product.currencySign,
            )
        }

        product.price?.let {
            val productPrice = it.toFloat()
            val locale = Locale.ENGLISH
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale,
            // matching toFloatOrNull on save; with pattern 0.00, 12.5 becomes "12.50" and 7
            // becomes "7.00".
            val formatter = NumberFormat.getNumberInstance(locale) as DecimalFormat
            formatter.applyPattern("0.00")
            val formattedPrice = formatter.format(product.price)

            dialogView.findViewById<EditText>(R.id.input_product_price).setText(formattedPrice)
        }

        dialogView.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            listener!!.onProductSaved(
                product.apply { this.name = dialogView.findViewById<EditText>(R.id.input_product_name).text.toString() }.apply {
                    // Empty or unparsable text, such as "12,50", gives a null price.
                    price = dialogView.findViewById<EditText>(R.id.input_product_price).text.toString().toFloatOrNull()
                },
            )
            // Closes only after the listener has received the product.
            dismiss()
        }

        dialogView.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            dismiss()
        }

        dialogView.findViewById<EditText>(R.id.input_product_name).requestFocus()

        return dialogView
    }

    interface Listener {
        fun onProductSaved(product: CoachProfileProduct)
    }

    companion object {}
}
