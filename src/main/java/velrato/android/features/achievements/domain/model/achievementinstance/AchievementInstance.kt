package velrato.android.features.achievements.domain.model.achievementinstance

import velrato.android.common.data.unit.Timestamp

/**
 * The user's progress on one achievement; a zero timestamp means it is not achieved yet.
 */
class AchievementInstance(val achievementId: Long, val progress: Int, val deleted: Boolean, val timestamp: Timestamp, val viewed: Boolean)
