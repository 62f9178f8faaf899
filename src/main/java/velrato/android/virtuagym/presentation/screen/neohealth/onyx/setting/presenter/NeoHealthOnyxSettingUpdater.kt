/*
 * Applies one user setting chosen by updateKind when an Rx stream emits a value, then refreshes
 * the settings. The emitted value is cast to the type for that kind and written to the presenter's
 * model. Then a new settings load starts. Its subscription is added to the presenter's
 * subscriptions, with a subscriber that matches the setting kind.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Height
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.extensions.subscribeWith
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel

import java.util.Calendar

import rx.functions.Action1

/**
 * updateKind must agree with the emitted value's type, since each branch casts without checking
 * and a mismatch throws ClassCastException.
 */
class NeoHealthOnyxSettingUpdater(
    val presenter: NeoHealthOnyxSettingsPresenter,
    val updateKind: Int
) : Action1<Any?> {

    override fun call(o: Any?) {
        when (updateKind) {
            0 -> {
                // A non-nullable cast, so a null emission throws here, before the model is
                // touched.
                val height: Height = o as Height
                presenter.model.userDetails.setHeight(height)

                presenter.subscriptions.add(
                    presenter.model.loadSettings()
                        .subscribeWith(UpdateUserHeightSubscription(presenter))
                )
                return
            }
            1 -> {
                val gender: Gender = o as Gender
                presenter.model.userDetails.setGender(gender)

                presenter.subscriptions.add(
                    presenter.model.loadSettings()
                        .subscribeWith(UpdateUserGenderSubscription(presenter))
                )
                return
            }
            2 -> {
                // Unlike the other branches this cast is nullable, so null skips the preference
                // write but still reloads the settings.
                val neoHealthOnyxActivityLevel: NeoHealthOnyxActivityLevel? =
                    o as NeoHealthOnyxActivityLevel?
                // Fails when the device has not been set on the model yet
                presenter.model.neoHealthOnyx
                neoHealthOnyxActivityLevel?.let {
                    // Stores the chosen level's id under the daily-target preference key instead
                    // of in userDetails.
                    VelratoAppBase.prefs.putInt(
                        neoHealthOnyxActivityLevel.id,
                        "device.neo_health_onyx.daily_target"
                    )
                }

                presenter.subscriptions.add(
                    presenter.model.loadSettings()
                        .subscribeWith(UpdateUserActivityLevelSubscription(presenter))
                )
                return
            }
            else -> {
                // Every updateKind other than 0, 1 or 2 ends up here, so for example 3 or -1 is
                // treated as a birthdate update.
                val calendar: Calendar = o as Calendar
                presenter.model.userDetails.setBirthdate(calendar)

                presenter.subscriptions.add(
                    presenter.model.loadSettings()
                        .subscribeWith(UpdateUserBirthdaySubscription(presenter))
                )
                return
            }
        }
    }
}
