package velrato.android.features.habits.presentation.screen.settings.detail.model

import javax.inject.Inject

/**
 * The habit settings detail screen's interactor; the screen saves through the habit factory and
 * database operations, so it adds nothing yet.
 */
class HabitSettingsDetailInteractor @Inject constructor()
