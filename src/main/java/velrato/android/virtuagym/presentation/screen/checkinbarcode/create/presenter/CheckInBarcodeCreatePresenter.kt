/*
 * Saves one check-in barcode. It runs InsertCheckInBarcodes as a Single on the IO scheduler,
 * returns to the main thread and then opens the check-in barcode list. Errors are passed to
 * OnErrorLogException, and nothing is navigated on failure. The subscription is kept in the public
 * CompositeSubscription, which the activity clears in onPause. A save still running at that point
 * is cancelled and never navigates.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.create.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.db.checkinbarcode.operation.InsertCheckInBarcodes
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.model.CheckInBarcodeCreateInteractor
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view.CheckInBarcodeCreateView
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class CheckInBarcodeCreatePresenter @Inject constructor() : ScreenPresenter() {

    lateinit var view: CheckInBarcodeCreateView
    @Inject lateinit var checkInBarcodeCreateInteractor: CheckInBarcodeCreateInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Shared with the activity, which clears it on pause; clear() leaves it usable for later
     * saves.
     */
    val subscriptions = CompositeSubscription()

    fun saveBarcode(barcode: CheckInBarcode) {
        // Fails early when the interactor or its data mapper has not been injected
        checkInBarcodeCreateInteractor.mCheckInBarcodeDataMapper
        // The insert operation takes a list, so the single barcode is wrapped as a one-element
        // list.
        val barcodeList = listOf(barcode)
        val subscription = InsertCheckInBarcodes(barcodeList)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCheckInBarcodeCreated() }, OnErrorLogException())

        // Adding the subscription lets the activity cancel it. Without this, a completing save
        // could navigate after the screen is paused.
        subscriptions.add(subscription)
    }

    fun onCheckInBarcodeCreated() {
        navigator.openCheckInBarcodes(true)
    }
}
