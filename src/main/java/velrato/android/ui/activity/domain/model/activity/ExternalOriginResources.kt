/*
 * Maps an ExternalOrigin to the drawable and string resource ids that show where an activity came
 * from. Both lookups are stateless functions on the companion object. They return 0 for origins
 * they do not list, so callers must treat 0 as meaning no resource. The two tables do not cover
 * the same set of origins.
 */
package velrato.android.ui.activity.domain.model.activity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ExternalOriginResources {
    companion object Companion {
        /**
         * Both Onyx variants share one icon. FOD_VIDEO and any other unlisted origin fall through
         * to 0, which Android never uses as a valid resource id.
         */
        @DrawableRes
        fun getIconResource(origin: ExternalOrigin): Int {
            return when (origin) {
                ExternalOrigin.GOOGLE_FIT -> { R.drawable.ic_google_fit }
                ExternalOrigin.APPLE_HEALTH_KIT -> { R.drawable.apple_health_icon_noborder }
                ExternalOrigin.NEO_HEALTH_ONE -> { R.drawable.neo_health_one_thumb }
                ExternalOrigin.NEO_HEALTH_GO -> { R.drawable.neo_health_go_thumb }
                ExternalOrigin.NEO_HEALTH_PULSE -> { R.drawable.neo_health_pulse_thumb }
                ExternalOrigin.NEO_HEALTH_ONYX,
                ExternalOrigin.NEO_HEALTH_ONYX_SE -> { R.drawable.neo_health_onyx_thumb }

                else -> 0
            }
        }

        /**
         * Unlike the icon lookup, the two Onyx variants get separate names and FOD_VIDEO has a
         * name; every other origin yields 0.
         */
        @StringRes
        fun getNameResource(origin: ExternalOrigin): Int {
            return when (origin) {
                ExternalOrigin.GOOGLE_FIT -> { R.string.google_fit_name }
                ExternalOrigin.APPLE_HEALTH_KIT -> { R.string.apple_health_name }
                ExternalOrigin.NEO_HEALTH_ONE -> { R.string.neo_health_one_name }
                ExternalOrigin.NEO_HEALTH_GO -> { R.string.neo_health_go_name }
                ExternalOrigin.NEO_HEALTH_PULSE -> { R.string.neo_health_pulse_name }
                ExternalOrigin.NEO_HEALTH_ONYX -> { R.string.neo_health_onyx_name }
                ExternalOrigin.NEO_HEALTH_ONYX_SE -> { R.string.neo_health_onyx_se_name }
                ExternalOrigin.FOD_VIDEO -> { R.string.video_on_demand_title }

                else -> 0
            }
        }
    }

}
