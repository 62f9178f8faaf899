/*
 * Dagger factory that hands out the fragment's own Lifecycle from an AppFragmentModule, read on
 * every get() call.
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
public class AppFragmentModule_ProvidesLifecycleFactory(
    val module: AppFragmentModule,
) : Factory<Lifecycle> {
    override fun `get`(): Lifecycle = module.fragment.lifecycle
}
