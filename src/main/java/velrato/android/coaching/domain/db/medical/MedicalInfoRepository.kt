/*
 * Reads medical infos from medical_info and maps each cursor row to a MedicalInfo with the
 * injected mapper. The suspend finders run on the IO dispatcher and split records by sync state. A
 * record with no guid was never sent. A guid with dirty set means the record changed since sync. A
 * guid with dirty and deleted set means a server deletion is still pending. createTypeQuery
 * returns an unbuilt query for one type of the selected client, which callers finish and build
 * before passing it to selectList or selectSingle.
 */
package velrato.android.coaching.domain.db.medical

import androidx.camera.core.internal.SharedFunctions
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.mapCursorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single
import javax.inject.Inject

class MedicalInfoRepository @Inject constructor() : Repository<MedicalInfo>() {

    @Inject
    lateinit var mapper: MedicalInfoMapper

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    /**
     * The result is the first row whose guid equals the argument, or null when no row does. Limit
     * 1 keeps a single row even if guids repeat.
     */
    suspend fun findByGuid(guid: String): MedicalInfo? = withContext(Dispatchers.IO) {
        val query = SharedHelpers.selectAllQuery()
            .from(MedicalInfoTable.TABLE_NAME)
            .where(MedicalInfoTable.COLUMN_GUID)
            .whereEquals(guid)
            .limit(1)
            .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()
        cursor.mapCursorWith(mapper).firstOrNull()
    }

    fun createTypeQuery(type: MedicalInfoType): SqlQueryBuilder {
        val memberLocalId = CoachClientRepository.getSelectedLocalMemberId()
        val memberId = CoachClientRepository.getSelectedMemberId()

        // The selected ids are written into the SQL text, not bound as arguments. A row matches if
        // either its local or its server member id equals the selected client's, for example
        // local_member_id = 5 OR member_id = 42.
        val forSelectedClientLocalIdOrServerIdWhere = "(${MedicalInfoTable.COLUMN_LOCAL_MEMBER_ID} = $memberLocalId OR ${MedicalInfoTable.COLUMN_MEMBER_ID} = $memberId)"

        // Rows marked deleted are left out. The builder is returned unbuilt so callers can add
        // further conditions.
        return SharedHelpers.selectAllQuery()
            .from(MedicalInfoTable.TABLE_NAME)
            .where(forSelectedClientLocalIdOrServerIdWhere)
            .addAndCondition(MedicalInfoTable.COLUMN_TYPE).whereEquals(type.technicalValue)
            .addAndCondition(MedicalInfoTable.COLUMN_DELETED).whereEquals(0)
    }

    /**
     * Returns all unsaved medical infos
     */
    suspend fun findUnsynced(): List<MedicalInfo> = withContext(Dispatchers.IO) {
        // Only a null guid and deleted = 0 are required here; the dirty flag is not checked.
        val query = SharedHelpers.selectAllQuery()
            .from(MedicalInfoTable.TABLE_NAME)
            .where(MedicalInfoTable.COLUMN_GUID).whereIsNull()
            .addAndCondition(MedicalInfoTable.COLUMN_DELETED).whereEquals(0)
            .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()
        cursor.mapCursorWith(mapper)
    }

    /**
     * Returns all modified (and already synced medical infos)
     */
    suspend fun findUpdated(): List<MedicalInfo> = withContext(Dispatchers.IO) {
        // A guid marks a record the server already has, and dirty = 1 marks a local edit made
        // after that.
        val query = SharedHelpers.selectAllQuery()
            .from(MedicalInfoTable.TABLE_NAME)
            .where(MedicalInfoTable.COLUMN_GUID).whereNotNull()
            .addAndCondition(MedicalInfoTable.COLUMN_DIRTY).whereEquals(1)
            .addAndCondition(MedicalInfoTable.COLUMN_DELETED).whereEquals(0)
            .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()
        cursor.mapCursorWith(mapper)
    }

    /**
     * Returns all deleted medical infos that were saved to the server and still need to be deleted there.
     */
    suspend fun findDeleted(): List<MedicalInfo> = withContext(Dispatchers.IO) {
        // This matches findUpdated except that it requires deleted = 1, so the two lists never
        // share a row.
        val query = SharedHelpers.selectAllQuery()
            .from(MedicalInfoTable.TABLE_NAME)
            .where(MedicalInfoTable.COLUMN_GUID).whereNotNull()
            .addAndCondition(MedicalInfoTable.COLUMN_DIRTY).whereEquals(1)
            .addAndCondition(MedicalInfoTable.COLUMN_DELETED).whereEquals(1)
            .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()
        cursor.mapCursorWith(mapper)
    }

    /**
     * The cursor is mapped to entities inside the Single chain, before applySchedulers is applied.
     */
    fun selectList(query: SqlQueryBuilder.SqlQuery): Single<List<MedicalInfo>> = SharedHelpers.select(query)
        .map<List<MedicalInfo>>(MapCursorToEntitiesFunction(mapper))
        .applySchedulers()

    /**
     * This builds on selectList, so it uses the same cursor mapping and schedulers.
     */
    fun selectSingle(query: SqlQueryBuilder.SqlQuery): Single<MedicalInfo> = selectList(query).map(SharedFunctions(9)) as Single<MedicalInfo>

}
