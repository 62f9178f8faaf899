/*
 * Dagger factory that hands out the Lifecycle of the activity held by an ActivityModule, read from
 * the module on every get() call.
 */
package velrato.android.common.injection.module

import androidx.lifecycle.Lifecycle
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class ActivityModule_ProvidesLifecycleFactory(
    val module: ActivityModule,
) : Factory<Lifecycle> {
    override fun `get`(): Lifecycle = module.activity.lifecycle
}
