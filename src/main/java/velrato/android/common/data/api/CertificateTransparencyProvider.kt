/*
 * Both flags are read from the preferences again on every call, so a change to either developer
 * setting applies to the next request built with this provider.
 */
package velrato.android.common.data.api

import velrato.android.common.VelratoAppBase
import velrato.android.networking.api.auth.ICertificateTransparencyProvider
import javax.inject.Inject

/**
 * Reads the backend choice from the developer settings ("dev.usetest", "dev.use_acceptance").
 */
class CertificateTransparencyProvider @Inject constructor() : ICertificateTransparencyProvider {

    override fun useTest(): Boolean = VelratoAppBase.prefs.getBoolean("dev.usetest")

    override fun useAcceptance(): Boolean = VelratoAppBase.prefs.getBoolean("dev.use_acceptance")
}
