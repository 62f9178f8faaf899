/*
 * Describes the Life Fitness row of the connection overview list. It matches the Fitbit item field
 * for field, differing only in its preference key, app value, drawables and strings.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.connections.domain.model.lifefitness.LifeFitness
import velrato.android.features.connections.domain.model.userconnection.UserConnection
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class LifeFitnessConnectionListItem(val lifeFitness: LifeFitness) : UserConnectionListItem {
    override val isEnabled: Boolean
        get() = SharedHelpers.getBoolean(VelratoAppBase.prefs, "life_fitness.connection_enabled", false)

    override val iconRes = R.drawable.img_life_fitness_logo_4x

    override val type = 3

    override val logoRes = R.drawable.img_life_fitness_logo_4x

    override val app = UserConnection.App.LIFE_FITNESS

    /**
     * Resolved once at construction from lifeFitness's resource retriever.
     */
    override val name = lifeFitness.resourceRetriever.getString(R.string.life_fitness_name)

    override val subtitleRes = R.string.life_fitness_subtitle

    override val secondaryTextRes = 0

    override val isPremiumOnly = false

    override val isTipVisible = true

    /**
     * Always null here, unlike the Google Fit item, which asks its model.
     */
    override val lastSyncTimestamp: Timestamp? = null

    /**
     * Starts as LOADING and stays mutable so callers can update the row's state.
     */
    override var connectionState = UserConnectionListItem.ConnectionState.LOADING

    override val uniqueId = 0L

    override val connectLabelRes = R.string.connect
}
