/*
 * Immutable achievement definition holding its id, display text, thumbnail, hidden flag, points
 * and hint.
 */
package velrato.android.features.achievements.domain.model.achievementdefinition

class AchievementDefinition(val achievementId: Long, val name: String, val urlId: String, val thumb: String, val hidden: Boolean, val points: Int, val type: String?, val achievedMessage: String?, val hint: String)
