/*
 * Converts plan instances three ways: from downloaded JSON models, from plan_instance cursor rows,
 * and into ContentValues for writing those rows. The cursor and ContentValues paths use the same
 * columns and the same millisecond conversion for both dates, so a row written by toContentValues
 * reads back through fromCursor with the same values. The JSON path starts from seconds and leaves
 * both local ids empty.
 */
package velrato.android.activity_core.domain.model.planinstance

import android.content.ContentValues
import android.database.Cursor
import velrato.android.activity_core.domain.api.planinstance.jsonmodel.PlanInstanceJsonModel
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.putPositiveLong
import javax.inject.Inject

/**
 * Maps plan instances between the API's JSON models, plan_instance rows and ContentValues.
 */
class PlanInstanceMapper @Inject constructor() : Mapper(),
    Mapper.JsonModelMapper<PlanInstanceJsonModel, PlanInstance>,
    Mapper.CursorMapper<PlanInstance>,
    Mapper.ContentValuesMapper<PlanInstance> {

    // Downloaded instances are not dirty; their local ids are found when they are stored.
    override fun toEntity(jsonModel: PlanInstanceJsonModel): PlanInstance = PlanInstance(
        null,
        jsonModel.plan_inst_id,
        null,
        jsonModel.plan_id,
        Timestamp.fromSeconds(jsonModel.start_date),
        Timestamp.fromSeconds(jsonModel.end_date),
        jsonModel.user_id,
        jsonModel.deleted == 1,
        false,
    )

    /**
     * Keeps the input order; an empty list gives an empty list.
     */
    override fun toEntities(jsonModels: List<PlanInstanceJsonModel>): List<PlanInstance> = jsonModels.map { toEntity(it) }

    /**
     * The local id is read as a required value, while the remote id and both plan ids are read as
     * nullable.
     */
    override fun fromCursor(cursor: Cursor): PlanInstance = PlanInstance(
        CursorHelper.getLong(cursor, PlanInstanceTable.COLUMN_INSTANCE_ID),
        CursorHelper.getLongOrNull(cursor, PlanInstanceTable.COLUMN_PLAN_INSTANCE_ID),
        CursorHelper.getLongOrNull(cursor, PlanInstanceTable.COLUMN_LOCAL_PLAN_DEFINITION_ID),
        CursorHelper.getLongOrNull(cursor, PlanInstanceTable.COLUMN_REMOTE_PLAN_DEFINITION_ID),
        Timestamp.fromMillis(CursorHelper.getLong(cursor, PlanInstanceTable.COLUMN_START_DATE)),
        Timestamp.fromMillis(CursorHelper.getLong(cursor, PlanInstanceTable.COLUMN_END_DATE)),
        CursorHelper.getLong(cursor, PlanInstanceTable.COLUMN_USER_ID),
        CursorHelper.getBoolean(cursor, PlanInstanceTable.COLUMN_DELETED),
        CursorHelper.getBoolean(cursor, PlanInstanceTable.COLUMN_DIRTY),
    )

    override fun toContentValues(entity: PlanInstance): ContentValues {
        val values = ContentValues()
        // The ids are nullable, so they go through the putPositiveLong extension instead of put;
        // that extension decides how a null id is written.
        values.putPositiveLong(PlanInstanceTable.COLUMN_INSTANCE_ID, entity.localId)
        values.putPositiveLong(PlanInstanceTable.COLUMN_PLAN_INSTANCE_ID, entity.remoteId)
        values.putPositiveLong(PlanInstanceTable.COLUMN_LOCAL_PLAN_DEFINITION_ID, entity.planLocalId)
        values.putPositiveLong(PlanInstanceTable.COLUMN_REMOTE_PLAN_DEFINITION_ID, entity.planRemoteId)
        values.put(PlanInstanceTable.COLUMN_USER_ID, entity.userId)
        values.put(PlanInstanceTable.COLUMN_START_DATE, entity.startDate.toMillis())
        values.put(PlanInstanceTable.COLUMN_END_DATE, entity.endDate.toMillis())
        // The JSON path sets deleted only when the server sent exactly 1, so a value of 0 or 2
        // both arrive here as false.
        values.put(PlanInstanceTable.COLUMN_DELETED, entity.deleted)
        // dirty is written as given; downloaded instances arrive with false from toEntity.
        values.put(PlanInstanceTable.COLUMN_DIRTY, entity.dirty)
        return values
    }
}
