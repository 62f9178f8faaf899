/*
 * Maps MedicalInfo to and from four forms: database cursor rows, ContentValues for writes, server
 * JSON models, and request bodies. Cursor rows and ContentValues share the same column names, so
 * the two methods must change together. Records read from JSON start with no local ids, no edit
 * time and dirty set to false. Request bodies carry only the member id, type, value and two
 * timestamps.
 */
package velrato.android.coaching.domain.model.medicalinfo

import android.content.ContentValues
import android.database.Cursor

import velrato.android.coaching.domain.api.medicalinfo.jsonmodel.MedicalInfoJsonModel
import velrato.android.coaching.domain.api.medicalinfo.requestbody.MedicalInfoRequestBody
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp

import javax.inject.Inject

class MedicalInfoMapper @Inject constructor() : Mapper(),
        Mapper.JsonModelMapper<MedicalInfoJsonModel, MedicalInfo>,
        Mapper.ContentValuesMapper<MedicalInfo>,
        Mapper.JsonRequestBodyMapper<MedicalInfoRequestBody, MedicalInfo>,
        Mapper.CursorMapper<MedicalInfo> {

    /**
     * Reads columns by name, so a cursor without these columns fails. A null club_id, type or
     * value throws NullPointerException because of the !! operator.
     */
    override fun fromCursor(cursor: Cursor): MedicalInfo {
        val id = CursorHelper.getLong(cursor, "_id")
        val guid = CursorHelper.getString(cursor, "guid")
        val localMemberId = CursorHelper.getLong(cursor, "local_member_id")
        val memberId = CursorHelper.getLong(cursor, "member_id")
        val clubId = CursorHelper.getLong(cursor, "club_id")!!
        val type = CursorHelper.getString(cursor, "type")!!
        val value = CursorHelper.getString(cursor, "value")!!
        // Stored timestamps are in milliseconds. Through the MedicalInfo constructor, a stored 0
        // comes back as null.
        val timestampCreated = Timestamp.factory.fromMillis(CursorHelper.getLong(cursor, "timestamp_created"))
        val timestampEdit = Timestamp.factory.fromMillis(CursorHelper.getLong(cursor, "timestamp_edit"))
        val timestampEndDate = Timestamp.factory.fromMillis(CursorHelper.getLong(cursor, "timestamp_end_date"))
        val deleted = CursorHelper.getBoolean(cursor, "deleted")
        val dirty = CursorHelper.getBoolean(cursor, "dirty")
        return MedicalInfo(id, guid, localMemberId, memberId, clubId, type, value, timestampCreated, timestampEdit, timestampEndDate, deleted, dirty)
    }

    /**
     * Writes the same column names that fromCursor reads, so the two methods must be kept in sync.
     */
    override fun toContentValues(medicalInfo: MedicalInfo): ContentValues {
        val values = ContentValues()
        // When id is null, the _id column is left out entirely instead of being written as null.
        medicalInfo.id?.let { id -> values.put("_id", id) }
        values.put("guid", medicalInfo.guid)
        values.put("local_member_id", medicalInfo.localMemberId)
        values.put("member_id", medicalInfo.memberId)
        values.put("club_id", medicalInfo.clubId)
        values.put("type", medicalInfo.type)
        values.put("value", medicalInfo.value)
        // A null timestamp is written as a null column value.
        values.put("timestamp_created", medicalInfo.timestampCreated?.toMillis())
        values.put("timestamp_edit", medicalInfo.timestampEdit?.toMillis())
        values.put("timestamp_end_date", medicalInfo.timestampEndDate?.toMillis())
        values.put("deleted", medicalInfo.deleted)
        values.put("dirty", medicalInfo.dirty)
        return values
    }

    override fun toEntity(jsonModel: MedicalInfoJsonModel) =
            toMedicalInfo(jsonModel)

    override fun toEntities(jsonModels: List<MedicalInfoJsonModel>) =
            jsonModels.map { jsonModel -> toMedicalInfo(jsonModel) }

    companion object {

        /**
         * Server records get null for id, localMemberId and timestampEdit, and dirty is false.
         * Because the constructor's init step is overwritten, the record stays clean and is not
         * queued for upload.
         */
        fun toMedicalInfo(jsonModel: MedicalInfoJsonModel) =
            with(jsonModel) {
                // JSON timestamps here are read as milliseconds, unlike the credit history mapper,
                // which reads seconds.
                MedicalInfo(null, guid, null, member_id, club_id, type, value, timestamp_created?.let { Timestamp.factory.fromMillis(it) }, null, timestamp_end_date?.let { Timestamp.factory.fromMillis(it) }, deleted, false)
            }

        /**
         * The member id must already be set; a null memberId throws NullPointerException through
         * the !! operator. The guid, club, end date and deleted flag are not sent.
         */
        fun toRequestBody(medicalInfo: MedicalInfo) =
                with(medicalInfo) {
                    MedicalInfoRequestBody(memberId!!, type, value, timestampCreated?.toMillis(), timestampEdit?.toMillis())
                }
    }
}
