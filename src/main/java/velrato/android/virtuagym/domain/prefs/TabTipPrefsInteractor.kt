/*
 * Reads and writes one boolean preference per tip, keyed by the string the caller passes, with
 * true as the default.
 */
package velrato.android.virtuagym.domain.prefs

import velrato.android.common.VelratoAppBase
import javax.inject.Inject

/**
 * Whether a tab or screen tip is still shown: each tip shows until its card is dismissed, which
 * stores its preference as false.
 */
class TabTipPrefsInteractor @Inject constructor() {

    /**
     * A key that was never written reads as true.
     */
    fun isTabTipEnabled(key: String): Boolean = VelratoAppBase.prefs.getOrPutBoolean(key, true)

    fun setTabTipEnabled(key: String, enabled: Boolean) {
        VelratoAppBase.prefs.putBoolean(key, enabled)
    }

    /**
     * Same as setTabTipEnabled, for tips that are not on a tab.
     */
    fun setTipEnabled(key: String, enabled: Boolean) = setTabTipEnabled(key, enabled)

    fun isCoachPlanTabTipEnabled(): Boolean = isTabTipEnabled("coach.tab_tip_coach_plan_enabled")
}
