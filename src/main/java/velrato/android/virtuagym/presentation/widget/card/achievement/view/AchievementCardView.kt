/*
 * The contract the achievement card's presenter uses to set the title, list items, show details or
 * hide the card.
 */
package velrato.android.virtuagym.presentation.widget.card.achievement.view

import velrato.android.features.achievements.domain.model.achievement.Achievement

interface AchievementCardView {
    fun setCardTitle(title: String)
    fun showAchievements(items: List<Achievement>)
    fun showAchievementDetails(item: Achievement)
    fun hide()
}
