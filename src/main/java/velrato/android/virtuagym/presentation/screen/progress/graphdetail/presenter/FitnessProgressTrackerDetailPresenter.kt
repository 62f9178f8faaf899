/*
 * Presenter for a progress graph detail screen, with an injected navigator and both Onyx device
 * models. Its view contract has three states: empty, error or graph.
 */
package velrato.android.virtuagym.presentation.screen.progress.graphdetail.presenter

import velrato.android.common.presentation.base.Presenter
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

class FitnessProgressTrackerDetailPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var neoHealthOnyx: NeoHealthOnyx

    @Inject
    lateinit var neoHealthOnyxSe: NeoHealthOnyxSe

    /**
     * lateinit, so it must be assigned before it is read, or the read throws.
     */
    lateinit var view: View

    interface View {
        fun showEmpty()
        fun showError()
        fun showGraph()
    }
}
