/*
 * A LinearLayout that draws a client address form and serves as the view for
 * ClientAddressPresenter. During construction it inflates its layout and gets injected. It also
 * limits each text field to 255 characters with emoji filtered out, and fills the presenter with
 * the locales whose country code is in supported_countries. The presenter keeps a sorted list of
 * distinct country names for the spinner and a matching sorted locale list, so one spinner
 * position indexes both. Setters write field text with hint animation off, and getters read the
 * fields and the spinner position back.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_coach_client_address_form.view.*
import java.util.Locale
import javax.inject.Inject

class CoachClientAddressForm(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), ClientAddressPresenter.View {

    @Inject
    lateinit var presenter: ClientAddressPresenter

    init {
        View.inflate(context, R.layout.widget_coach_client_address_form, this)

        // This must run before any use of presenter below, because the lateinit field is only
        // assigned by injection.
        Injector.viewComponent(this).injectCoachClientAddressForm(this)

        street_name.setFilters(arrayOf(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(255)))
        street_extra.setFilters(arrayOf(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(255)))
        zipcode.setFilters(arrayOf(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(255)))
        city.setFilters(arrayOf(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(255)))

        // This is set before the country setup, so the presenter.view calls further down reach
        // this form.
        presenter.view = this

        val supportedCountries = presenter.resourceRetriever.getStringArray(R.array.supported_countries)
        val allLocales = Locale.getAvailableLocales()
        val primaryClubCountryCode = VelratoAppBase.prefs.sharedPreferences.getString("primary_club.country_code", null)
        presenter.supportedCountryLocales = arrayListOf()
        // A locale can match both checks. When several locales carry the club's country code, the
        // last one in iteration order becomes clubLocale, even when that country is not supported.
        for (locale in allLocales) {
            if (locale.country in supportedCountries) {
                presenter.supportedCountryLocales.add(locale)
            }
            if (locale.country == primaryClubCountryCode) {
                presenter.clubLocale = locale
            }
        }

        // Both lists are keyed and sorted on displayCountry, so index i names the same country in
        // each. For example, en_US and es_US both show "United States" and collapse to one name
        // and to the first of those locales.
        presenter.supportedCountryNames = presenter.supportedCountryLocales.map { it.displayCountry }.distinct().sorted()
        presenter.supportedCountryLocalesList = presenter.supportedCountryLocales.distinctBy { it.displayCountry }.sortedBy { it.displayCountry }

        presenter.view.setCountries(presenter.supportedCountryNames)
        // Null if no available locale matched the stored primary club country code, including
        // when that preference is absent; no default country is selected then.
        val clubCountryName = presenter.clubLocale?.displayCountry
        // indexOf gets -1 when find returns null, since no name equals null. With names [Belgium,
        // Germany, Netherlands] and the club country Germany, the index is 1.
        val defaultCountryIndex = presenter.supportedCountryNames.indexOf(presenter.supportedCountryNames.find { it == clubCountryName })
        if (defaultCountryIndex != -1) {
            presenter.view.setSelectedCountryIndex(defaultCountryIndex)
        }
    }

    override fun getSelectedCountryCode(): String {
        // The spinner position maps onto supportedCountryLocalesList because the adapter was built
        // from the aligned name list.
        val selectedCountry = presenter.supportedCountryLocalesList[presenter.view.getSelectedCountryIndex()]
        return selectedCountry.country
    }

    override fun setCity(cityName: String) {
        // With animation off, the floating hint moves to its raised place at once for the set
        // text, and it is switched back on for later user typing.
        city_layout.isHintAnimationEnabled = false
        city.setText(cityName)
        city_layout.isHintAnimationEnabled = true
    }

    override fun setCountries(countryList: List<String>) {
        val countryAdapter = ArrayAdapter<String>(context!!, android.R.layout.simple_spinner_item, countryList)
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countries.adapter = countryAdapter
    }

    fun setCountry(countryCode: String) {
        // Both codes are lowercased with Locale.ENGLISH, so the match does not depend on the
        // device locale. For example, "de" matches a locale whose country is "DE".
        val requestedCountry = presenter.supportedCountryLocalesList.find {
            it.country.lowercase(Locale.ENGLISH) == countryCode.lowercase(Locale.ENGLISH)
        }
        // If there is no match, the index is -1 and the current spinner selection stays as it is.
        val defaultCountryIndex = presenter.supportedCountryLocalesList.indexOf(requestedCountry)
        if (defaultCountryIndex != -1) {
            presenter.view.setSelectedCountryIndex(defaultCountryIndex)
        }
    }

    fun setStreetExtra(streetExtra: String) {
        street_extra_layout.isHintAnimationEnabled = false
        street_extra.setText(streetExtra)
        street_extra_layout.isHintAnimationEnabled = true
    }

    override fun setStreetName(streetName: String) {
        street_name_layout.isHintAnimationEnabled = false
        street_name.setText(streetName)
        street_name_layout.isHintAnimationEnabled = true
    }

    override fun setZipcode(zip: String) {
        zipcode_layout.isHintAnimationEnabled = false
        zipcode.setText(zip)
        zipcode_layout.isHintAnimationEnabled = true
    }

    override fun getCity(): String = city.text.toString()

    override fun getSelectedCountryIndex(): Int = countries.selectedItemPosition

    override fun getStreetExtra(): String = street_extra.text.toString()

    override fun getStreetName(): String = street_name.text.toString()

    override fun getZipcode(): String = zipcode.text.toString()

    override fun setSelectedCountryIndex(countryIndex: Int) {
        countries.setSelection(countryIndex)
    }

}
