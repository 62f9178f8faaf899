/*
 * Gives the client birth-date picker its starting date and, through the companion, a sorted list
 * of language names. view is lateinit and must be assigned before setInitialDate runs.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.basicinfo

import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.ClientBasicInfoView
import java.util.Calendar
import javax.inject.Inject

class AddClientBasicInfoPresenter @Inject constructor() {

    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails
    lateinit var view: ClientBasicInfoView

    var firstDisplay = true

    /**
     * It starts from the current time, so the 1980 fallback keeps today's time-of-day fields. A
     * known birth date replaces the whole instant, and the picker also gets a fresh current
     * timestamp.
     */
    fun setInitialDate() {
        val initialDate: Calendar = Timestamp.Factory.now().toCalendar()
        val birthDate = view.getBirthDate()
        if (birthDate != null) {
            initialDate.time = birthDate
        } else {
            // Without a known birth date, start the picker at 1 January 1980
            initialDate.set(1980, Calendar.JANUARY, 1)
        }
        view.showBirthday(initialDate, Timestamp.Factory.now())
    }

    companion object {
        /**
         * Several locales can share a language, such as two English regional locales, so distinct
         * removes repeated display names before the alphabetical sort.
         */
        fun getLanguageNames(): List<String> {
            return Language.supportedLocales.value
                .map { it.displayLanguage }
                .distinct()
                .sorted()
        }
    }
}
