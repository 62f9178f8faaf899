/*
 * Converts UserCompactJsonModel objects into UserCompact entities, either singly through toEntity
 * or as a list through toEntities. Both copy userId, displayName as name, avatar as imageId, and
 * isOnline.
 */
package velrato.android.common.domain.model.usercompact

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.api.usercompact.jsonmodel.UserCompactJsonModel
import javax.inject.Inject

/**
 * Maps UserCompactJsonModels to UserCompact entities.
 */
class UserCompactMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<UserCompactJsonModel, UserCompact> {

    /**
     * The result keeps the input's order and size, so an empty input list gives an empty list.
     */
    public override fun toEntities(jsonModels: List<UserCompactJsonModel>): List<UserCompact> {
        return jsonModels.map {
            UserCompact(it.userId, it.displayName, it.avatar, it.isOnline)
        }
    }

    override fun toEntity(model: UserCompactJsonModel): UserCompact {
        with(model as UserCompactJsonModel) {
            return UserCompact(userId, displayName, avatar, isOnline)
        }
    }
}
