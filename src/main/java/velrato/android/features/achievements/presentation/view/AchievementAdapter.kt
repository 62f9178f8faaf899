/*
 * RecyclerView adapter for the grid, with one item view per achievement. It binds each item to a
 * badge and a name label and sends clicks to the shared click subject.
 */
package velrato.android.features.achievements.presentation.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.presentation.AchievementBus
import velrato.android.features.achievements.presentation.widget.AchievementBadge
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class AchievementAdapter @Inject constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by the activity, which then calls notifyDataSetChanged.
     */
    var items: List<Achievement> = emptyList()

    init {
        // Ids come from instanceId, so each instanceId in items must be unique for stable ids to
        // hold.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return items[position].instanceId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as AchievementViewHolder
        val achievement = items[position]
        item.achievement = achievement
        // The click reads the achievement from the holder at click time, so a rebound holder sends
        // its current item.
        item.itemView.setOnClickListener {
            AchievementBus.achievementItemClickedObservable.onNext(item.achievement)
        }
        item.itemView.findViewById<AchievementBadge>(R.id.badge).apply {
            bindAchievement(item.achievement)
        }
        // The label shows the achievement's code field.
        item.itemView.findViewById<TextView>(R.id.ach_name).text = item.achievement.code
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated with no parent, so the root's layout params are not taken from the grid.
        val view = inflater.inflate(R.layout.view_holder_achievement_item, null)
        return AchievementViewHolder(view)
    }

    override fun getItemCount(): Int = items.size
}
