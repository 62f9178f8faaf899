/*
 * Holds the mapper and parser for club app settings. Both are field-injected lateinit properties,
 * so reading either before the injector has filled them throws instead of returning null.
 */
package velrato.android.common.domain.api.clubsettings.requester

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.api.clubsettings.response.ClubAppSettingsApiResponseParser
import velrato.android.common.domain.model.club.appsettings.ClubAppSettingsMapper
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ClubAppSettingsRequester @Inject constructor(): ApiRequester() {
    @Inject lateinit var clubAppSettingsMapper: ClubAppSettingsMapper
    @Inject lateinit var clubAppSettingsParser: ClubAppSettingsApiResponseParser
}
