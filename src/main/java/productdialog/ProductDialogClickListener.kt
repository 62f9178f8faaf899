/*
 * Click handler for the product dialog whose action picks between saving and dismissing. Saving
 * reads the name and price fields, writes them onto the dialog's product, notifies the listener
 * and then closes the dialog; invalid input marks a field and keeps the dialog open.
 */
package productdialog

import android.view.View
import android.widget.EditText
import velrato.android.virtuagym.presentation.widget.dialog.coachfinder.AddEditProductDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Action 0 validates and saves the product entered in the dialog; any other action dismisses the dialog.
 */
class ProductDialogClickListener(val productDialog: AddEditProductDialog, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val input = (productDialog.dialogView.findViewById<View>(R.id.input_product_name) as EditText).text.toString()
                // An empty name marks the name field as mandatory and returns without touching the
                // product.
                if (input.length > 0) {
                    val product = productDialog.product
                    product.name = input
                    val parseFloat = (productDialog.dialogView.findViewById<View>(R.id.input_product_price) as EditText).text.toString()
                    // A blank price clears the product's price; text that fails to parse leaves
                    // the dialog open with an error, although the name was already written.
                    if (parseFloat.length > 0) {
                        val parsedPrice = parseFloat.toFloatOrNull()
                        if (parsedPrice == null) {
                            (productDialog.dialogView.findViewById<View>(R.id.input_product_price) as EditText).setError(productDialog.getString(R.string.field_mandatory))
                            return
                        }
                        // Keep two decimals
                        val round = kotlin.math.round(parsedPrice * 100.0f) / 100.0f
                        // Example: 3.14159 times 100 is 314.159, rounded to 314, giving 3.14 as
                        // the stored price.
                        val product2 = productDialog.product
                        product2.price = round
                    } else {
                        val product3 = productDialog.product
                        product3.price = null
                    }
                    // The listener may be absent; the dialog still dismisses after saving.
                    val itemProductListener = productDialog.listener
                    if (itemProductListener != null) {
                        itemProductListener.onProductSaved(productDialog.product)
                    }
                    productDialog.dismiss()
                } else {
                    (productDialog.dialogView.findViewById<View>(R.id.input_product_name) as EditText).setError(productDialog.getString(R.string.field_mandatory))
                }
                return
            }
            else -> {
                productDialog.dismiss()
                return
            }
        }
    }
}
