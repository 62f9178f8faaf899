/*
 * Loads the check-in barcodes and hands them to the view. loadBarcodes runs the get interactor's
 * stream on the IO scheduler, delivers the list to showBarcodes on the Android main thread, and
 * only logs failures. The view and the injected collaborators are lateinit, so the view must be
 * assigned before a load completes. Each load's subscription is kept in a shared composite that
 * the screen clears when it pauses.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.model.CheckInBarcodeDeleteInteractor
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view.CheckInBarcodesView
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class CheckInBarcodesPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    lateinit var view: CheckInBarcodesView
    @Inject lateinit var checkInBarcodeGetInteractor: CheckInBarcodeGetInteractor
    @Inject lateinit var checkInBarcodeDeleteInteractor: CheckInBarcodeDeleteInteractor
    @Inject lateinit var navigator: Navigator

    /**
     * The screen calls clear here rather than unsubscribe, so the composite stays usable for later
     * loads.
     */
    val subscriptions = CompositeSubscription()

    fun loadBarcodes() {
        val subscription = checkInBarcodeGetInteractor
            .get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ barcodes ->
                view.showBarcodes(barcodes)
            }, OnErrorLogException())
        subscriptions.add(subscription)
    }
}
