/*
 * Dagger factory that hands out the fragment's own Lifecycle from a FragmentModule, read on every
 * get() call.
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
public class FragmentModule_ProvidesLifecycleFactory(
    val module: FragmentModule,
) : Factory<Lifecycle> {
    override fun `get`(): Lifecycle = module.fragment.lifecycle
}
