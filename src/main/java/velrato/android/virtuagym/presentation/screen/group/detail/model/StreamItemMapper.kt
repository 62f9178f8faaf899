/*
 * Turns a database cursor row into a stream item by delegating to the social update mapper.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.model

import android.database.Cursor
import dagger.Lazy
import velrato.android.common.data.Mapper
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper
import javax.inject.Inject

class StreamItemMapper @Inject
constructor() : Mapper(), Mapper.CursorMapper<Any> {

    // This property must be set before fromCursor runs, or lateinit access throws. get() creates
    // the mapper on first use.
    lateinit var socialUpdateMapper: Lazy<SocialUpdateMapper>

    override fun fromCursor(cursor: Cursor): Any {
        return socialUpdateMapper.get().fromCursor(cursor)
    }
}
