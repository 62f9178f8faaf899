/*
 * Declaration order sets the ordinals: OPEN_FOOD_APP is 0 and ADD_WIFI_SSID is 1.
 */
package velrato.android.virtuagym.presentation.navigation

/**
 * The deep links that the home screen handles once it is shown.
 */
enum class DeeplinkType {
    OPEN_FOOD_APP,
    ADD_WIFI_SSID
}
