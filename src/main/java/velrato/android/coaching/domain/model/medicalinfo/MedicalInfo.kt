/*
 * Holds one medical record for a member, such as a disease or injury entry stored as a type and
 * value pair. The constructor turns non-positive ids and zero timestamps into null. Only calls to
 * updateValue made after construction mark the record dirty.
 */
package velrato.android.coaching.domain.model.medicalinfo

import velrato.android.common.data.unit.Timestamp

class MedicalInfo(id: Long?, guid: String?, localMemberId: Long?, memberId: Long?, clubId: Long,
                  type: String, value: String, timestampCreated: Timestamp?, timestampEdit:
                  Timestamp?, timestampEndDate: Timestamp?, deleted: Boolean, dirty: Boolean) {

    /**
     * Any id of zero or below becomes null, for example 0 read from a database row.
     */
    val id = if (id == null || id <= 0) null else id
    val guid = guid
    val localMemberId = if (localMemberId == null || localMemberId <= 0) null else localMemberId
    var memberId = if (memberId == null || memberId <= 0) null else memberId

    val clubId = clubId
    val type = type
    /**
     * Placeholder only; the init block below replaces it with the constructor's value.
     */
    var value = ""

    // Runs before the initializers below, so timestampEdit and dirty end up as passed in.
    init {
        updateValue(value)
    }

    /**
     * A timestamp of 0 milliseconds is treated the same as no timestamp at all.
     */
    val timestampCreated = if (timestampCreated == null || timestampCreated.toMillis() == 0L) null else timestampCreated
    var timestampEdit = if (timestampEdit == null || timestampEdit.toMillis() == 0L) null else timestampEdit
    val timestampEndDate = if (timestampEndDate == null || timestampEndDate.toMillis() == 0L) null else timestampEndDate

    val deleted = deleted
    var dirty = dirty

    /**
     * Sets timestampEdit to now and dirty to true along with the new value, so each edit is
     * flagged for syncing.
     */
    fun updateValue(value: String) {
        this.value = value
        this.timestampEdit = Timestamp.factory.now()
        this.dirty = true
    }
}
