/*
 * Presenter whose only member is the injected navigator, which the card view calls directly; its
 * View interface declares no methods.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.presenter

import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

class ActivityLibraryCardPresenter @Inject constructor() : Presenter() {
    @Inject lateinit var navigator: Navigator


    interface View
}
