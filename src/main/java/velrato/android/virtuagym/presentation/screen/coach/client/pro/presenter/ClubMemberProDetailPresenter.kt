/*
 * Drives the edit screen for a client's pro flag and pro period. initialize must run first: it
 * sets the view and loads the client by local member id, and every later handler uses that view.
 * As the user edits, the handlers keep isPro, startDate and endDate in the presenter, and nothing
 * reaches the client before save. onSaveClicked copies these values into the loaded client and
 * sends the update to the server. It then writes the client locally through the interactor's
 * mapper and closes the screen on success.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.pro.presenter

import kotlinx.coroutines.launch
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.coach.client.pro.model.CoachClientUpdateProInteractor
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import java.util.Calendar
import java.util.Date

/**
 * Edits a client's pro status and its start and (optional) end date, and saves them to the club
 * member on the server and then locally.
 */
class ClubMemberProDetailPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var coachClientRepository: CoachClientRepository
    @Inject lateinit var coachClientUpdateProInteractor: CoachClientUpdateProInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /**
     * Editing state. initialize fills it from the stored client and the handlers change it; only
     * onSaveClicked writes it back to the client.
     */
    var isPro = false
    var client: CoachClient? = null
    var startDate: Calendar? = null
    var endDate: Calendar? = null

    fun initialize(view: View) {
        this.view = view
        scope.launch {
            // If no client matches the id, the coroutine ends here: the view stays unfilled and
            // client keeps its old value, so save returns early while client is still null.
            val coachClient = coachClientRepository.findByLocalMemberId(view.getLocalMemberId()) ?: return@launch
            client = coachClient
            coachClient.pictureOrDefault()?.let { view.loadMemberImage(it) }
            isPro = coachClient.isPro
            startDate = coachClient.proStart?.toCalendar()
            endDate = coachClient.proEnd?.toCalendar()
            view.showStartDate(startDate?.time)
            view.showEndDate(endDate?.time)
            // Only the end date can be cleared, so the clear button appears only when an end date
            // exists.
            if (endDate != null) view.showClearButton() else view.hideClearButton()
            if (isPro) {
                view.checkProSwitch()
                view.showProBadge()
                // On first load the date fields appear without animation; the animated variants
                // are used only when the switch is toggled.
                view.showDateFieldsInstantly()
            } else {
                view.uncheckProSwitch()
                view.hideProBadge()
                // For a client who is not pro, the date fields are disabled here, not hidden.
                view.disableDateFields()
            }
        }
    }

    fun onStartDateSelectClicked() {
        // The picker opens on the current start date, or today if none is set. Timestamp(0) is the
        // minimum and the end date, if set, is the maximum, so a start picked here cannot fall
        // after the end.
        view.showStartDatePicker(startDate ?: Calendar.getInstance(), Timestamp(0), endDate?.let { Timestamp(it) })
    }

    fun onEndDateSelectClicked() {
        // The end date can be no earlier than the start date, or today when no start is set. For
        // example, a start on the 10th gives a minimum of the 10th, and the picker opens on the
        // current end or on that minimum.
        val minDate = startDate?.let { Timestamp(it) } ?: Timestamp.today()
        view.showEndDatePicker(endDate ?: minDate.toCalendar(), minDate)
    }

    fun onStartDateSelected(date: Calendar) {
        startDate = date
        view.showStartDate(date.time)
    }

    fun onEndDateSelected(date: Calendar) {
        endDate = date
        view.showEndDate(date.time)
        view.showClearButton()
    }

    fun onEndDateClearClicked() {
        endDate = null
        view.showEndDate(null)
        view.hideClearButton()
    }

    /**
     * The switch is flipped without its listener, so the new state is applied here.
     */
    fun onReverseCheckedStateClicked() {
        // For example, with isPro true the switch is unchecked and
        // onProSwitchAnimationCompleted(false) runs.
        if (isPro) view.uncheckProSwitch() else view.checkProSwitch()
        onProSwitchAnimationCompleted(!isPro)
    }

    fun onProSwitchAnimationCompleted(checked: Boolean) {
        // Turning pro off only hides the date fields. startDate and endDate are kept, so turning
        // pro back on shows the same dates.
        isPro = checked
        if (checked) {
            view.animateProBadgeIn()
            view.showDateFields()
        } else {
            view.animateProBadgeOut()
            view.hideDateFields()
        }
    }

    fun onSaveClicked() {
        // Nothing is saved until initialize has loaded a client.
        val coachClient = client ?: return
        coachClient.isPro = isPro
        // A pro client with no chosen start begins now; a client who is not pro gets no start.
        coachClient.proStart = if (isPro) Timestamp(startDate ?: Calendar.getInstance()) else null
        // Turning pro off stamps the end with the current time. While pro, a cleared end date is
        // saved as null.
        coachClient.proEnd = if (isPro) endDate?.let { Timestamp(it) } else Timestamp.now()
        coachClient.modified = Timestamp.now()
        view.showLoading()
        // The local update runs only after the server update succeeds, so a server failure goes
        // straight to the error branch without touching local storage.
        subscriptions.add(coachClientUpdateProInteractor.sendClubMemberUpdate(coachClient)
            .flatMap { coachClientUpdateProInteractor.coachClientDataMapper.updateCoachClient(coachClient) }
            .applySchedulers()
            .subscribe({
                // The event is tracked only on success, before the screen closes.
                analyticsInteractor.trackAction(AnalyticsEvent.ACTION_CLIENT_PRO_SET)
                view.hideLoading()
                view.close()
            }, {
                view.hideLoading()
                // On failure the screen stays open with the edits in place, so the user can save
                // again.
                view.showSaveError()
            }))
    }

    /**
     * Screen operations the presenter drives; getLocalMemberId supplies the id that initialize
     * looks up.
     */
    interface View {
        fun getLocalMemberId(): Long
        fun loadMemberImage(imageUrl: String)
        fun showStartDatePicker(selectedDate: Calendar, minDate: Timestamp, maxDate: Timestamp?)
        fun showEndDatePicker(selectedDate: Calendar, minDate: Timestamp)
        fun showStartDate(date: Date?)
        fun showEndDate(date: Date?)
        fun checkProSwitch()
        fun uncheckProSwitch()
        fun showProBadge()
        fun hideProBadge()
        fun animateProBadgeIn()
        fun animateProBadgeOut()
        fun showDateFields()
        fun showDateFieldsInstantly()
        fun hideDateFields()
        fun disableDateFields()
        fun showClearButton()
        fun hideClearButton()
        fun showLoading()
        fun hideLoading()
        fun showSaveError()
        fun close()
    }
}
