/*
 * Holds state for the address part of the add-client form: the view, the club locale, and lists of
 * supported country names and locales.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo

import velrato.android.common.presentation.resource.ResourceRetriever

import java.util.Locale

import javax.inject.Inject

class ClientAddressPresenter @Inject constructor() {
    lateinit var view: View
    @Inject lateinit var resourceRetriever: ResourceRetriever

    /**
     * Nullable and null at first, unlike the lateinit lists, which throw
     * UninitializedPropertyAccessException if read before they are assigned.
     */
    var clubLocale: Locale? = null

    lateinit var supportedCountryNames: List<String>
    lateinit var supportedCountryLocales: MutableList<Locale>
    lateinit var supportedCountryLocalesList: List<Locale>

    /**
     * AddClientPresenter prefills street name, zipcode and city through this interface. When
     * saving, it reads those three plus the street extra and the selected country code.
     */
    interface View {
        fun getStreetExtra(): String
        fun setStreetName(streetName: String)
        fun getStreetName(): String
        fun getCity(): String
        fun setCity(city: String)
        fun getZipcode(): String
        fun setZipcode(zipCode: String)
        fun getSelectedCountryIndex(): Int
        fun setSelectedCountryIndex(selectedCountryIndex: Int)
        fun getSelectedCountryCode(): String
        fun setCountries(countries: List<String>)
    }
}
