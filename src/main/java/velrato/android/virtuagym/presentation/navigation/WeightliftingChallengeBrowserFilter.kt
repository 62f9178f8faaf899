/*
 * Invoking it sets the strength-with-weights flag on the builder and returns that same builder,
 * leaving any other flag already set on it as it was.
 */
package velrato.android.virtuagym.presentation.navigation

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserIntentBuilder

/**
 * Stateless singleton that limits the browser to strength activities done with weights.
 */
internal object WeightliftingChallengeBrowserFilter : (ActivityBrowserIntentBuilder) -> ActivityBrowserIntentBuilder {
    override fun invoke(builder: ActivityBrowserIntentBuilder): ActivityBrowserIntentBuilder {
        return builder.apply {
            showOnlyOfTypeStrengthWithWeights = true
        }
    }
}
