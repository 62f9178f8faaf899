/*
 * Extends DataMapper only with an injected GroupMapper, which the injector fills in after
 * construction.
 */
package velrato.android.virtuagym.domain.db.group

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.model.group.GroupMapper
import javax.inject.Inject

/**
 * Writes groups to the database; the operations it runs map them with the group mapper.
 */
class GroupDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var groupMapper: GroupMapper
}
