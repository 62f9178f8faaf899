/*
 * Dagger factory that supplies the PackageManager of the module's stored application context,
 * looked up again on each get() call.
 */
package velrato.android.common.injection.module

import android.content.pm.PackageManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class ApplicationModule_ProvidePackageManagerFactory(
    val module: ApplicationModule,
) : Factory<PackageManager> {
    override fun `get`(): PackageManager = module.context.packageManager
}
