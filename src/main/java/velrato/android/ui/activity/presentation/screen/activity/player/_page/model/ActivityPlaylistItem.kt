/*
 * Base playlist entry holding its activity and an overridable, mutable selected flag.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo

open class ActivityPlaylistItem(val activityInfo: ActivityInfo) {
    open var selected = false
}
