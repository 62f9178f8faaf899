/*
 * Implements the habit view injection interface with one method per dialog or widget: completion
 * dialog, introduction dialog, plan overview widget, week widget view and week overview widget.
 * Four methods throw straight away without touching their argument. The component holds no fields,
 * and its Builder declares no members.
 */
package velrato.android.features.habits.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog;
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog;
import velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.presenter.HabitsWeekOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget;
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView;

@DaggerGenerated
public final class DaggerHabitViewComponent {

    public static final class HabitViewComponentImpl implements HabitViewComponent {

        @Override
        public final void injectHabitCompletedDialog(final HabitCompletedDialog habitCompletedDialog) {
            throw null;
        }

        @Override
        public final void injectHabitIntroductionDialog(final HabitIntroductionDialog habitIntroductionDialog) {
            throw null;
        }

        @Override
        public final void injectHabitPlanOverviewWidget(final HabitPlanOverviewWidget habitPlanOverviewWidget) {
            throw null;
        }

        @Override
        public final void injectHabitWeekWidgetView(final HabitWeekWidgetView habitWeekWidgetView) {
            throw null;
        }

        @Override
        public final void injectHabitsWeekOverviewWidget(final HabitsWeekOverviewWidget habitsWeekOverviewWidget) {
            // Only this method builds a presenter and calls the view module's lifecycle factory
            // before throwing, and the widget argument is never read.
            new HabitsWeekOverviewWidgetPresenter();
            ViewModule_ProvidesLifecycleFactory.providesLifecycle(null);
            throw null;
        }
    }

    public static final class Builder
    {
    }
}
