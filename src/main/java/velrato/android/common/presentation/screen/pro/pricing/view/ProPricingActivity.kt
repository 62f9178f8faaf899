/*
 * Shows the subscription plan screen and carries out what the injected presenter asks through its
 * View callbacks: it toggles the loader, fills in prices and savings, marks the selected plan and
 * shows purchase results. onCreate inflates the layout, injects its dependencies, wires the click
 * dispatchers and attaches itself to the presenter, in that order. The presenter hands over the
 * billing client to start a purchase. showPricingContent ends the screen with RESULT_OK.
 */
package velrato.android.common.presentation.screen.pro.pricing.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyNavigationBarPadding
import velrato.android.common.extensions.applyStatusBarMargin
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.increaseTouchArea
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.screen.pro.pricing.presenter.ProPricingPresenter
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.confirmationpro.ConfirmationProDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import dormerel.ProPricingClickDispatcher

import kotlinx.android.synthetic.main.activity_pro_pricing.*

import javax.inject.Inject

class ProPricingActivity : BaseActivity(), ProPricingPresenter.View {

    @Inject lateinit var presenter: ProPricingPresenter
    @Inject lateinit var dialogFactory: DialogFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_pricing)
        // Injection must come before the presenter is used here or in onResume; reading a lateinit
        // field that is still unset throws UninitializedPropertyAccessException.
        CommonInjector.getActivityComponent(this).injectProPricingActivity(this)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)
        close_icon.increaseTouchArea()

        // The index tells the dispatcher which button was clicked
        quarter_button.setOnClickListener(ProPricingClickDispatcher(this, 0))
        month_button.setOnClickListener(ProPricingClickDispatcher(this, 1))
        year_button.setOnClickListener(ProPricingClickDispatcher(this, 2))
        action_button.setOnClickListener(ProPricingClickDispatcher(this, 3))
        close_icon.setOnClickListener(ProPricingClickDispatcher(this, 4))

        // The second argument picks the plural form and the third fills the format placeholder, so
        // 12 selects the form for twelve and puts 12 into it.
        twelve_months_text.text = resources.getQuantityString(R.plurals.month, 12, 12)
        quarter_text.text = resources.getQuantityString(R.plurals.month, 3, 3)
        month_text.text = resources.getQuantityString(R.plurals.month, 1, 1)

        scroll_view.applyNavigationBarPadding()
        close_icon.applyStatusBarMargin()

        // The view is attached last, so any callback the presenter makes at once finds every view
        // and listener already set up.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Tracking in onResume, not onCreate, logs the screen again each time the user comes back
        // to it.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.PRO_PRICING)
    }

    // The plan buttons in the dispatcher's order: quarter first, then month, then year.
    override fun clearSelectedOptions() {
        quarter_button.isSelected = false
        month_button.isSelected = false
        year_button.isSelected = false
    }

    /**
     * These select methods only set a flag and never clear the others; call clearSelectedOptions
     * first to keep just one plan selected.
     */
    override fun selectFirstOption() {
        quarter_button.isSelected = true
    }

    override fun selectSecondOption() {
        month_button.isSelected = true
    }

    override fun selectThirdOption() {
        year_button.isSelected = true
    }

    override fun showMonthlyOption() {
        most_popular_unselected_background.invisible()
        most_popular_selected_background.visible()
    }

    /**
     * gone takes the buttons out of the layout, not just out of sight; hideLoader undoes exactly
     * these five changes.
     */
    override fun showLoader() {
        loader.visible()
        year_button.gone()
        quarter_button.gone()
        month_button.gone()
        action_button.gone()
    }

    override fun hideLoader() {
        loader.gone()
        year_button.visible()
        quarter_button.visible()
        month_button.visible()
        action_button.visible()
    }

    override fun showPurchaseSuccess() {

        // OK and Cancel both lead to showPricingContent on the presenter's view, so the dialog
        // only confirms and offers no way back to the plans.
        val dialogListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.view.showPricingContent()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                presenter.view.showPricingContent()
            }
        }
        ConfirmationProDialog(dialogListener).showInActivity(this@ProPricingActivity)
    }

    override fun showPurchaseCanceled() {
        three_months_background_gradient.invisible()
        month_background_gradient.invisible()
        most_popular_unselected_background.visible()
        most_popular_selected_background.invisible()
    }

    override fun showSubscribedMessage() {
        three_months_background_gradient.visible()
    }

    override fun showPurchaseError() {
        month_background_gradient.visible()
    }

    override fun setQuarterlyPrice(price: String) {
        price_quarter.text = price
    }

    override fun setQuarterlySavings(savings: Int) {
        // The integer fills the format argument of become_pro_saving.
        price_quarter_savings.text = resources.getString(R.string.become_pro_saving, savings)
    }

    override fun setYearlyPrice(price: String) {
        price_year.text = price
    }

    override fun setYearlySavings(savings: Int) {
        price_year_savings.text = resources.getString(R.string.become_pro_saving, savings)
    }

    override fun setMonthlyPrice(formattedPrice: String) {
        price_month.text = formattedPrice
    }

    override fun setMonthlyWeeklyPrice(weeklyPrice: Double) {
        // "%.2f" rounds to two decimals using the default locale, so 2.5 becomes "2.50", or "2,50"
        // in comma-decimal locales, before it goes into per_week.
        price_month_week.text = (resources.getString(R.string.per_week, "%.2f".format(weeklyPrice)))
    }

    override fun setQuarterlyWeeklyPrice(weeklyPrice: Double) {
        price_quarter_week.text = (resources.getString(R.string.per_week, "%.2f".format(weeklyPrice)))
    }

    override fun setYearlyWeeklyPrice(weeklyPrice: Double) {
        price_year_week.text = (resources.getString(R.string.per_week, "%.2f".format(weeklyPrice)))
    }

    override fun launchSubscriptionPurchaseFlow(billingClient: BillingClient, billingFlowParams: BillingFlowParams) {
        // The activity is passed as the host for the billing flow's UI.
        billingClient.launchBillingFlow(this, billingFlowParams)
    }

    override fun showErrorLoadingPricesMessage() {
        dialogFactory.createMessageDialogFromResource(R.string.error_retrieving_prices).show()
    }

    override fun showPricingContent() {
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object
}
