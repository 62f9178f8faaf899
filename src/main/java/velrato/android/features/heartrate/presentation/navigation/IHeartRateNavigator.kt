/*
 * FitzoneWebPageActivity uses this navigation contract to open a zone by its string ID.
 */
package velrato.android.features.heartrate.presentation.navigation

interface IHeartRateNavigator {
    fun navigateToZone(zoneId: String)
}
