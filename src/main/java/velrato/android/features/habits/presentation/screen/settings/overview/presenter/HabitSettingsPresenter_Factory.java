/*
 * Dagger factory for HabitSettingsPresenter whose get() creates a new presenter on each call and
 * then throws, so it returns no value; it holds no providers or state.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HabitSettingsPresenter_Factory implements Factory {
    @Override
    public final Object get() {
        new HabitSettingsPresenter();
        throw null;
    }
}
