/*
 * Module exposing the brand colours as two holders that capture the constructor's Context.
 */
package velrato.android.common.injection.module

import android.content.Context
import dagger.Module
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor

/**
 * The brand colours; each is read again from the primary club's stored colours whenever asked.
 */
@Module
class BrandingModule(context: Context) {

    /**
     * The lambda captures context, so the module keeps that Context reachable for its whole
     * lifetime.
     */
    @JvmField
    val primaryColor: PrimaryColor = PrimaryColor { PrimaryColor.resolveColor(context) }

    @JvmField
    val accentColor: AccentColor = AccentColor { AccentColor.resolveColor(context) }
}
