/*
 * Declares the Dagger component, bound to the view scope, that injects the habit dialogs and
 * widgets listed below. HabitCompletedDialog gets it in onViewCreated from CommonInjector's
 * component factory by passing its root view. It then casts the result to this interface and calls
 * injectHabitCompletedDialog on itself.
 */
package velrato.android.features.habits.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ViewScope
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog
import velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView

@Component
@ViewScope
interface HabitViewComponent {

    fun injectHabitWeekWidgetView(target: HabitWeekWidgetView)

    fun injectHabitsWeekOverviewWidget(target: HabitsWeekOverviewWidget)

    fun injectHabitIntroductionDialog(target: HabitIntroductionDialog)

    fun injectHabitCompletedDialog(target: HabitCompletedDialog)

    fun injectHabitPlanOverviewWidget(target: HabitPlanOverviewWidget)
}
