/*
 * Models the Life Fitness external connection, which is offered only when the user has no coaching
 * features and at least one club enables the activity calendar option.
 */
package velrato.android.features.connections.domain.model.lifefitness

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

class LifeFitness @Inject constructor() : ExternalConnection() {

    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails
    @Suppress("unused") @Inject lateinit var resourceRetriever: ResourceRetriever

    /**
     * Both conditions must hold, so a user with coaching features never sees this connection,
     * whatever their clubs enable.
     */
    override val isAvailable: Boolean get() {
        return !userDetails.hasCoachingFeatures() &&
                ClubFeatures.isEnabledByAnyClub(ClubFeatureOption.ACTIVITY_CALENDAR)
    }

    override fun isConnected(): Boolean {
        throw NullPointerException()
    }
}
