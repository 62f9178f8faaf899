/*
 * A function object: invoking it sets the builder's cardio-only flag, leaves every other setting
 * as it was and returns that same builder, so it can be applied after other filters.
 */
package velrato.android.virtuagym.presentation.navigation

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserIntentBuilder

/**
 * Stateless singleton that marks the builder to list only cardio activities; returns the same
 * builder so calls can chain.
 */
internal object CardioChallengeBrowserFilter : (ActivityBrowserIntentBuilder) -> ActivityBrowserIntentBuilder {
    override fun invoke(builder: ActivityBrowserIntentBuilder): ActivityBrowserIntentBuilder {
        return builder.apply {
            showOnlyOfTypeCardio = true
        }
    }
}
