/*
 * Holds an Activity that is filled in by field injection after Dagger builds it. Reading it before
 * injection throws.
 */
package velrato.android.ui.activity.presentation.navigation

import android.app.Activity
import javax.inject.Inject

class NavigatorActivityUI @Inject constructor() {
    @Inject internal lateinit var activity: Activity
}
