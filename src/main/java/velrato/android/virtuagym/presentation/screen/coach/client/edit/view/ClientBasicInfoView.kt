/*
 * Declares the contract for a client basic-details form. A presenter reads and fills the entered
 * values through it, toggles error, progress and keyboard state, and asks it to show the date
 * picker or close. Extending Step lets the same view also act as a page of a stepstone stepper.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.view

import com.stepstone.stepper.Step

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.gender.Gender

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

interface ClientBasicInfoView : Step {

    val locale: Locale

    fun getCity(): String
    fun setFirstName(firstName: String)

    fun getStreet(): String
    fun setLastName(lastName: String)

    fun getEmail(): String
    fun setEmail(email: String)

    fun getPhone(): String
    fun setPhone(phoneNumber: String)

    /**
     * Nullable, so readers must cope with no birth date having been chosen yet, while the setter
     * only accepts a non-null Date.
     */
    fun getBirthDate(): Date?
    fun setBirthDate(birthday: Date)

    fun getGender(): Gender
    fun setGender(gender: Gender)

    fun setPostalCode(postalCode: String)

    fun setSelectedPosition(selectedTimezone: Int)
    fun getSelectedPosition(): Int

    fun setDisplayedFields(displayedFields: ArrayList<Gender>)

    fun clearErrors()
    fun setShowErrors(languageOptions: List<String>)

    fun showProgress()
    fun hideProgress()

    fun hideKeyboard()
    fun showKeyboard()

    fun finish()

    fun showEmailError()

    fun showDatePicker(birthdate: Date)

    fun showBirthday(birthday: Calendar, timeNow: Timestamp)
}
