/*
 * Wraps a Goal with a mutable flag marking the first intake entry.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.goal.model

import velrato.android.common.domain.model.goal.Goal

class GoalIntakeItem(val goal: Goal, var first: Boolean)
