/*
 * Holds a list of activity definition ids and, when invoked, writes that list into the builder's
 * own activityDefinitionIds, replacing any list set there before, then returns the same builder.
 * An empty list is written like any other.
 */
package velrato.android.virtuagym.presentation.navigation

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserIntentBuilder

/**
 * Restricts the browser to the given activity definitions; the list is assigned to the builder as
 * is, not copied.
 */
internal class ChallengeActivitiesBrowserFilter(
    val activityDefinitionIds: List<Int>
) : (ActivityBrowserIntentBuilder) -> ActivityBrowserIntentBuilder {
    override fun invoke(builder: ActivityBrowserIntentBuilder): ActivityBrowserIntentBuilder {
        return builder.apply {
            // The label is needed because the builder has a property of the same name, which would
            // otherwise shadow this one.
            this.activityDefinitionIds = this@ChallengeActivitiesBrowserFilter.activityDefinitionIds
        }
    }
}
