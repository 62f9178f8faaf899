/*
 * Holds only an injected CustomHomeScreenSettingsMapper, runs no queries, and is built by Dagger
 * through the annotated constructor.
 */
package velrato.android.common.domain.db.customhomescreensettings

import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper
import javax.inject.Inject

class CustomHomeScreenSettingsRepository @Inject constructor() {
    @Inject lateinit var mapper: CustomHomeScreenSettingsMapper
}
