/*
 * Builds an explicit intent for NeoHealthGoService from the injected context; it sets no action or
 * extras, so callers add those.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import android.content.Context
import android.content.Intent
import javax.inject.Inject

/**
 * Makes the intents that reach the NEO Health Go service.
 */
class NeoHealthGoCommandFactory @Inject constructor() {

    @Inject
    lateinit var context: Context

    fun constructServiceIntent(): Intent = Intent(context, NeoHealthGoService::class.java)
}
