/*
 * Invoked on a builder, it turns on the cardio-with-distance flag and returns the builder itself;
 * earlier settings on the builder stay untouched, so this filter can be chained with others.
 */
package velrato.android.virtuagym.presentation.navigation

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserIntentBuilder

/**
 * Stateless singleton that limits the browser to cardio activities carrying a distance, for
 * distance-based challenges.
 */
internal object CardioDistanceChallengeBrowserFilter : (ActivityBrowserIntentBuilder) -> ActivityBrowserIntentBuilder {
    override fun invoke(builder: ActivityBrowserIntentBuilder): ActivityBrowserIntentBuilder {
        return builder.apply {
            showOnlyOfTypeCardioWithDistance = true
        }
    }
}
