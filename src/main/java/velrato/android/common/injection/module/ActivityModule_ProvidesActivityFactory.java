/*
 * Supplies Dagger with the FragmentActivity stored in an ActivityModule, reading the module field
 * on each get().
 */
package velrato.android.common.injection.module;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityModule_ProvidesActivityFactory implements Factory<FragmentActivity> {
    public final ActivityModule module;

    public ActivityModule_ProvidesActivityFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public final FragmentActivity get() {
        FragmentActivity activity = this.module.activity;
        // Throws NullPointerException when the module's activity is null, so injected consumers
        // never receive null; otherwise the module's own instance is returned every time.
        Preconditions.checkNotNullFromProvides(activity);
        return activity;
    }
}
