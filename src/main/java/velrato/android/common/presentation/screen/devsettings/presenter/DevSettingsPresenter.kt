package velrato.android.common.presentation.screen.devsettings.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel
import velrato.android.common.presentation.screen.devsettings.view.DevSettingsView
import javax.inject.Inject

class DevSettingsPresenter @Inject constructor() {

    /**
     * Filled by field injection after construction, not by the constructor.
     */
    @Inject
    lateinit var model: DevSettingsModel

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Not injected, so it must be assigned before any access or lateinit throws.
     */
    lateinit var view: DevSettingsView

}
