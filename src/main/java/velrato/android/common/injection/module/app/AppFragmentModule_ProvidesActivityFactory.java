/*
 * Provides the FragmentActivity behind AppFragmentModule for fragment-level injection, asking the
 * module again on every get.
 */
package velrato.android.common.injection.module.app;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The activity the module's fragment is attached to.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppFragmentModule_ProvidesActivityFactory implements Factory<FragmentActivity> {
    public final AppFragmentModule module;

    public AppFragmentModule_ProvidesActivityFactory(AppFragmentModule module) {
        this.module = module;
    }

    @Override
    public final FragmentActivity get() {
        // Delegates to the static method, which component code can also call directly without this
        // object.
        return providesActivity(module);
    }

    public static FragmentActivity providesActivity(AppFragmentModule module) {
        FragmentActivity instance = module.getActivity();
        // Turns a null activity into an immediate NullPointerException, so fragment-level classes
        // never receive null.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
