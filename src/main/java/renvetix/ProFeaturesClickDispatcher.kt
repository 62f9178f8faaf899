package renvetix

import android.view.View
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity

/**
 * Click listener for the pro features screen; [caseIndex] 0 closes the screen, any other index
 * shows the pricing.
 */
class ProFeaturesClickDispatcher(val activity: ProFeaturesActivity, val caseIndex: Int) : View.OnClickListener {
    /**
     * Any caseIndex other than 0 opens pricing, including negative values.
     */
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> activity.presenter.view.finish()
            else -> activity.presenter.view.openProPricing()
        }
    }
}
