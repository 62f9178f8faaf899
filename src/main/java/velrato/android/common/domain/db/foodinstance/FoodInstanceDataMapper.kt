package velrato.android.common.domain.db.foodinstance

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper
import javax.inject.Inject

class FoodInstanceDataMapper @Inject constructor() : DataMapper() {

    /**
     * Field injection: the mapper is usable only after injection runs, and the closures read it
     * through this property.
     */
    @Inject
    lateinit var foodInstanceMapper: FoodInstanceMapper

}
