/*
 * Declares an injectable repository whose result pairs two string lists, equipment and
 * equipmentKeys.
 */
package velrato.android.activity_core.domain.db.elralor

import velrato.android.common.data.db.Repository
import javax.inject.Inject

class ElraLorEquipmentRepository @Inject constructor() : Repository<ElraLorEquipmentRepository.Result>(){
    class Result(val equipment: List<String>, val equipmentKeys: List<String>)
}
