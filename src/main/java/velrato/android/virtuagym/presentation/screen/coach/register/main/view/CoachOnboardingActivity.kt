/*
 * Runs the coach sign-up flow on one screen that holds two pagers. One is a form pager that cannot
 * be swiped and holds the basic-info and survey fragments. The other is an explainer pager of
 * welcome text pages; swiping it fades matching phone images and slides the page indicators. Two
 * injected presenters drive the screen through the view interfaces, calling back into the step,
 * animation, dialog and navigation methods. onResume subscribes the presenters to bus events and
 * onPause clears those subscriptions. onCreate builds every view and only at its end hands the
 * activity to both presenters.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.view

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.RxBus
import velrato.android.common.data.session.AuthType
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.extensions.subscribeWith
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.tab.TabPagerAdapter
import velrato.android.common.presentation.widget.viewpager.DisableableViewPager
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.view.RegisterCoachBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.FreemiumCoachSignUp
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.CoachOnboardingCallback
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.CoachOnboardingPresenter
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.RegisterNewCoachActionCallback
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.RegisterNewCoachPresenter
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.RegisterNewCoachSyncFinishedAction
import velrato.android.virtuagym.presentation.screen.coach.register.survey.view.RegisterCoachSurveyFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_coach_onboarding.*
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Observable
import rx.subscriptions.CompositeSubscription

class CoachOnboardingActivity : BaseActivity(), CoachOnboardingPresenter.View, RegisterNewCoachPresenter.View {

    /**
     * Adapter for the explainer pager `pager`, assigned in onCreate after the phone images exist.
     */
    lateinit var pagerAdapter: ScreenSlidePagerAdapter

    inner class ScreenSlidePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * After onCreate this is four. getItem indexes welcomeTitles and welcomeSubtitles
         * directly, so both string arrays need at least that many entries.
         */
        override fun getCount(): Int = phoneImages.size

        override fun getItem(position: Int): Fragment {
            return WelcomeTextFragment().apply {
                title = welcomeTitles[position]
                subtitle = welcomeSubtitles[position]
            }
        }
    }

    /**
     * CLUB_INFO and SURVEY are set from the form pager position in updateCurrentStep. The
     * EXPLAINER values come from setOnboardingProgress.
     */
    enum class OnboardingSteps {
        CLUB_INFO,
        SURVEY,
        EXPLAINER_1,
        EXPLAINER_2,
        EXPLAINER_3,
        EXPLAINER_4,
    }

    /**
     * Step reported to the presenter for tracking. It is separate from presenter.currentStep, the
     * integer the page transformer uses as an index.
     */
    private var currentStep = OnboardingSteps.CLUB_INFO

    companion object

    @Inject
    lateinit var presenter: CoachOnboardingPresenter

    @Inject
    lateinit var registerNewCoachPresenter: RegisterNewCoachPresenter

    lateinit var loadingDialog: LoadingDialog
    /**
     * Same view as register_coach_view_pager; both names are used below.
     */
    lateinit var registerCoachPager: DisableableViewPager
    lateinit var coachRegisterBasicInfo: RegisterCoachBasicInfoFragment
    lateinit var coachRegisterBusinessInfo: RegisterCoachSurveyFragment

    @Inject
    lateinit var dimensionConverter: DimensionConverter

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var dialogFactory: DialogFactory

    /**
     * Filled in parallel by addIndicators, so index i in phoneImages and in indicatorViews belongs
     * to the same explainer page.
     */
    val phoneImages = ArrayList<ImageView>()
    val indicatorViews = ArrayList<ImageView>()
    /**
     * Empty list for the second addIndicators call, which adds no views and only re-runs indicator
     * positioning.
     */
    private val noDrawables = listOf<Drawable>()
    private var welcomeTitles: List<String> = ArrayList()
    private var welcomeSubtitles: List<String> = ArrayList()

    /**
     * Holds the delayed-animation timers; cleared in onPause so a pending runnable never fires
     * while paused.
     */
    private val subscriptions = CompositeSubscription()

    override fun getBasicInfoFragment(): RegisterCoachBasicInfoFragment = coachRegisterBasicInfo
    override fun getSurveyFragment(): RegisterCoachSurveyFragment = coachRegisterBusinessInfo
    override fun getOnboardingSteps(): OnboardingSteps = currentStep

    /**
     * Returns the coach_email intent extra, or an empty string when it is absent.
     */
    override fun getBusinessName(): String = intent.getStringExtra("coach_email") ?: ""
    override fun getFirstName(): String = intent.getStringExtra("coach_password") ?: ""

    /**
     * With four phone images this is 3, the last page index.
     */
    override fun getStepCount(): Int = phoneImages.size - 1

    /**
     * Reads the form pager, while setStepIndex below moves the explainer pager.
     */
    override fun getStepIndex(): Int = registerCoachPager.currentItem

    /**
     * Equals the explainer page count, four after onCreate.
     */
    override fun getExplainerStep(): Int = phoneImages.size

    override fun setStepIndex(index: Int) {
        pager.currentItem = index
    }

    override fun setExplainerStep(index: Int) {
        // Only fades the image out; it stays in phone_holder and the transformer can set its alpha
        // back.
        phoneImages[index].alpha = 0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_onboarding)

        Injector.obtain(this).injectCoachOnboardingActivity(this)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // Code 1 marks the cancel/back button; the next button gets code 0 further down.
        cancel_back_button.setOnClickListener(CoachOnboardingClickListener(this, 1))

        // The status bar height is added to the top margin because the system UI option above
        // makes the status bar transparent.
        val shiftCloseBtn: ConstraintLayout.LayoutParams = cancel_back_button.layoutParams as ConstraintLayout.LayoutParams
        shiftCloseBtn.topMargin += getStatusBarHeight()
        cancel_back_button.layoutParams = shiftCloseBtn

        registerCoachPager = register_coach_view_pager

        coachRegisterBasicInfo = RegisterCoachBasicInfoFragment()
        coachRegisterBusinessInfo = RegisterCoachSurveyFragment()

        val adapter = TabPagerAdapter(supportFragmentManager)

        adapter.addTab(coachRegisterBasicInfo, "BasicInfo")
        adapter.addTab(coachRegisterBusinessInfo, "BusinessInfo")

        // There are only two form pages, so a limit of 2 keeps both fragments' views alive while
        // switching.
        registerCoachPager.offscreenPageLimit = 2
        registerCoachPager.adapter = adapter
        // Swiping is turned off; the form pages change only through the setCurrentItem calls in
        // showPreviousStep and finishScreen.
        registerCoachPager.setPagingEnabled(false)

        register_coach_view_pager.pageMargin = resources.getDimension(R.dimen.keyline1).toInt()

        welcomeTitles = resources.getStringArray(R.array.coach_welcome_titles).toList()
        welcomeSubtitles = resources.getStringArray(R.array.coach_welcome_subtitles).toList()

        // phone1 appears twice, so there are four explainer pages built from three distinct
        // drawables, in this order.
        val indicatorList = listOf<Drawable?>(
            ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone1),
            ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone1),
            ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone2),
            ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone3)
        )

        // Must run before the adapter is set, because ScreenSlidePagerAdapter.getCount reads
        // phoneImages.size.
        addIndicators(indicatorList)

        pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        pager.adapter = pagerAdapter
        pager.setPageTransformer(true, DepthPageTransformer())

        pager.addOnPageChangeListener(CoachOnboardingPageChangeListener(this))

        showSurveyStep()

        // The phone holder moves down by one keyline plus the status bar height, for the same
        // transparent status bar reason as the close button.
        val shiftTopPhone: Float = resources.getDimension(R.dimen.keyline1) + getStatusBarHeight()

        val shiftTopPhoneParams: ConstraintLayout.LayoutParams = phone_holder.layoutParams as ConstraintLayout.LayoutParams
        shiftTopPhoneParams.topMargin += shiftTopPhone.toInt()
        phone_holder.layoutParams = shiftTopPhoneParams

        // An empty list adds nothing; it re-applies positionIndicator with offset 1 to the four
        // indicators already created.
        addIndicators(noDrawables)

        onboarding_next_button.setOnClickListener(CoachOnboardingClickListener(this, 0))
        indicator_holder.hide()

        // Wiring the presenters last means every view they call into already exists.
        presenter.view = this
        registerNewCoachPresenter.attachView(this)
    }

    /**
     * For each drawable, creates a phone image at alpha 0 filling the holder and a centred,
     * orange-tinted indicator. Only the first entry of this call gets the filled indicator, and
     * the rest get empty ones.
     */
    fun addIndicators(indicatorList: List<Drawable?>) {
        var first = true
        for (i in indicatorList) {
            val imageView = ImageView(applicationContext)
            imageView.alpha = 0f
            imageView.scaleType = ImageView.ScaleType.FIT_START
            imageView.layoutParams = ViewGroup.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            imageView.setImageDrawable(i)

            val indicatorImageView = ImageView(applicationContext)
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            indicatorImageView.layoutParams = layoutParams
            indicatorImageView.setImageDrawable(ContextCompat.getDrawable(this, if (first) R.drawable.filled_indicator else R.drawable.empty_indicator))
            indicatorImageView.setColorFilter(ContextCompat.getColor(applicationContext, R.color.orange))

            if (first) {
                first = false
            }

            phoneImages.add(imageView)
            indicatorViews.add(indicatorImageView)

            phone_holder.addView(imageView)
            indicator_holder.addView(indicatorImageView)
        }
        // Positions every indicator in the list, including those from earlier calls, using
        // positionOffset 1.
        indicatorViews.forEachIndexed { index, view ->
            positionIndicator(view, index, 1f)
        }
    }

    // Indicators are spaced 17.5dp apart and centred around the holder.
    fun positionIndicator(view: View, index: Int, positionOffset: Float) {
        // With four indicators and offset o, the formula reduces to o * (index - positionOffset -
        // 0.5). So with positionOffset 1, indices 0..3 land at -1.5o, -0.5o, 0.5o and 1.5o, which
        // is -26.25dp to 26.25dp.
        val offset = dimensionConverter.dpToPx(17.5f)
        view.translationX = offset * index - offset * positionOffset - offset * 0.5f * indicatorViews.size + offset * 0.5f + offset
    }

    override fun onBackPressed() {
        // super is not called, so the activity does not finish here; leaving is up to the
        // presenter.
        presenter.goBack()
    }

    fun updateCurrentStep() {
        // Any form page other than the first counts as SURVEY, and each change is reported for
        // tracking.
        currentStep = when (register_coach_view_pager.currentItem) {
            0 -> OnboardingSteps.CLUB_INFO
            else -> OnboardingSteps.SURVEY
        }
        presenter.trackCurrentScreen()
    }

    fun updateBackButtonIcon() {
        // On the first form page the button shows a clear icon; on later pages it shows a back
        // arrow.
        if (register_coach_view_pager.currentItem == 0) {
            cancel_back_button.setImageDrawable(resources.getDrawable(R.drawable.ic_clear_white_24dp))
        } else {
            cancel_back_button.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_white_24dp))
        }
    }

    override fun showPreviousStep() {
        // On page 0 this asks for item -1, which ViewPager clamps to 0, so the icon and step are
        // refreshed in place.
        registerCoachPager.setCurrentItem(registerCoachPager.currentItem - 1)
        updateBackButtonIcon()
        updateCurrentStep()
    }

    override fun finishScreen() {
        val nextStep = registerCoachPager.currentItem + 1
        // childCount counts the attached page views, which is 2 since both pages are kept. From
        // page 0, nextStep 1 < 2 moves forward; from page 1, nextStep 2 is not < 2, so the pager
        // stays put.
        if (nextStep < registerCoachPager.childCount) {
            registerCoachPager.setCurrentItem(nextStep)
        }

        updateBackButtonIcon()
        updateCurrentStep()
    }

    override fun showSurveyStep() {
        onboarding_next_button.text = (getString(R.string.next))
    }

    override fun showFinishStep() {
        onboarding_next_button.text = (getString(R.string.get_started))
    }

    override fun slideInPhoneHolder() {
        phone_holder.clearAnimation()
        phone_holder.setVisibility(android.view.View.VISIBLE)
        var slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_phone_slide_in)
        slideInAnimation.interpolator = OvershootInterpolator(0.9f)
        phone_holder.setAnimation(slideInAnimation)
    }

    override fun showError(errorMessage: String?) {
        // With a null message, the fallback joins the timeout and try-again strings with one
        // space.
        val errorMessage = errorMessage ?: String.format(
            Locale.ENGLISH,
            "%s %s",
            resources.getString(R.string.error_server_timeout),
            resources.getString(R.string.try_again_later)
        )

        dialogFactory.createMessageDialogWithTitle(
            resources.getString(R.string.signuplogin_signup_error),
            errorMessage
        ).show()
    }

    override fun showBasicInfoStep() {
        // Slides the phone holder out; unlike slideInPhoneHolder, it leaves the visibility
        // unchanged.
        phone_holder.clearAnimation()
        val slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_phone_slide_out)
        phone_holder.setAnimation(slideOutAnimation)
    }

    override fun showExplainerScreens() {
        register_coach_view_pager.clearAnimation()
        val slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_slide_register_card_out)
        slideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { }

            override fun onAnimationRepeat(animation: Animation?) { }

            // The back button and sign-up text are hidden only after the card has left, so they
            // disappear together with the form.
            override fun onAnimationEnd(animation: Animation?) {
                cancel_back_button.alpha = 0f
                signup_text.alpha = 0f
                register_coach_view_pager.visibility = (android.view.View.GONE)
            }
        })

        register_coach_view_pager.setAnimation(slideOutAnimation)
    }

    override fun closeOnboarding() {
        register_coach_view_pager.clearAnimation()
        val slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_slide_register_card_out)
        slideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { }

            override fun onAnimationRepeat(animation: Animation?) { }

            override fun onAnimationEnd(animation: Animation?) {
                cancel_back_button.alpha = 0f
                signup_text.alpha = 0f
                register_coach_view_pager.visibility = (android.view.View.GONE)
                // Finishing inside onAnimationEnd lets the card slide-out play fully before the
                // activity fades away.
                finish()
                overridePendingTransition(0, R.anim.activity_fade_out)
            }
        })
        register_coach_view_pager.setAnimation(slideOutAnimation)
    }

    override fun showRegistrationSuccess() {
        // The prompt offers to sign in with the entered coach account; cancelling closes it
        // without storing anything.
        dialogFactory.createPromptDialogFromText(resources.getString(R.string.coach_app_already_virtuagym_member_message)).apply {
            okCancelListener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    dialog?.dismiss()
                    registerNewCoachPresenter.also {
                        // Hiding first dismisses any earlier loading dialog, because showLoading
                        // replaces the loadingDialog field and could otherwise leave an old dialog
                        // on screen.
                        it.view.hideLoading()
                        it.view.showLoading()
                        // Auth type, email, encrypted password and a credentials timestamp are all
                        // stored before registerFreemiumCoach runs.
                        VelratoAppBase.prefs.putString("profile.authtype", AuthType.AUTH_TYPE_BASIC_AUTH.toString())

                        val user: FreemiumCoachSignUp = it.freemiumCoach

                        VelratoAppBase.prefs.setEmail(user.email)
                        // A null password throws here, after the auth type and email are already
                        // stored but before registration starts.
                        VelratoAppBase.prefs.putEncryptedString("profile.password", user.password!!)

                        with(VelratoAppBase.prefs.sharedPreferences.edit()) {
                            putLong("credentials.timestamp", System.currentTimeMillis())
                            apply()
                        }

                        it.registerFreemiumCoach()
                    }
                }

                override fun onCancelClicked(dialog: Dialog?) {
                    dialog?.cancel()
                }
            }
        }.show()
    }

    override fun setOnboardingProgress(index: Int) {
        // Progress 0, 1 and 2 map to EXPLAINER_1, 2 and 3; any other value, such as 3 or a
        // negative one, maps to EXPLAINER_4.
        currentStep = when (index) {
            2 -> OnboardingSteps.EXPLAINER_3
            1 -> OnboardingSteps.EXPLAINER_2
            0 -> OnboardingSteps.EXPLAINER_1
            else -> OnboardingSteps.EXPLAINER_4
        }

        presenter.trackCurrentScreen()
    }

    override fun showExplainerIntro() {
        // Restores the back button, sign-up text and form card, then marks the survey as started
        // so onResume does not replay this intro.
        val runnable: () -> Unit = {
            cancel_back_button.alpha = 1.0f
            signup_text.alpha = 1.0f

            register_coach_view_pager.apply {
                alpha = 1.0f
                clearAnimation()
                val slideInAnimation = AnimationUtils.loadAnimation(this@CoachOnboardingActivity, R.anim.coach_slide_register_card_in)
                register_coach_view_pager.setAnimation(slideInAnimation)
            }

            presenter.isSurveyStarted = true
        }

        // A single interval tick delays the runnable by one second. If onPause clears it first,
        // isSurveyStarted stays false and the next onResume schedules the intro again.
        val observable = Observable.interval(1000L, TimeUnit.MILLISECONDS).take(1).applySchedulers()
        val subscriber = CoachOnboardingDelayedFunctionRunner(runnable)
        subscriptions.add(observable.subscribeWith(subscriber))
    }

    override fun hideToolbar() {
        // Reveals the bottom content and logo, then fades in a white band after 50ms and the stars
        // after 450ms over 250ms.
        val runnable: () -> Unit = {
            bottom_content.show()
            var slideInAnimation = AnimationUtils.loadAnimation(this@CoachOnboardingActivity, R.anim.coach_slide_bottom_in)
            slideInAnimation.interpolator = OvershootInterpolator(2.2f)
            bottom_content.setAnimation(slideInAnimation)

            coach_app_logo.animate().setInterpolator(OvershootInterpolator(2.2f)).scaleY(1f).scaleX(1f).setDuration(400)
            white_bottom.animate().setStartDelay(50).alpha(1f).setDuration(0)

            welcome_stars.animate().setStartDelay(450).alpha(1f).setDuration(250)
        }

        // Same one-shot timer pattern as showExplainerIntro, with a 150ms delay.
        val observable = Observable.interval(150L, TimeUnit.MILLISECONDS).take(1).applySchedulers()
        val subscriber = CoachOnboardingDelayedFunctionRunner(runnable)
        subscriptions.add(observable.subscribeWith(subscriber))
    }

    override fun onPause() {
        super.onPause()
        // clear() unsubscribes everything but keeps the composites usable, which lets onResume add
        // fresh subscriptions.
        presenter.subscriptions.clear()
        registerNewCoachPresenter.subscriptions.clear()
        // Dismisses a loading dialog that would otherwise stay up while no bus callbacks are
        // subscribed.
        registerNewCoachPresenter.view.hideLoading()
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Callback code 0 handles basicInfoDone and code 1 handles explainerDone.
        presenter.subscriptions.add(RxBus.subscribeSafely(RegisterNewCoachBus.basicInfoDone, CoachOnboardingCallback(presenter, 0)))
        presenter.subscriptions.add(RxBus.subscribeSafely(RegisterNewCoachBus.explainerDone, CoachOnboardingCallback(presenter, 1)))

        // The intro is skipped once its delayed runnable has actually run.
        if (!presenter.isSurveyStarted) {
            presenter.view.showExplainerIntro()
        }

        presenter.trackCurrentScreen()

        // Codes 0, 1 and 2 route surveyDone, registerDone and HTTP errors; sync-finished has its
        // own action.
        registerNewCoachPresenter.subscriptions.add(RxBus.subscribeSafely(RegisterNewCoachBus.surveyDone, RegisterNewCoachActionCallback(registerNewCoachPresenter, 0)))
        registerNewCoachPresenter.subscriptions.add(RxBus.subscribeSafely(RegisterNewCoachBus.registerDone, RegisterNewCoachActionCallback(registerNewCoachPresenter, 1)))
        registerNewCoachPresenter.subscriptions.add(SyncBus.subscribeSyncFinished(RegisterNewCoachSyncFinishedAction(registerNewCoachPresenter)))
        registerNewCoachPresenter.subscriptions.add(SyncBus.subscribeHttpError(RegisterNewCoachActionCallback(registerNewCoachPresenter, 2)))
    }

    override fun showLoading() {
        // Every call builds a new non-cancelable dialog and overwrites the field, so hideLoading
        // reaches only the latest one.
        loadingDialog = LoadingDialog(this, resources.getString(R.string.signuplogin_registering))
        loadingDialog.progressColor = accentColor.getAccentColor()
        loadingDialog.setCancelable(false)
        loadingDialog.show()
    }

    override fun hideLoading() {
        // onPause may call this before any showLoading; the check avoids touching an uninitialised
        // lateinit field.
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Uses presenter.currentStep as an index into phoneImages and indicatorViews, so currentStep +
     * 1 must stay below their size of four.
     */
    inner class DepthPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width

            when {
                position < -1f -> {
                    // This page is way off-screen to the left.
                    view.alpha = 0f
                    // Whichever branch runs for a page, it keeps the current step's phone image
                    // fully visible.
                    phoneImages[presenter.currentStep].alpha = 1f
                }
                position <= 0 -> {
                    // This page is moving out to the left

                    view.alpha = 1f
                    // Pages leaving to the left keep their default slide and stay opaque.
                    view.translationX = 0f

                    phoneImages[presenter.currentStep].alpha = 1f
                }
                position <= 1 -> {
                    // This page is moving in from the right

                    view.alpha = 1 - position

                    // The next step's phone image fades in as the incoming page nears the centre
                    // (position falls toward 0).
                    phoneImages[presenter.currentStep + 1].alpha = 1 - position

                    indicatorViews.first().let {
                        // The filled indicator sits at slot currentStep + 1 - position. With
                        // currentStep 0 and position 0.5, it and indicator 1 both reach -0.5o -
                        // 0.5o = -17.5dp as they swap slots.
                        positionIndicator(it, presenter.currentStep, position)
                    }
                    indicatorViews[presenter.currentStep + 1].let {
                        positionIndicator(it, presenter.currentStep - 1, -position)
                    }

                    // Cancels the default horizontal slide, so the incoming page stays in place
                    // and only fades in.
                    view.translationX = -position * pageWidth
                }
                else -> {
                    // This page is way off-screen to the right.
                    view.alpha = 0f
                    phoneImages[presenter.currentStep].alpha = 1f
                }
            }
        }
    }
}
