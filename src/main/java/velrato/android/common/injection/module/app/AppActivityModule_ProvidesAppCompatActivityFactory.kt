/*
 * Dagger factory that hands out the module's activity typed as an AppCompatActivity.
 */
package velrato.android.common.injection.module.app

import androidx.appcompat.app.AppCompatActivity
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class AppActivityModule_ProvidesAppCompatActivityFactory(
    val module: AppActivityModule,
) : Factory<AppCompatActivity> {
    /**
     * Throws ClassCastException if the held activity is a FragmentActivity but not an
     * AppCompatActivity.
     */
    override fun `get`(): AppCompatActivity = module.activity as AppCompatActivity
}
