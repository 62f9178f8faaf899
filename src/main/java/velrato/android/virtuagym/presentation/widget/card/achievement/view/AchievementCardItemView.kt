/*
 * A single achievement tile that inflates its own layout and injects its bus when constructed; the
 * owning card assigns its achievement and fills its child views.
 */
package velrato.android.virtuagym.presentation.widget.card.achievement.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class AchievementCardItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Set by AchievementCard.showAchievements; reading it before that throws.
     */
    lateinit var achievement: Achievement

    @Inject
    lateinit var bus: AchievementCardBus

    init {
        inflate(context, R.layout.widget_achievement_card_item, this)
        Injector.get(this).injectAchievementCardItemView(this)
    }
}
