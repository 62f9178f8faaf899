package velrato.android.common.domain.sync.movetolibrary

import velrato.android.common.data.Mapper

/**
 * Maps a syncable object to and from its database row.
 */
interface SyncableObjectMapper<T> : Mapper.CursorMapper<T>, Mapper.ContentValuesMapper<T>
