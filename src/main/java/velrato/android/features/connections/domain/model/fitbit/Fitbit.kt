/*
 * Decides whether the Fitbit connection can be offered, using user details and club features from
 * the lateinit fields, which must be injected before use. Only availability is computed here.
 */
package velrato.android.features.connections.domain.model.fitbit

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Wrapper for Fitbit connection information and settings.
 */
class Fitbit @Inject constructor() : ExternalConnection() {

    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever

    override val isAvailable: Boolean
        get() {
            // Available only for users without coaching features and when at least one club turns
            // on the activity calendar option, checked through the ClubFeatures companion rather
            // than the injected instance.
            return !userDetails.hasCoachingFeatures && ClubFeatures.isEnabledByAnyClub(ClubFeatureOption.ACTIVITY_CALENDAR)
        }

    // Throws on every access; this connection does not report an enabled state.
    override val isEnabled: Boolean
        get() = throw NullPointerException()
}
