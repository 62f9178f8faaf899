/*
 * Implements the habit activity injection interface with one method per screen: settings overview,
 * settings detail and history overview. Each method creates a new presenter of the matching type
 * and then throws, and none of them writes to the activity passed in. The component holds no
 * fields or shared state, and its Builder declares no members or build method.
 */
package velrato.android.features.habits.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.features.habits.presentation.screen.history.presenter.HabitsOverviewPresenter;
import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity;
import velrato.android.features.habits.presentation.screen.settings.detail.presenter.HabitSettingsDetailPresenter;
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity;
import velrato.android.features.habits.presentation.screen.settings.overview.presenter.HabitSettingsPresenter;
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity;

@DaggerGenerated
public final class DaggerHabitActivityComponent {
    public static final class HabitActivityComponentImpl implements HabitActivityComponent {
        @Override
        public final void injectHabitSettingsActivity(final HabitSettingsActivity habitSettingsActivity) {
            // A fresh presenter is constructed on every call, and nothing caches or reuses it.
            new HabitSettingsPresenter();
            throw null;
        }

        @Override
        public final void injectHabitSettingsDetailActivity(final HabitSettingsDetailActivity habitSettingsDetailActivity) {
            new HabitSettingsDetailPresenter();
            throw null;
        }

        @Override
        public final void injectHabitsOverviewActivity(final HabitsOverviewActivity habitsOverviewActivity) {
            new HabitsOverviewPresenter();
            throw null;
        }
    }

    public static final class Builder
    {
    }
}
