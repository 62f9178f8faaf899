/*
 * Dagger factory that hands out the Lifecycle of the activity held by an AppActivityModule, read
 * on each get() call.
 */
package velrato.android.common.injection.module.app

import androidx.lifecycle.Lifecycle
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class AppActivityModule_ProvidesLifecycleFactory(
    val module: AppActivityModule,
) : Factory<Lifecycle> {
    override fun `get`(): Lifecycle = module.activity.lifecycle
}
