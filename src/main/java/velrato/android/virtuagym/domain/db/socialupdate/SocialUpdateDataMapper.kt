/*
 * Extends DataMapper only with an injected SocialUpdateMapper, which the injector sets after
 * construction, for the social update operations.
 */
package velrato.android.virtuagym.domain.db.socialupdate

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper
import javax.inject.Inject

/**
 * Writes social updates to the database; the operations it runs map them with the social update mapper.
 */
class SocialUpdateDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var socialUpdateMapper: SocialUpdateMapper
}
