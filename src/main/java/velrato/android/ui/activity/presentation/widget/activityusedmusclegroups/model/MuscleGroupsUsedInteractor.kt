package velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.model

import javax.inject.Inject

/**
 * Built by the view component when the used-muscle-groups widget is injected; it holds no state.
 */
class MuscleGroupsUsedInteractor @Inject constructor()
