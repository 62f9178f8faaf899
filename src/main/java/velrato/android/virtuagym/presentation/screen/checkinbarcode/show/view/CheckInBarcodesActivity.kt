/*
 * Shows every stored check-in barcode as a swipeable page, with a page indicator, an add action
 * and a delete button. onCreate injects the presenter, registers itself as the view and starts a
 * load. The presenter then calls back into showBarcodes, which rebuilds the pager pages. Adding
 * goes through a create screen started for a result, and that result either triggers a reload or
 * closes this screen. Deleting is confirmed through a dialog whose listener receives the
 * presenter.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.view.CheckInBarcodeFragment
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodesPresenter
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodeDeleteConfirmListener
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_check_in_barcodes.*
import javax.inject.Inject

class CheckInBarcodesActivity : BaseActivity(), CheckInBarcodesView {

    lateinit var adapter: CheckInBarcodesPagerAdapter

    @Inject
    lateinit var presenter: CheckInBarcodesPresenter

    companion object {
        private const val CREATE_CHECK_IN_BARCODE_REQUEST_CODE = 4
    }

    /**
     * Builds one fragment per barcode, so three barcodes give three pages. An empty list leaves
     * zero pages and hides the remove button, since there is nothing to delete.
     */
    override fun showBarcodes(barcodes: MutableList<CheckInBarcode>) {
        val pages: MutableList<Fragment> = ArrayList()
        barcodes.forEach { barcodeItem ->
            pages.add(CheckInBarcodeFragment.newInstance(barcodeItem))
        }
        adapter.items = pages
        adapter.notifyDataSetChanged()
        if (barcodes.isEmpty()) UIExtensionsUtils.hide(remove_button) else UIExtensionsUtils.show(remove_button)
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish so that the exit animation replaces the default one.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            CREATE_CHECK_IN_BARCODE_REQUEST_CODE -> {
                // RESULT_OK from the create screen means a barcode was added, so the list reloads.
                // Any other result, while the get interactor holds no barcodes, would leave an
                // empty screen, so the screen is closed instead.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.loadBarcodes()
                } else if (presenter.checkInBarcodeGetInteractor.barcodes.isEmpty()) {
                    presenter.navigator.closeActivity()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in_barcodes)
        // Injection has to run before any presenter access below, because the presenter and its
        // fields are lateinit.
        Injector.obtain(this).injectCheckInBarcodesActivity(this)

        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.check_in_barcodes_title)
        displayBackArrow(toolbar)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        adapter = CheckInBarcodesPagerAdapter(supportFragmentManager)
        pager.adapter = adapter

        // Binds the indicator to the pager so it tracks the pages the adapter supplies.
        indicator.setViewPager(pager)
        indicator.setStrokeColor(ContextCompat.getColor(this, R.color.fg_text_primary))
        indicator.setFillColor(ContextCompat.getColor(this, R.color.fg_text_primary))
        remove_button.setOnClickListener {
            // Show dialog for confirmation.
            val dialog = presenter.dialogFactory.getOkCancelDialog(
                this,
                R.string.check_in_barcodes_delete_alert_title,
                R.string.check_in_barcodes_delete_alert_message,
                R.string.delete_title,
                R.string.cancel,
                true,
                CheckInBarcodeDeleteConfirmListener(presenter)
            )
            // The factory may return null, in which case no dialog appears and nothing is deleted.
            dialog?.show()
        }
        // The button stays hidden until the first load shows whether any barcode exists.
        UIExtensionsUtils.hide(remove_button)

        // The view is assigned before loading because showBarcodes is called on it when the result
        // arrives.
        presenter.view = this
        presenter.loadBarcodes()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.inflateMenu(R.menu.menu_checkin_bar_codes)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add -> {
                // Request code 4 routes the create screen's result back to onActivityResult.
                presenter.navigator.startActivityForResultWithTransition(
                    CheckInCheckInBarcodeCreateActivity.getIntent(presenter.navigator.activity),
                    CREATE_CHECK_IN_BARCODE_REQUEST_CODE,
                    null
                )
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops any load still running so it cannot call showBarcodes while the screen is paused.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CHECK_IN_BARCODE)
    }

    /**
     * Reports the index of the barcode page currently shown.
     */
    override fun getCurrentPosition(): Int {
        return pager.currentItem
    }
}
