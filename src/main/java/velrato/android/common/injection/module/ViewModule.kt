/*
 * Module keyed to a single View; context is read once at construction, activity on each access.
 */
package velrato.android.common.injection.module

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import dagger.Module

/**
 * Gives the view's context and the activity that hosts it to the view's component.
 */
@Module
class ViewModule(view: View) {

    @JvmField
    val context: Context = view.context

    val activity: Activity
        get() {
            // Walks baseContext through the ContextWrapper chain: a theme wrapper around an
            // activity yields the activity on the second pass, and reaching a context that is not
            // a wrapper throws.
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is Activity) {
                    return current
                }
                current = current.baseContext
            }
            throw IllegalStateException("View is not part of an Activity")
        }
}
