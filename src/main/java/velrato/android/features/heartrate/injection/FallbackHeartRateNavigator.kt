/*
 * Heart rate navigator whose only effect is a log message naming the missing application binding.
 */
package velrato.android.features.heartrate.injection

import velrato.android.features.heartrate.presentation.navigation.IHeartRateNavigator
import velrato.android.logging.Logger

/**
 * Fallback navigator: it only logs, so navigateToZone does nothing until the application supplies
 * its own binding.
 */
class FallbackHeartRateNavigator : IHeartRateNavigator {
    /**
     * zoneId is ignored; every call logs the same message and returns.
     */
    override fun navigateToZone(zoneId: String) {
        Logger.log("No provides method in application's module for: IHeartRateNavigator")
    }
}
