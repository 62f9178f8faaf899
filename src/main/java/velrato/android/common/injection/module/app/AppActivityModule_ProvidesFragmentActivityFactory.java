/*
 * Serves AppActivityModule's activity typed as FragmentActivity, for code that needs fragment
 * support. The assignment without a cast shows getActivity already returns a FragmentActivity or a
 * subtype.
 */
package velrato.android.common.injection.module.app;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The module's activity as a FragmentActivity binding.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppActivityModule_ProvidesFragmentActivityFactory implements Factory<FragmentActivity> {
    public final AppActivityModule module;

    public AppActivityModule_ProvidesFragmentActivityFactory(AppActivityModule module) {
        this.module = module;
    }

    @Override
    public final FragmentActivity get() {
        return providesFragmentActivity(module);
    }

    public static FragmentActivity providesFragmentActivity(AppActivityModule module) {
        // Each get reads getActivity again; this factory holds only the module.
        FragmentActivity instance = module.getActivity();
        // A null value ends injection with NullPointerException.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
