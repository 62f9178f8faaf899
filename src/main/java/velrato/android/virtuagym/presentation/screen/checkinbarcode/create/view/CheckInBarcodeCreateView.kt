/*
 * Contract for the create screen: read the entered id and name, and show an error on the id field.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view

interface CheckInBarcodeCreateView {

    fun showIdError(error: String?)

    fun getBarcodeName(): String

    fun getBarcodeId(): String
}
