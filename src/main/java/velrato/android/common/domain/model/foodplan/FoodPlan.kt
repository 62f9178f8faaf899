package velrato.android.common.domain.model.foodplan

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.sync.movetolibrary.SyncableObject
import java.io.Serializable

/**
 * A user's nutrition plan: the diet, the daily energy (kcal) and macro targets (grams), the
 * period it runs, and the day pattern it was worked out from. localId is null until it is stored.
 */
data class FoodPlan(
    val localId: Long?,
    val id: Long,
    val userId: Int,
    val diet: Diet,
    val weight: Weight,
    val calories: Int,
    val protein: Int?,
    val fats: Int?,
    val carbs: Int?,
    val dailyNeed: Int,
    val startDate: Timestamp,
    val endDate: Timestamp,
    val workHours: Int,
    val workDays: Int,
    val sleepTime: Int,
    val activeType: Int,
    val workType: Int,
    val isDirty: Boolean,
    val timestampCreated: Timestamp,
    val timestampEdit: Timestamp
) : SyncableObject(), Serializable
