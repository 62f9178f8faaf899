/*
 * Presents a browsable activity as a list item whose description shows its primary-muscles text
 * and whose identity comes from activityId.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.model

import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem

class ActivityBrowserItem(
    val activityId: Long,
    name: String?,
    label: String?,
    val primaryMusclesText: String,
    description: String?,
    hasIntervals: Boolean
) : ActivityListItem(activityId, name, label, null, description, hasIntervals, null, null, false) {

    /**
     * The displayed description is always primaryMusclesText, not the description passed to the constructor.
     */
    override val description: String?
        get() {
            return primaryMusclesText
        }

    override fun equals(other: Any?): Boolean {
        // Name, label and muscles text play no part, so two items with one activityId are equal.
        return (other is ActivityBrowserItem) && other.activityId == this.activityId
    }
}
