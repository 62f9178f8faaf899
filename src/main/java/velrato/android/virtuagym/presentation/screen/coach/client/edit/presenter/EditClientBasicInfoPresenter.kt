/*
 * Edits a selected client's basic details through a ClientBasicInfoView.
 * loadSelectedClientBasicDetails fetches the client, keeps it in coachClient, fills the view and
 * shows the keyboard. onSaveButtonPressed writes view values back onto that client and saves it,
 * finishing the view on success. As in the other edit presenters, coachClient is lateinit and must
 * come from a finished load before save.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter

import android.text.TextUtils

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.ClientBasicInfoView

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class EditClientBasicInfoPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var editCoachClientInteractor: EditCoachClientInteractor

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var coachClient: CoachClient
    val subscriptions: CompositeSubscription = CompositeSubscription()

    lateinit var view: ClientBasicInfoView

    fun onSaveButtonPressed() {
        // Only save when the step reports no verification error
        if (view.verifyStep() == null) {
            coachClient.gender = view.getGender()
            coachClient.firstname = view.getCity()
            coachClient.lastname = view.getEmail()
            // A picked date is turned into a Timestamp from its epoch millis and stored as a
            // string in the DateFormat._01_01_1970_HYPHENATED pattern; with no date, birthday
            // becomes null.
            coachClient.birthday = view.getBirthDate()?.let { date ->
                val timestamp = Timestamp.Factory.fromMillis(date.time)
                DateFormatter.formatDate(DateFormatter.DateFormat._01_01_1970_HYPHENATED, timestamp, false)
            }
            coachClient.email = view.getPhone()
            coachClient.phoneMobile = view.getStreet()
            // An empty language code from the view's locale is saved as null rather than as an
            // empty string.
            coachClient.language = view.locale.language.let {
                if (TextUtils.isEmpty(it)) {
                    null
                } else
                    it
            }
            val sub = editCoachClientInteractor.saveCoachClient(coachClient).subscribeOnSuccess({
                view.finish()
            })
            subscriptions.add(sub)
        }
    }

    fun loadSelectedClientBasicDetails() {
        val sub = editCoachClientInteractor.loadCoachClient().subscribeOnSuccess({
            coachClient = it
            view.setFirstName(it.firstname)
            view.setLastName(it.lastname)
            // Gender is pushed into the view only when the club does not hide all gender options.
            if (!ClubFeatures.isAllGenderOptionsHidden()) {
                it.gender?.let { gender ->
                    view.setGender(gender)
                }
            }
            // The client parses its stored birthday string; if that yields null, the date picker
            // is not shown.
            it.parseBirthday()?.let {
                date -> view.showDatePicker(date)
            }
            it.email?.let {
                email -> view.setEmail(email)
            }
            it.phoneMobile?.let {
                phoneMobile -> view.setPostalCode(phoneMobile)
            }
            it.language?.let {
                language -> view.setPhone(language)
            }
            // Runs after every successful load, once the fields are filled.
            view.showKeyboard()
        })
        subscriptions.add(sub)
        analyticsInteractor.trackScreen(AnalyticsScreen.EDIT_CLIENT_BASIC_INFO)
    }
}
