/*
 * Provides the Activity hosting the ViewModule's view; each get repeats the context walk in
 * ViewModule.getActivity.
 */
package velrato.android.common.injection.module;

import android.app.Activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ViewModule_ProvidesActivityFactory implements Factory<Activity> {
    public final ViewModule module;

    public ViewModule_ProvidesActivityFactory(ViewModule module) {
        this.module = module;
    }

    @Override
    public final Activity get() {
        return providesActivity(module);
    }

    public static Activity providesActivity(ViewModule module) {
        // A view outside any Activity fails here with IllegalStateException before the null check
        // is reached.
        Activity activity = module.getActivity();
        Preconditions.checkNotNullFromProvides(activity);
        return activity;
    }
}
