/*
 * Adds nothing to DataMapper but an injected ClubEventMapper, which the injector sets after
 * construction, for use by the club event database operations.
 */
package velrato.android.virtuagym.domain.db.clubevent

import velrato.android.common.data.db.DataMapper
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper
import javax.inject.Inject

/**
 * Writes club events to the database; the operations it runs map them with the club event mapper.
 */
class ClubEventDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var clubEventMapper: ClubEventMapper
}
