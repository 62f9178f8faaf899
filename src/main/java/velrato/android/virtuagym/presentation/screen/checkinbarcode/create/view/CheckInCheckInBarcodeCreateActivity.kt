/*
 * Activity where the user enters a name and id for a new check-in barcode. onCreate inflates the
 * layout, injects dependencies, sets up the toolbar with a cancel action and wires the save
 * button. It then registers itself as the presenter's view and forces the keyboard visible.
 * onPause cancels the presenter's pending work, and onResume reports the screen to analytics. The
 * getters read the fields at each call, so they always return the current text.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import app.click.ViewClickListener
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.presenter.CheckInBarcodeCreatePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class CheckInCheckInBarcodeCreateActivity : BaseActivity(), CheckInBarcodeCreateView {

    @Inject lateinit var presenter: CheckInBarcodeCreatePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in_barcode_create)
        Injector.activityComponent(this).injectCheckInBarcodeCreateActivity(this)

        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        supportActionBar?.setTitle(R.string.check_in_barcode_create_title)
        // Uses the same toolbar instance that was just set as the support action bar.
        displayCancel(findViewById<BrandAwareToolbar>(R.id.toolbar))

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // An invalid id (createCheckInBarcode throws) shows its error on the id field.
        findViewById<BrandAwareRaisedButton>(R.id.button).setOnClickListener(ViewClickListener(this, 14))

        presenter.view = this

        // SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard whenever the window gains focus,
        // including on return to this screen.
        setKeyboardAlwaysVisible()
    }

    override fun onPause() {
        super.onPause()
        // Clearing cancels pending work but keeps the CompositeSubscription usable, so a save
        // started after resuming still completes.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CHECK_IN_BARCODE_CREATE)
    }

    fun setKeyboardAlwaysVisible() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun getBarcodeName(): String {
        // A null Editable becomes "", so callers never receive null.
        return findViewById<BrandAwareEditText>(R.id.barcode_name).text?.toString() ?: ""
    }

    override fun getBarcodeId(): String {
        return findViewById<BrandAwareEditText>(R.id.barcode_id).text?.toString() ?: ""
    }

    override fun showIdError(error: String?) {
        // Passing null clears the error indicator on the id field.
        findViewById<BrandAwareEditText>(R.id.barcode_id).error = error
    }

    companion object {
        /**
         * Carries no extras; the screen always starts with empty fields.
         */
        fun getIntent(context: Context): Intent = Intent(context, CheckInCheckInBarcodeCreateActivity::class.java)
    }
}
