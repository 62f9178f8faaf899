/*
 * Shows the pro subscription offer during onboarding and acts as the presenter's View. onCreate
 * lays out the screen, picks an image for the goal chosen in intake and highlights each feature
 * line, then hands itself to the presenter and starts loading billing data. The presenter later
 * calls back showPrice with the quarterly price in micros, showPurchaseSuccessful after a
 * purchase, and launchSubscriptionPurchaseFlow to open the billing sheet. Back is ignored, so the
 * user leaves through closeScreen.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.pro.view

import velrato.android.common.extensions.applyStatusBarMargin
import velrato.android.common.extensions.applyNavigationBarInsets
import velrato.android.common.extensions.setHtmlText
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.model.goal.DefaultGoalOption
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.confirmationpro.ConfirmationProDialog
import velrato.android.common.presentation.widget.text.CustomTypefaceSpan
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.onboarding.pro.presenter.TalraVexPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import talravex.purchase.TalraVexClickListener

class TalraVexActivity : BaseActivity(), TalraVexPresenter.View {

    companion object {
        /**
         * Play Billing prices are in micros, so dividing by one million gives currency units.
         */
        const val amountToDivideForMillion = 1000000.0
    }

    @Inject
    lateinit var presenter: TalraVexPresenter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    /**
     * Both buttons of the success dialog use this; it opens home before finishing this screen.
     */
    fun closeScreen() {
        navigator.openHome()
        finish()
    }

    override fun onBackPressed() {
        // Back is not allowed.
    }

    /**
     * Formats textId with the highlight string as its argument, then colours the first occurrence
     * of that string and sets its font. For example, highlight "HD" and text "Watch %1$s videos"
     * give "Watch HD videos" with the span over indices 6 to 8. If the formatted text lacks the
     * highlight, indexOf returns -1 and setSpan throws.
     */
    fun setHighlightedText(textView: TextView, textId: Int, colorTextId: Int) {
        val colorText = resources.getString(colorTextId)
        val text = resources.getString(textId, colorText)
        val colorTextStartIndex = text.indexOf(colorText)
        val colorTextEndIndex = colorTextStartIndex + colorText.length
        val spannableString = SpannableStringBuilder(text)
        // The !! below throws if this font cannot be loaded.
        val colorTypeface: Typeface? = ResourcesCompat.getFont(applicationContext, R.font.sofia_pro_black)
        val colorTextColor = resources.getColor(R.color.orange)
        spannableString.setSpan(
            ForegroundColorSpan(colorTextColor),
            colorTextStartIndex,
            colorTextEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            CustomTypefaceSpan(colorTypeface!!),
            colorTextStartIndex,
            colorTextEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textView.text = spannableString
    }

    override fun showPrice(price: Long) {
        // For example, 29,990,000 micros gives 29.99 as the total.
        val mainThousand = price / amountToDivideForMillion
        val banner = findViewById<ProSubscriptionCard>(R.id.pro_banner)
        // String.format uses the default locale, so the decimal separator can be a comma.
        val totalPrice = String.format("%.2f", mainThousand)
        banner.setTotalPrice(totalPrice)

        // The price comes from the quarterly SKU, so dividing by 3 gives the per-month figure:
        // 29,990,000 / 3 / 1,000,000 = 9.9967, shown as 10.00.
        val perMonthThousand = price.toDouble() / 3 / amountToDivideForMillion

        banner.setPricePerMonth(
            resources.getString(
                R.string.x_per_month,
                "%.2f".format(perMonthThousand)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_intake_pro)
        // Injection must come before anything below touches presenter, navigator or
        // goalRetrieveInteractor.
        Injector.activityComponent(this).injectTalraVexActivity(this)

        val clearButton = findViewById<ImageView>(R.id.clear_button)
        UIExtensionsUtils.styleAsIconButton(clearButton)

        // Both views share one listener class, told apart by the integer passed along with this
        // activity.
        findViewById<ImageView>(R.id.clear_button).setOnClickListener(TalraVexClickListener(this, 0))
        findViewById<BrandAwareRaisedButton>(R.id.action_button).setOnClickListener(TalraVexClickListener(this, 1))

        // With no intake goal selected, GET_FIT's id is used, which falls to the else branch.
        val selectedGoal = goalRetrieveInteractor.getIntakeSelectedGoal()?.id ?: DefaultGoalOption.GET_FIT.id

        // Only the image differs per goal; every branch sets the same title string.
        when (selectedGoal) {
            DefaultGoalOption.LOSE_WEIGHT.id -> {
                findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_lose_weight)
                findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
            }
            DefaultGoalOption.BUILD_MUSCLE.id -> {
                findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_build_muscle)
                findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
            }
            DefaultGoalOption.WELL_BEING.id -> {
                findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_wellbeing)
                findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
            }
            DefaultGoalOption.PERFORMANCE.id -> {
                findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_performance)
                findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
            }
            DefaultGoalOption.REHAB.id -> {
                findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_rehab)
                findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
            }
            else -> {
                findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_get_fit)
                findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
            }
        }

        findViewById<TextView>(R.id.terms).setHtmlText(resources.getString(R.string.how_to_cancel_membership))

        setHighlightedText(
            findViewById(R.id.feauture_1_text),
            R.string.pro_features_video_on_demand,
            R.string.pro_features_video_on_demand_highlight
        )
        setHighlightedText(
            findViewById(R.id.feauture_2_text),
            R.string.pro_features_exercise_animations,
            R.string.pro_features_exercise_animations_highlight
        )
        setHighlightedText(
            findViewById(R.id.feauture_3_text),
            R.string.pro_features_body_metrics,
            R.string.pro_features_body_metrics_highlight
        )
        setHighlightedText(
            findViewById(R.id.feauture_4_text),
            R.string.pro_features_mindvibe,
            R.string.pro_features_mindvibe_highlight
        )
        setHighlightedText(
            findViewById(R.id.feauture_5_text),
            R.string.pro_features_workout_plans,
            R.string.pro_features_workout_plans_highlight
        )

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        val scrollView = findViewById<ScrollView>(R.id.scroll_view)
        // The scroll view gets navigation bar insets and the clear button gets a status bar
        // margin, to suit the system UI option set just above.
        scrollView.applyNavigationBarInsets()
        val topView = findViewById<ImageView>(R.id.clear_button)
        topView.applyStatusBarMargin()

        // The view must be set before the load, because the load calls view.showPrice.
        presenter.view = this
        presenter.loadFreeTrialMembership()
        // Routes purchase results from becomeProInteractor to the presenter; on success the
        // presenter calls showPurchaseSuccessful here.
        presenter.becomeProInteractor.listener = presenter
    }

    override fun onResume() {
        super.onResume()
        // A null client means the earlier load failed or has not finished, so loading starts
        // again. The screen is tracked on every resume.
        if(presenter.billingClient == null) {
            presenter.loadFreeTrialMembership()
        }
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.FITNESS_ONBOARDING_BECOME_PRO)
    }

    override fun showPurchaseSuccessful() {
        // Either dialog button dismisses the dialog and leaves for home, so the result is the same
        // whichever is tapped.
        val listener = object: OkCancelDialog.Listener {
            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
                closeScreen()
            }

            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
                closeScreen()
            }
        }
        ConfirmationProDialog(listener).showInActivity(this)
    }

    /**
     * Results of this flow arrive in the PurchaseListener the presenter gave to getBillingClient,
     * which passes them on for acknowledgement.
     */
    override fun launchSubscriptionPurchaseFlow(billingClient: BillingClient, billingParams: BillingFlowParams) {
        billingClient.launchBillingFlow(this, billingParams)
    }
}
