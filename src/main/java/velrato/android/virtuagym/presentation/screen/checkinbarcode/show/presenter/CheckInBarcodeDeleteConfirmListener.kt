/*
 * On OK, the pager's current position is mapped to a barcode through the get-interactor's cached
 * list and the barcode is deleted on the io scheduler. Then, on the main thread, the dialog closes
 * and the barcodes reload. The subscription joins the presenter's subscriptions, so clearing those
 * also drops a pending delete.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter

import android.app.Dialog
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Confirmation listener for deleting the barcode shown on the current pager page.
 */
class CheckInBarcodeDeleteConfirmListener(val presenter: CheckInBarcodesPresenter) : OkCancelDialog.Listener {

    /**
     * The index matches only when the cached list from the last load is in the pager's page order.
     */
    override fun onOkClicked(dialog: Dialog?) {
        // Null when the current pager position has no barcode; the delete then emits 0.
        val barcodeItem = presenter.checkInBarcodeGetInteractor
            .getBarcodeAtIndex(presenter.view.getCurrentPosition())
        // The dialog stays open until the delete emits; on error it is only logged and the dialog
        // is left showing.
        presenter.subscriptions.add(
            presenter.checkInBarcodeDeleteInteractor.delete(barcodeItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null dialog skips straight to the reload.
                    dialog?.dismiss()
                    // Reload so the pager drops the deleted page.
                    presenter.loadBarcodes()
                }, OnErrorLogException())
        )
    }

    override fun onCancelClicked(dialog: Dialog?) {
        // Cancel only closes the dialog; nothing is deleted.
        dialog?.cancel()
    }
}
