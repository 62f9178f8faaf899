/*
 * Shows a club member's pro settings: a pro switch with an animated badge, optional start and end
 * dates picked from a month calendar bottom sheet, and a save action. The activity is a passive
 * view: it forwards clicks on the date fields, clear button, switch container and save menu item
 * to the presenter, which calls back into the show, hide and animate methods here. Injection must
 * finish before anything touches the presenter, so onCreate injects right after the layout is set.
 * The switch listeners are detached around every programmatic change, so only changes made by the
 * user reach the presenter.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.pro.view

import velrato.android.virtuagym.presentation.navigation.Navigator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import velrato.android.common.data.Language
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.showBottomSheetFragment
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.coach.client.pro.presenter.ClubMemberProDetailPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.activity_coach_client_pro.*

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

@SuppressLint("RestrictedApi")
class ClubMemberProDetailActivity : FitnessBaseActivity(), ClubMemberProDetailPresenter.View {

    @Inject
    lateinit var dialogFactory: DialogFactory
    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var presenter: ClubMemberProDetailPresenter
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Null until showLoading runs; it is kept only so that hideLoading can dismiss it, and each
     * showLoading replaces the reference with a new dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_client_pro)
        // The lateinit fields are first used after this call, and reading any of them before
        // injection would throw.
        Injector.get(this).injectClubMemberProDetailActivity(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.title = getString(R.string.pro_account)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // Both date fields get the disabled text colour as their background tint.
        ViewCompat.setBackgroundTintList(start_date, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.fg_text_disabled)))
        start_date.setOnClickListener {
            presenter.onStartDateSelectClicked()
        }
        // The picker also opens when the field gains focus, not only on click, so reaching the
        // field by focus alone still opens the calendar.
        start_date.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.onStartDateSelectClicked()
            }
        }

        ViewCompat.setBackgroundTintList(end_date, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.fg_text_disabled)))
        end_date.setOnClickListener {
            presenter.onEndDateSelectClicked()
        }
        end_date.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.onEndDateSelectClicked()
            }
        }

        clear_button.setColorFilter(ContextCompat.getColor(this, R.color.fg_text_disabled), PorterDuff.Mode.SRC_ATOP)
        clear_button.setOnClickListener {
            presenter.onEndDateClearClicked()
        }

        // Initialisation runs last, after the toolbar, listeners and tints are set, so the
        // presenter's first calls back into the view find them ready.
        presenter.initialize(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated into the toolbar directly rather than into the passed menu, and
        // taps on the save item reach onOptionsItemSelected.
        toolbar.inflateMenu(R.menu.menu_save)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            presenter.onSaveClicked()
        }
        // This returns false for every item, the save item included.
        return false
    }

    override fun onPause() {
        super.onPause()
        // Clearing the presenter's subscriptions on pause drops any work still in progress once
        // the screen leaves the foreground, and nothing here restarts it on resume.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, so coming back to it counts as another view.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CLIENT_PRO_DETAIL)
    }

    /**
     * Gives 0 when the launching intent carries no member id.
     */
    override fun getLocalMemberId(): Long = intent.getLongExtra(EXTRA_LOCAL_MEMBER_ID, 0)

    override fun loadMemberImage(imageUrl: String) {
        imageLoader.load(imageUrl, ImageQualityPath.CLUB_MEMBER_THUMB_220_220)
                .into(image)
    }

    /**
     * The current selection is wrapped as a Timestamp for the calendar, and the chosen day is
     * turned back into a Calendar for the presenter; a null maxDate passes no upper bound.
     */
    override fun showStartDatePicker(selectedDate: Calendar, minDate: Timestamp, maxDate: Timestamp?) {
        MonthCalendarBottomSheetFragment.newInstanceFromSetup(MonthCalendarSetup(Timestamp(selectedDate), minDate, maxDate)) {
            presenter.onStartDateSelected(it.toCalendar())
        }.showBottomSheetFragment(screen_container)
    }

    /**
     * Unlike the start picker, only a lower bound is passed here.
     */
    override fun showEndDatePicker(selectedDate: Calendar, minDate: Timestamp) {
        MonthCalendarBottomSheetFragment.newInstanceFromSetup(MonthCalendarSetup(Timestamp(selectedDate), minDate)) {
            presenter.onEndDateSelected(it.toCalendar())
        }.showBottomSheetFragment(screen_container)
    }

    override fun showStartDate(date: Date?) {
        // Hint animation is off while the text is set, so the floating hint jumps to its new place
        // at once instead of animating. It is turned back on afterwards. Dates use the SHORT style
        // in the Language.default locale, and null clears the field.
        start_date_container.isHintAnimationEnabled = false
        if (date != null) {
            start_date.setText(DateFormat.getDateInstance(DateFormat.SHORT, Language.default).format(date))
        } else {
            start_date.text = null
        }
        start_date_container.isHintAnimationEnabled = true
    }

    override fun showEndDate(date: Date?) {
        // This works the same way as showStartDate, using the end date's own layout.
        end_date_layout.isHintAnimationEnabled = false
        if (date != null) {
            end_date.setText(DateFormat.getDateInstance(DateFormat.SHORT, Language.default).format(date))
        } else {
            end_date.text = null
        }
        end_date_layout.isHintAnimationEnabled = true
    }

    override fun checkProSwitch() {
        // Detach the listener so the programmatic change is not reported
        pro_switch.setOnCheckedChangeListener(null)
        pro_switch.isChecked = true
        // Reattaching also resets the container's click listener.
        setupProSwitchListeners()
    }

    override fun uncheckProSwitch() {
        // Detach the listener so the programmatic change is not reported
        pro_switch.setOnCheckedChangeListener(null)
        pro_switch.isChecked = false
        setupProSwitchListeners()
    }

    /**
     * Only alpha changes, so any scale left by an animation stays as it is.
     */
    override fun showProBadge() {
        pro_wreath.alpha = 1f
        pro_label.alpha = 1f
        stars.alpha = 1f
    }

    override fun hideProBadge() {
        pro_wreath.alpha = 0f
        pro_label.alpha = 0f
        stars.alpha = 0f
    }

    /**
     * The wreath fades in and grows from 0.8 over 200 ms. The label starts only after a 200 ms
     * delay and pops from zero scale with an overshoot, so it settles about 400 ms after the call.
     */
    override fun animateProBadgeIn() {
        pro_label.alpha = 0f
        pro_label.scaleX = 0f
        pro_label.scaleY = 0f
        pro_label.animate()
                .alpha(1f)
                .scaleY(1f)
                .scaleX(1f)
                .setStartDelay(200L)
                .setInterpolator(OvershootInterpolator(3f))
                .setDuration(200L)
                .start()

        pro_wreath.alpha = 0f
        pro_wreath.scaleX = 0.8f
        pro_wreath.scaleY = 0.8f
        pro_wreath.animate()
                .alpha(1f)
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(200L)
                .start()

        stars.alpha = 0f
        stars.animate()
                .alpha(1f)
                .setDuration(200L)
                .start()
    }

    /**
     * The label's animator keeps the start delay and interpolator set in animateProBadgeIn. That
     * is why both are reset here to 0 and linear, so the badge fades out at once and without
     * overshoot.
     */
    override fun animateProBadgeOut() {
        pro_wreath.animate()
                .alpha(0f)
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(200L)
                .start()

        stars.animate()
                .alpha(0f)
                .setDuration(200L)
                .start()

        pro_label.animate()
                .alpha(0f)
                .scaleY(0f)
                .scaleX(0f)
                .setStartDelay(0L)
                .setInterpolator(LinearInterpolator())
                .setDuration(200L)
                .start()
    }

    /**
     * The fields become clickable before they fade from 0 to 1 over 200 ms.
     */
    override fun showDateFields() {
        start_date.isClickable = true
        end_date.isClickable = true

        start_date_container.alpha = 0f
        start_date_container.animate()
                .alpha(1f)
                .setDuration(200L)
                .start()

        end_date_container.alpha = 0f
        end_date_container.animate()
                .alpha(1f)
                .setDuration(200L)
                .start()
    }

    /**
     * This reaches the same end state as showDateFields without animating, for when the fields
     * should be visible from the start.
     */
    override fun showDateFieldsInstantly() {
        start_date.isClickable = true
        end_date.isClickable = true
        start_date_container.alpha = 1f
        end_date_container.alpha = 1f
    }

    /**
     * Clicks stop at once, while the containers fade out over 200 ms. They stay laid out because
     * only alpha changes.
     */
    override fun hideDateFields() {
        start_date.isClickable = false
        end_date.isClickable = false

        start_date_container.alpha = 1f
        start_date_container.animate()
                .alpha(0f)
                .setDuration(200L)
                .start()

        end_date_container.alpha = 1f
        end_date_container.animate()
                .alpha(0f)
                .setDuration(200L)
                .start()
    }

    /**
     * This reaches the same end state as hideDateFields without animating.
     */
    override fun disableDateFields() {
        start_date.isClickable = false
        end_date.isClickable = false
        start_date_container.alpha = 0f
        end_date_container.alpha = 0f
    }

    override fun showClearButton() {
        clear_button.visibility = View.VISIBLE
    }

    override fun hideClearButton() {
        // GONE also removes the button's space from the layout.
        clear_button.visibility = View.GONE
    }

    override fun showLoading() {
        // The dialog cannot be cancelled, so the user waits until the presenter calls hideLoading.
        // Its progress colour follows the injected accent colour.
        loadingDialog = LoadingDialog(this, R.string.club_member_pro_loading).apply {
            progressColor = accentColor.get()
            setCancelable(false)
            show()
        }
    }

    override fun hideLoading() {
        // Nothing happens when showLoading was never called.
        loadingDialog?.dismiss()
    }

    override fun showSaveError() {
        dialogFactory.createMessageDialogFromResource(R.string.general_save_error).show()
    }

    override fun close() = finish()

    /**
     * Tapping the container asks the presenter to reverse the current state. Any checked change of
     * the switch itself reports the new value. Both listeners are set together so that the check
     * and uncheck methods can restore them in one call.
     */
    fun setupProSwitchListeners() {
        pro_switch_container.setOnClickListener {
            presenter.onReverseCheckedStateClicked()
        }
        pro_switch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onProSwitchAnimationCompleted(isChecked)
        }
    }

    companion object {
        /**
         * The intent extra key that getLocalMemberId reads the member id from.
         */
        const val EXTRA_LOCAL_MEMBER_ID = "extra_local_member_id"
    }
}
