/*
 * Converts user connection JSON models into UserConnection entities by matching the JSON app
 * string against each App constant's technicalName. The nullable entity type lets unmatched apps
 * pass through as nulls.
 */
package velrato.android.features.connections.domain.api.connections.requester

import velrato.android.common.data.Mapper
import velrato.android.features.connections.domain.api.connections.jsonmodel.UserConnectionJsonModel
import velrato.android.features.connections.domain.model.userconnection.UserConnection

class UserConnectionMapper : Mapper.JsonModelMapper<UserConnectionJsonModel, UserConnection?> {

    override fun toEntity(jsonModel: UserConnectionJsonModel) =
        toUserConnection(jsonModel)

    /**
     * Keeps list size and order, so unmatched entries stay as nulls in their positions for callers
     * to filter.
     */
    override fun toEntities(jsonModels: List<UserConnectionJsonModel>) =
        jsonModels.map { toUserConnection(it) }

    // Unknown app types map to null
    private fun toUserConnection(jsonModel: UserConnectionJsonModel) =
        UserConnection.App.values().find { it.technicalName == jsonModel.app }?.let {
            UserConnection(
                app = it,
                isActive = jsonModel.is_active,
                activationRedirectUri = jsonModel.activation_redirect
            )
        }
}
