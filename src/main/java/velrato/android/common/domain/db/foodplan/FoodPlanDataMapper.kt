package velrato.android.common.domain.db.foodplan

import javax.inject.Inject

/**
 * Database access for food plans; its reads and writes run through the operations of this package.
 */
class FoodPlanDataMapper @Inject constructor()
