/*
 * A Repository of Group rows whose only addition is the injected GroupMapper, which is available
 * once injection has run.
 */
package velrato.android.virtuagym.domain.db.group

import velrato.android.common.data.db.Repository
import velrato.android.common.domain.model.group.Group
import velrato.android.common.domain.model.group.GroupMapper
import javax.inject.Inject

/**
 * Reads the stored groups (table fitgroup), mapped with the group mapper.
 */
class GroupRepository @Inject constructor() : Repository<Group>() {

    @Inject
    lateinit var groupMapper: GroupMapper
}
