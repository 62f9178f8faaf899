/*
 * Narrows the ViewModule's host Activity to AppCompatActivity by reusing the Activity factory's
 * static method.
 */
package velrato.android.common.injection.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ViewModule_ProvidesAppCompatActivityFactory implements Factory<AppCompatActivity> {
    public final ViewModule module;

    public ViewModule_ProvidesAppCompatActivityFactory(ViewModule module) {
        this.module = module;
    }

    @Override
    public final AppCompatActivity get() {
        return providesAppCompatActivity(module);
    }

    public static AppCompatActivity providesAppCompatActivity(ViewModule module) {
        // The cast throws ClassCastException when the hosting activity is not an
        // AppCompatActivity, so this binding only serves views inside such activities.
        return (AppCompatActivity) ViewModule_ProvidesActivityFactory.providesActivity(module);
    }
}
