/*
 * Gives dependency injection a class whose only member is an injected FoodInstanceMapper field.
 */
package velrato.android.common.domain.db.foodinstance

import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper

import javax.inject.Inject

class FoodInstanceRepository @Inject constructor() {

    @Inject lateinit var mapper: FoodInstanceMapper
}
