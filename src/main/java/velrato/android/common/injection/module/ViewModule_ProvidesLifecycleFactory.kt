/*
 * Finds the Lifecycle for a view-level module by climbing the module's Context chain until it
 * reaches a LifecycleOwner. The companion providesLifecycle holds this logic and throws if the
 * chain ends first.
 */
package velrato.android.common.injection.module

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class ViewModule_ProvidesLifecycleFactory : Factory<Lifecycle> {
    override fun `get`(): Lifecycle {
        throw NullPointerException()
    }

    public companion object {
        // Walks up the wrapped contexts until one of them is a LifecycleOwner.
        @JvmStatic
        public fun providesLifecycle(module: ViewModule): Lifecycle {
            var context: Context? = module.context
            // The loop stops once context is null or is not a ContextWrapper. For example, a
            // ContextThemeWrapper around an AppCompatActivity fails the owner check, so the loop
            // moves to its baseContext, the activity, whose lifecycle is returned.
            while (context is ContextWrapper) {
                if (context is LifecycleOwner) {
                    return context.lifecycle
                }
                context = context.baseContext
            }
            throw Exception("View is not part of an LifecycleOwner")
        }
    }
}
