/*
 * Settings-stream callback that passes the whole emitted settings object to the view's birthday
 * display. The presenter's view must be attached before the stream emits.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter

import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettings

/**
 * Shows the birthdate of the settings reloaded after the user changed it.
 */
class UpdateUserBirthdaySubscription(val presenter: NeoHealthOnyxSettingsPresenter) : (NeoHealthOnyxSettings) -> Unit {
    override fun invoke(settings: NeoHealthOnyxSettings) {
        presenter.view.showBirthday(settings)
    }
}
