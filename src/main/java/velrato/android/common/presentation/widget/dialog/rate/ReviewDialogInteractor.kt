package velrato.android.common.presentation.widget.dialog.rate

import javax.inject.Inject

/**
 * The interactor the rate dialog's presenter is given; the presenter reads the rate prompt's state
 * from the preferences itself, so it has no members yet.
 */
class ReviewDialogInteractor @Inject constructor()
