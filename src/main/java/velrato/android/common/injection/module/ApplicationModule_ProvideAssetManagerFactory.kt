/*
 * Dagger factory that supplies the AssetManager of the module's stored application context, looked
 * up again on each get() call.
 */
package velrato.android.common.injection.module

import android.content.res.AssetManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class ApplicationModule_ProvideAssetManagerFactory(
    val module: ApplicationModule,
) : Factory<AssetManager> {
    override fun `get`(): AssetManager = module.context.assets
}
