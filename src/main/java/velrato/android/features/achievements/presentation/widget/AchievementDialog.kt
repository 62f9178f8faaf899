/*
 * Shows an achievement in a dialog: the badge, its name, and either its achieved message with the
 * date it was earned or its hint. The dialog supplies the content layout id and fills that layout
 * in setupContent, after injecting through a component created for the badge view.
 */
package velrato.android.features.achievements.presentation.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.injection.component.AchievementsViewComponent
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The achievement is fixed at construction, and each call to setupContent renders that same
 * achievement.
 */
class AchievementDialog(context: Context, private val achievement: Achievement): OkDialog(context) {

    init {
        setTitle(R.string.dialog_achievement_title)
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_achievement
    }

    /**
     * This relies on the views of dialog_achievement being present when setupContent runs, because
     * the badge view is needed to create the component.
     */
    override fun setupContent() {
        (CommonInjector
            .factory
            .createForView(AchievementsViewComponent::class, findViewById<AchievementBadge>(R.id.badge)) as AchievementsViewComponent)
            .injectDialog(this)

        findViewById<AchievementBadge>(R.id.badge).bindAchievement(achievement)
        findViewById<TextView>(R.id.name).text = achievement.definition.name
        if (achievement.achieved) {
            findViewById<TextView>(R.id.message).text = achievement.definition.achievedMessage
        } else {
            findViewById<TextView>(R.id.message).text = achievement.hint
        }
        if (achievement.achieved) {
            // The date uses the locale's date format and is replaced by the today or yesterday
            // string when it matches. The result then fills the achieved_on format, so an
            // achievement earned today reads as that format with "today" inserted.
            val dateFormat = android.text.format.DateFormat.getDateFormat(context)
            var date = dateFormat.format(achievement.timestamp.toDate())
            if (achievement.timestamp.isToday) {
                date = context.resources.getString(R.string.today)
            } else if (achievement.timestamp.isYesterday) {
                date = context.resources.getString(R.string.yesterday)
            }
            val stringFormat = context.resources.getString(R.string.achieved_on, date)
            findViewById<TextView>(R.id.achieved_on).text = stringFormat
            findViewById<TextView>(R.id.achieved_on).visibility = View.VISIBLE
        } else {
            // GONE means a dialog for an achievement that is not yet earned reserves no space for
            // the date line.
            findViewById<TextView>(R.id.achieved_on).visibility = View.GONE
        }
    }
}
