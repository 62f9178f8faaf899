/*
 * Shows the silver, gold and diamond coach membership tiers and acts as the view for
 * CoachMembershipPresenter. The presenter pushes titles, prices, client counts, button state and
 * the selected tier into it. Taps on tiers, the action button and the cancel button go back to the
 * presenter. Selecting a tier either snaps or animates three things together: the tint of all
 * three tier cards, the spaceship image (a fly-out, then a fly-in) and a selector whose left
 * spacer weight is 0, 1 or 2. During an animated change the tier cards are unclickable until the
 * fly-in ends. The presenter is attached only after injection and all view setup in onCreate.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.extensions.disable
import velrato.android.common.extensions.enable
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.updateView
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipPresenter
import velrato.android.virtuagym.presentation.widget.dialog.fragmentdialog.CustomDialogFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_coach_membership.*
import java.util.Locale
import javax.inject.Inject

class CoachMembershipActivity : BaseActivity(), CoachMembershipPresenter.View {

    companion object {
        /**
         * One duration, 200 ms, shared by the tier color fades, the selector slide and the fade-in
         * of the purchase area.
         */
        private const val ANIMATION_DURATION_MILLIS = 200L

        /**
         * Explicit intent for this screen; it carries no extras.
         */
        fun constructIntent(context: Context) = Intent(context, CoachMembershipActivity::class.java)

        /**
         * Requires animatedValue to be an Int color, such as ArgbEvaluator produces. SRC_OVER
         * draws the tint over the background's own pixels rather than multiplying them.
         */
        fun onTierColorAnimationUpdate(view: View, animation: ValueAnimator) {
            DrawableCompat.wrap(view.background).apply {
                DrawableCompat.setTint(this, animation.animatedValue as Int)
                DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_OVER)
            }
        }

        @JvmStatic
        fun onSilverTierClicked(activity: CoachMembershipActivity, view: View): Unit = with(activity) {
            presenter.selectMembershipType(CoachMembership.Type.SILVER)
        }

        @JvmStatic
        fun onGoldTierClicked(activity: CoachMembershipActivity, view: View): Unit = with(activity) {
            presenter.selectMembershipType(CoachMembership.Type.GOLD)
        }

        @JvmStatic
        fun onDiamondTierClicked(activity: CoachMembershipActivity, view: View): Unit = with(activity) {
            presenter.selectMembershipType(CoachMembership.Type.DIAMOND)
        }

        @JvmStatic
        fun onUpgradeDowngradeClicked(activity: CoachMembershipActivity, view: View): Unit = with(activity) {
            // The direction comes from comparing the selected product's SKU with the current
            // membership. Silver counts as an upgrade only from FREE, gold counts as one from
            // anything but DIAMOND, and diamond always counts as one. Example: current GOLD with
            // SILVER selected sets isUpgrade to false. An SKU that matches none of the three
            // branches launches nothing.
            with(presenter.selectedMembershipSkutDetails) {
                when(this.sku) {
                    CoachMembership.Type.SILVER.androidTechnicalName -> {
                        presenter.isUpgrade = presenter.currentMembership.type == CoachMembership.Type.FREE
                        presenter.launchPurchaseFlow()
                    }
                    CoachMembership.Type.GOLD.androidTechnicalName -> {
                        presenter.isUpgrade = presenter.currentMembership.type != CoachMembership.Type.DIAMOND
                        presenter.launchPurchaseFlow()
                    }
                    CoachMembership.Type.DIAMOND.androidTechnicalName -> {
                        presenter.isUpgrade = true
                        presenter.launchPurchaseFlow()
                    }
                }
            }
        }

        @JvmStatic
        fun onCancelMembershipClicked(activity: CoachMembershipActivity, view: View): Unit = with(activity) {
            // This only shows an informational dialog built from string resources; no cancellation
            // request is made here.
            presenter.view.showCancelMembershipDialog()
        }

        @JvmStatic
        fun onNetworkRequiredDialogCancelled(activity: CoachMembershipActivity, dialog: DialogInterface): Unit = with(activity) {
            // The flag is reset before finishing, so a later showNetworkRequiredDialog call on
            // this instance is not suppressed.
            isNetworkRequiredDialogShown = false
            presenter.view.finish()
        }

        @JvmStatic
        fun onPageUnavailableDialogCancelled(activity: CoachMembershipActivity, dialog: DialogInterface): Unit = with(activity) {
            // Closes the screen, which is also what the page-unavailable dialog's OK button does.
            presenter.view.finish()
        }
    }

    /**
     * Assigned only in showConfirmationMessage; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var updatedMembershipConfirmation: CoachMembershipConfirmationFragment
    /**
     * Color resource the tier cards show now. It is the start color of the next fade, it is
     * replaced by changeTierColors, and it starts as gold.
     */
    private var currentTierColor = R.color.membership_tier_gold
    /**
     * The running selector slide is kept so the next slide can strip its listeners and cancel it
     * before starting.
     */
    private var slideAnimation: ObjectAnimator? = null
    /**
     * Stops network dialogs from stacking, since onResume can request one on every resume while
     * offline.
     */
    private var isNetworkRequiredDialogShown: Boolean = false

    @Inject
    lateinit var presenter: CoachMembershipPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view accessor is used by the init steps
        // below.
        setContentView(R.layout.activity_coach_membership)
        // Injection must come before any use of presenter or dialogFactory, both of which are
        // lateinit.
        Injector.getComponent(this).inject(this)
        initToolbar()
        initNavigationBar()
        initClickListeners()
        initClientsText()
        initMonthlyText()
        initTierAlpha()
        // Attached last, so if the presenter calls back during attach the views are already set
        // up.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. call skips this when the presenter has no billing client.
        presenter.billingClient?.endConnection()
    }

    override fun onPause() {
        super.onPause()
        // The presenter's subscription container is cleared when leaving the foreground; onResume
        // does not re-create anything here.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_MEMBERSHIPS)
        // Checked on every resume, so coming back offline asks for the dialog again; the
        // isNetworkRequiredDialogShown flag suppresses a duplicate.
        if (!presenter.networkDetector.isNetworkAvailable) {
            presenter.view.showNetworkRequiredDialog()
        }
    }

    /**
     * The title is built as "<current membership label>: <tier name>" from two string resources;
     * the four title setters differ only in the tier string.
     */
    override fun setFreeMembershipScreenTitle() {
        current_membership.text = resources.getString(R.string.current_membership) + ": " + resources.getString(R.string.tier_free)
    }

    override fun setSilverMembershipScreenTitle() {
        current_membership.text = resources.getString(R.string.current_membership) + ": " + resources.getString(R.string.tier_silver)
    }

    override fun setGoldMembershipScreenTitle() {
        current_membership.text = resources.getString(R.string.current_membership) + ": " + resources.getString(R.string.tier_gold)
    }

    override fun setDiamondMembershipScreenTitle() {
        current_membership.text = resources.getString(R.string.current_membership) + ": " + resources.getString(R.string.tier_diamond)
    }

    override fun showCancelMembershipDialog() {
        dialogFactory.createMessageDialogWithIcon(R.string.how_to_cancel_membership,
                                                  R.string.cancel_membership).show()
    }

    override fun launchSubscriptionPurchaseFlow(client: BillingClient, params: BillingFlowParams) {
        // Needs an Activity to show the purchase UI; the returned result is not checked here.
        client.launchBillingFlow(this, params)
    }

    override fun showErrorLoadingPricesMessage() {
        dialogFactory.createMessageDialogFromResource(R.string.error_retrieving_prices).show()
    }

    override fun setPriceSilverMembership(price: String) {
        tier_silver_price.text = price
    }

    override fun setPriceGoldMembership(price: String) {
        tier_gold_price.text = price
    }

    override fun setPriceDiamondMembership(price: String) {
        tier_diamond_price.text = price
    }

    override fun showTiers() {
        // Reveals the purchase area that initTierAlpha made fully transparent in onCreate.
        tier_buy_holder.fadeIn(ANIMATION_DURATION_MILLIS)
    }

    override fun enableActionButton() {
        // Posted to the button's queue, so the change runs on the UI thread after pending work,
        // whatever thread calls this.
        upgrade_downgrade_button.post(upgrade_downgrade_button::enable)
    }

    override fun disableActionButton() {
        upgrade_downgrade_button.post(upgrade_downgrade_button::disable)
    }

    override fun setActionButtonTextFreeMembership() {
        upgrade_downgrade_button.text = resources.getString(R.string.buy)
    }

    override fun setActionButtonTextPaidMembership() {
        upgrade_downgrade_button.text = resources.getString(R.string.update)
    }

    override fun showErrorHandlingPaymentMessage() {
        dialogFactory.createMessageDialogFromResource(R.string.error_handling_payment).show()
    }

    override fun showMessageMembershipBoughtOniOS() {
        // The iOS notice is inflated into the layout only by this call.
        membership_ios.inflate()
    }

    override fun hideLoader() {
        loader.hide()
    }

    override fun showPageUnavailableInDebugDialog() {
        // OK finishes the screen and dismisses the dialog. Cancelling is handled by
        // CoachMembershipCancelListener with index 1.
        dialogFactory.createMessageDialogWithIcon(R.string.billing_page_unaccessible_in_debug,
                                                  R.string.info).apply {
            okClickedListener = object : OkDialog.OkClickedListener {
                override fun onOkClicked(dialog: Dialog?) {
                    presenter.view.finish()
                    dialog?.dismiss()
                }

            }
            setOnCancelListener(CoachMembershipCancelListener(this@CoachMembershipActivity, 1))
            show()
        }
    }

    override fun showNetworkRequiredDialog() {
        // At most one of these is shown at a time. The flag is set right after show and cleared on
        // OK and in onNetworkRequiredDialogCancelled.
        if (!isNetworkRequiredDialogShown) {
            dialogFactory.createMessageDialogWithIcon(R.string.error_no_network_connection,
                                                      R.string.info).apply {
                okClickedListener = object : OkDialog.OkClickedListener {
                    override fun onOkClicked(dialog: Dialog?) {
                        dialog?.dismiss()
                        // Cleared before finish, the same order as in
                        // onNetworkRequiredDialogCancelled.
                        isNetworkRequiredDialogShown = false
                        presenter.view.finish()
                    }
                }
                setOnCancelListener(CoachMembershipCancelListener(this@CoachMembershipActivity, 0))
                show()
                isNetworkRequiredDialogShown = true
            }
        }
    }

    override fun showCancelMembershipButton() {
        cancel_membership_button.show()

        // Remove the margins of the update button
        upgrade_downgrade_button.layoutParams.run {
            (this as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        }
        // Editing layoutParams in place does not trigger a layout pass, so one is requested
        // explicitly.
        upgrade_downgrade_button.requestLayout()
        cancel_membership_button.updateView()
    }

    override fun hideCancelMembershipButton() {
        cancel_membership_button.hide()
        upgrade_downgrade_button.updateView()
    }

    override fun selectSilverTier(animate: Boolean, isCoachCurrentMembership: Boolean) {
        // The gradient is applied at once in both paths; only the colors, spaceship and selector
        // differ between animated and instant.
        setTierGradientToSilver()

        if (animate) {
            // Tier taps stay blocked until the spaceship fly-in ends, where animateSpaceshipIn
            // re-enables them, so a second tap cannot start overlapping animations. The instant
            // path never disables them.
            disableTierClickListeners()
            animateTierColorsToSilver()
            animateSpaceshipToSilver()
            animateTierSelectorToSilver(isCoachCurrentMembership)
        } else {
            setTierColorsToSilver()
            setSpaceshipToSilver()
            setTierSelectorToSilver(isCoachCurrentMembership)
        }
    }

    override fun selectGoldTier(animate: Boolean, isCoachCurrentMembership: Boolean) {
        // Same sequence as selectSilverTier, with gold resources and selector position 1.
        setTierGradientToGold()

        if (animate) {
            disableTierClickListeners()
            animateTierColorsToGold()
            animateSpaceshipToGold()
            animateTierSelectorToGold(isCoachCurrentMembership)
        } else {
            setTierColorsToGold()
            setSpaceshipToGold()
            setTierSelectorToGold(isCoachCurrentMembership)
        }
    }

    override fun selectDiamondTier(animate: Boolean, isCoachCurrentMembership: Boolean) {
        // Same sequence as selectSilverTier, with diamond resources and selector position 2.
        setTierGradientToDiamond()

        if (animate) {
            disableTierClickListeners()
            animateTierColorsToDiamond()
            animateSpaceshipToDiamond()
            animateTierSelectorToDiamond(isCoachCurrentMembership)
        } else {
            setTierColorsToDiamond()
            setSpaceshipToDiamond()
            setTierSelectorToDiamond(isCoachCurrentMembership)
        }
    }

    override fun setAmountOfClientsSilverMembership(amount: Int) {
        // Written as a plain decimal string with no grouping or formatting.
        tier_silver_clients_amount.text = amount.toString()
    }

    override fun setAmountOfClientsGoldMembership(amount: Int) {
        tier_gold_clients_amount.text = amount.toString()
    }

    override fun setAmountOfClientsDiamondMembership(amount: Int) {
        tier_diamond_clients_amount.text = amount.toString()
    }

    override fun showConfirmationMessage() {
        // A new fragment is made on each call and replaces whatever the holder contains.
        updatedMembershipConfirmation = CoachMembershipConfirmationFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            replace(membership_confirmation_holder.id, updatedMembershipConfirmation)
            // Allows the commit after state has been saved; the transaction is then lost if the
            // activity is recreated.
            commitAllowingStateLoss()
        }
        membership_confirmation_holder.bringToFront() // put the confirmation above the other views
        // Only the positive action does anything: it closes the screen. The other callbacks are
        // ignored.
        updatedMembershipConfirmation.setListener(object : CustomDialogFragment.Listener {
            override fun onPositiveClicked() {
                presenter.view.finish()
            }

            override fun onNegativeClicked() {}
            override fun onNeutralClicked() {}
            override fun dialogClosed() {}
        })
    }

    private fun changeTierColor(view: View, newColor: Int, hasColorAnimation: Boolean) {
        // Any running view animation is cleared first. The start color is read from
        // currentTierColor, so that field must still hold the old color when this runs.
        view.clearAnimation()
        val fromColor = ContextCompat.getColor(this, currentTierColor)
        val toColor = ContextCompat.getColor(this, newColor)
        // A zero duration still runs the animator, so the instant path uses the same update
        // listener and lands on toColor at once. Example: gold to silver with animation fades from
        // the gold color to the silver color over 200 ms.
        val duration = if (hasColorAnimation) ANIMATION_DURATION_MILLIS else 0L

        ValueAnimator
            .ofObject(ArgbEvaluator(), fromColor, toColor)
            .apply {
                this.duration = duration
                addUpdateListener(ViewAnimationUpdateListener(0, view))
            }
            .start()
    }

    private fun changeTierColors(newColor: Int, animate: Boolean) {
        changeTierColor(tier_silver_background, newColor, animate)
        changeTierColor(tier_gold_background, newColor, animate)
        changeTierColor(tier_diamond_background, newColor, animate)

        // Updated only after all three cards have started, so each fades from the same old color.
        // Moving this line above the calls would make every fade start and end at newColor.
        currentTierColor = newColor
    }

    private fun setTierColorsToSilver() {
        changeTierColors(R.color.membership_tier_silver, false)
    }

    private fun setTierColorsToGold() {
        changeTierColors(R.color.membership_tier_gold, false)
    }

    private fun setTierColorsToDiamond() {
        changeTierColors(R.color.membership_tier_diamond, false)
    }

    private fun animateTierColorsToSilver() {
        changeTierColors(R.color.membership_tier_silver, true)
    }

    private fun animateTierColorsToGold() {
        changeTierColors(R.color.membership_tier_gold, true)
    }

    private fun animateTierColorsToDiamond() {
        changeTierColors(R.color.membership_tier_diamond, true)
    }

    private fun disableTierClickListeners() {
        // With isClickable false, taps no longer reach the listeners set in initClickListeners;
        // the listeners themselves stay attached.
        tier_silver_background.isClickable = false
        tier_gold_background.isClickable = false
        tier_diamond_background.isClickable = false
    }

    private fun enableTierClickListeners() {
        tier_silver_background.isClickable = true
        tier_gold_background.isClickable = true
        tier_diamond_background.isClickable = true
    }

    /**
     * Second half of the spaceship change: the drawable is swapped first, then the fly-in plays
     * with a decelerating curve.
     */
    private fun animateSpaceshipIn(spaceship: Int) {
        membership_spaceship.clearAnimation()

        membership_spaceship.setImageDrawable(ContextCompat.getDrawable(this, spaceship))

        AnimationUtils.loadAnimation(this, R.anim.spaceship_fly_in).apply {
            interpolator = DecelerateInterpolator(1.5f)

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    // After an animated selection, this is the only place where tier clicks become
                    // possible again.
                    enableTierClickListeners()
                }

                override fun onAnimationRepeat(p0: Animation?) {}
            })
            // setAnimation attaches without startAnimation; loadAnimation leaves the start time
            // unset, so the animation begins on the view's next draw.
            membership_spaceship.setAnimation(this)
        }
    }

    /**
     * First half: the current image flies out with an accelerating curve, and only when that ends
     * does animateSpaceshipIn swap in the new drawable.
     */
    private fun animateSpaceshipOut(spaceship: Int) {
        membership_spaceship.clearAnimation()

        AnimationUtils.loadAnimation(this, R.anim.spaceship_fly_out).apply {
            interpolator = AccelerateInterpolator(2.5f)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    animateSpaceshipIn(spaceship)
                }

                override fun onAnimationRepeat(p0: Animation?) {}
            })
            membership_spaceship.setAnimation(this)
        }
    }

    private fun animateSpaceshipTo(spaceship: Int) {
        // Animated spaceship changes always start with the fly-out, which chains into the fly-in.
        animateSpaceshipOut(spaceship)
    }

    private fun animateSpaceshipToSilver() {
        animateSpaceshipTo(R.drawable.ic_spaceship_silver)
    }

    private fun animateSpaceshipToGold() {
        animateSpaceshipTo(R.drawable.ic_spaceship_gold)
    }

    private fun animateSpaceshipToDiamond() {
        animateSpaceshipTo(R.drawable.ic_spaceship_diamond)
    }

    /**
     * Instant path: the image is swapped with no animation and clickability is left untouched.
     */
    private fun setSpaceshipToSilver() {
        membership_spaceship.setImageResource(R.drawable.ic_spaceship_silver)
    }

    private fun setSpaceshipToGold() {
        membership_spaceship.setImageResource(R.drawable.ic_spaceship_gold)
    }

    private fun setSpaceshipToDiamond() {
        membership_spaceship.setImageResource(R.drawable.ic_spaceship_diamond)
    }

    private fun setTierGradient(leftGradientValue: Int, rightGradientValue: Int) {
        // The color int is written as "#" plus hex and parsed back. Example: opaque white
        // 0xFFFFFFFF becomes "#ffffffff", which parseColor reads as ARGB.
        val fromRGB = "#" + Integer.toHexString(ContextCompat.getColor(this, leftGradientValue))
        val toRGB = "#" + Integer.toHexString(ContextCompat.getColor(this, rightGradientValue))

        // A new left-to-right gradient, rounded with the tier corner dimension, replaces the
        // selector holder's background on each call.
        GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                Color.parseColor(fromRGB),
                Color.parseColor(toRGB)
            )
        )
            .also { it.cornerRadius = resources.getDimension(R.dimen.membership_tier_corner) }
            .apply { current_tier_selector_holder.background = this }
    }

    private fun setTierGradientToSilver() {
        setTierGradient(R.color.membership_tier_silver_gradient_left, R.color.membership_tier_silver_gradient_right)
    }

    private fun setTierGradientToGold() {
        setTierGradient(R.color.membership_tier_gold_gradient_left, R.color.membership_tier_gold_gradient_right)
    }

    private fun setTierGradientToDiamond() {
        setTierGradient(R.color.membership_tier_diamond_gradient_left, R.color.membership_tier_diamond_gradient_right)
    }

    private fun setTierSelectorToSilver(coachCurrentMembership: Boolean) {
        (selector_space_left.layoutParams as LinearLayout.LayoutParams).run {
            // The left spacer's weight is the selector slot: 0 for silver, 1 for gold and 2 for
            // diamond, matching the positions used by the animated path.
            weight = 0f
            // The params are assigned back so the view lays out again with the new weight.
            selector_space_left.layoutParams = this
        }
        // When the tier is the coach's current plan, "your plan" replaces the tier's own label.
        selector_text.text =
            if (coachCurrentMembership) getString(R.string.your_plan)
            else getString(R.string.basic)
    }

    private fun setTierSelectorToGold(coachCurrentMembership: Boolean) {
        (selector_space_left.layoutParams as LinearLayout.LayoutParams).run {
            weight = 1f
            selector_space_left.layoutParams = this
        }
        selector_text.text =
            if (coachCurrentMembership) getString(R.string.your_plan)
            else getString(R.string.most_popular)
    }

    private fun setTierSelectorToDiamond(coachCurrentMembership: Boolean) {
        (selector_space_left.layoutParams as LinearLayout.LayoutParams).run {
            weight = 2f
            selector_space_left.layoutParams = this
        }
        selector_text.text =
            if (coachCurrentMembership) getString(R.string.your_plan)
            else getString(R.string.best_value)
    }

    /**
     * Animates the spacer weight from its current value to selectorPosition. ObjectAnimator finds
     * the wrapper's "weight" property through its getter and setter.
     */
    private fun animateTierSelectorPositionAndText(selectorPosition: Int, title: String) {
        selector_space_left.clearAnimation()

        val viewWeightAnimWrapper = ViewWeightAnimationWrapper(selector_space_left)

        // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
        // otherwise write an older title over the new one.
        slideAnimation?.removeAllListeners()
        slideAnimation?.cancel()

        // The start value is read now, so an interrupted slide resumes from where it is. Example:
        // stopped at 0.6 on the way to 2, the new slide runs from 0.6 to 2.
        slideAnimation = ObjectAnimator.ofFloat(
            viewWeightAnimWrapper, "weight",
            viewWeightAnimWrapper.weight,
            selectorPosition.toFloat()
        )

        // set the text at the end of the sliding
        slideAnimation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                // The title changes only when the slide ends, so the old text stays visible during
                // the slide.
                selector_text.text = title
            }

            override fun onAnimationCancel(p0: Animator) {}

        })
        slideAnimation?.duration = ANIMATION_DURATION_MILLIS
        slideAnimation?.start()
    }

    private fun animateTierSelectorToSilver(coachCurrentMembership: Boolean) {
        val newText =
            if (coachCurrentMembership) getString(R.string.your_plan)
            else getString(R.string.basic)
        // Position 0 matches the weight set by setTierSelectorToSilver.
        animateTierSelectorPositionAndText(0, newText)
    }

    private fun animateTierSelectorToGold(coachCurrentMembership: Boolean) {
        val newText =
            if (coachCurrentMembership) getString(R.string.your_plan)
            else getString(R.string.most_popular)
        animateTierSelectorPositionAndText(1, newText)
    }

    private fun animateTierSelectorToDiamond(coachCurrentMembership: Boolean) {
        val newText =
            if (coachCurrentMembership) getString(R.string.your_plan)
            else getString(R.string.best_value)
        animateTierSelectorPositionAndText(2, newText)
    }

    private fun initToolbar() {
        // The toolbar must become the support action bar before supportActionBar can be given a
        // title.
        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        supportActionBar?.title = getString(R.string.manage_membership)
    }

    private fun initNavigationBar() {
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
    }

    private fun initClickListeners() {
        // Each view gets its own listener instance with a distinct index from 0 to 4.
        tier_silver_background.setOnClickListener(CoachMembershipClickListener(this, 0))

        tier_gold_background.setOnClickListener(CoachMembershipClickListener(this, 1))

        tier_diamond_background.setOnClickListener(CoachMembershipClickListener(this, 2))

        upgrade_downgrade_button.setOnClickListener(CoachMembershipClickListener(this, 3))

        cancel_membership_button.setOnClickListener(CoachMembershipClickListener(this, 4))
    }

    private fun initClientsText() {
        // Lowercased with the device locale so that language's case rules apply; one string is
        // shared by all three labels.
        resources.getString(R.string.clients).lowercase(Locale.getDefault()).apply {
            for(view in listOf(tier_silver_clients, tier_gold_clients, tier_diamond_clients)) {
                view.text = this
            }
        }
    }

    private fun initMonthlyText() {
        // Same locale-aware lowercasing as initClientsText, applied to the monthly labels.
        resources.getString(R.string.monthly).lowercase(Locale.getDefault()).apply {
            for(view in listOf(tier_silver_monthly, tier_gold_monthly, tier_diamond_monthly)) {
                view.text = this
            }
        }
    }

    private fun initTierAlpha() {
        // Stays invisible until showTiers fades it in.
        tier_buy_holder.alpha = 0f
    }

    // Exposes a view's LinearLayout weight as an animatable "weight" property
    inner class ViewWeightAnimationWrapper(view: View) {
        /**
         * Nullable but assigned only in init, so the !! reads below never see null once
         * construction succeeds.
         */
        private var view: View? = null

        init {
            // Precondition: the view's params must be LinearLayout params, otherwise construction
            // throws IllegalArgumentException.
            if (view.layoutParams is LinearLayout.LayoutParams) {
                this.view = view
            } else {
                throw IllegalArgumentException("The view should have LinearLayout as parent")
            }
        }

        /**
         * ObjectAnimator's "weight" property reads and writes this getter and setter pair.
         */
        var weight: Float
            get() = (view!!.layoutParams as LinearLayout.LayoutParams).weight
            set(weight) {
                (view!!.layoutParams as LinearLayout.LayoutParams).weight = weight
                // Layout is requested on the parent, whose measure pass shares out the weights
                // among its children.
                view!!.parent.requestLayout()
            }
    }

}
