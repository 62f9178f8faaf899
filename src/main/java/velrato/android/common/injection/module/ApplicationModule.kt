/*
 * Open Dagger module built from the application object, which it keeps only as a plain Context for
 * the factories that need one. Its getters expose requesters, a club prefs mapper, a cleaner, a
 * session handler and the app package. The requester and mapper getters return null unless a
 * subclass overrides them.
 */
package velrato.android.common.injection.module

import android.content.Context
import dagger.Module
import velrato.android.common.data.AppPackage
import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.api.access.requester.IAccessRequester
import velrato.android.common.domain.api.club.requester.IClubRequester
import velrato.android.common.domain.api.user.requester.IUserRequester
import velrato.android.common.domain.cleaner.Cleaner
import velrato.android.common.domain.prefs.IClubPrefsDataMapper
import velrato.android.common.VelratoAppBase

@Module
open class ApplicationModule(context: VelratoAppBase) {

    /**
     * Typed as Context so factories such as the asset and package-manager ones can read it
     * straight off the module.
     */
    @JvmField
    val context: Context = context

    private lateinit var applicationCleaner: Cleaner

    private lateinit var applicationSessionHandler: SessionHandler

    private lateinit var packageName: AppPackage

    open fun getAccessRequester(): IAccessRequester? = null

    open fun getUserRequester(): IUserRequester? = null

    open fun getClubRequester(): IClubRequester? = null

    open fun getClubPrefsDataMapper(): IClubPrefsDataMapper? = null

    /**
     * Returns the lateinit field; reading it before it holds a value throws
     * UninitializedPropertyAccessException, so an override or an assignment must come first.
     */
    open fun getApplicationCleaner(): Cleaner = applicationCleaner

    open fun getApplicationSessionHandler(): SessionHandler = applicationSessionHandler

    open fun getPackageName(): AppPackage = packageName
}
