/*
 * Settings-stream callback that passes the emitted activity level, which may be null, to the
 * presenter's view. The view must be attached before the stream emits.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter

import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettings

/**
 * Shows the activity level of the settings reloaded after the user changed it.
 */
class UpdateUserActivityLevelSubscription(val presenter: NeoHealthOnyxSettingsPresenter) : (NeoHealthOnyxSettings) -> Unit {
    override fun invoke(settings: NeoHealthOnyxSettings) {
        presenter.view.showActivityLevel(settings.activityLevel)
    }
}
