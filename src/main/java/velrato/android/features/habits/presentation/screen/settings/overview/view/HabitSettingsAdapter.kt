/*
 * Binds each HabitSettingsItem to a row showing the habit's icon, title, goal subtitle, summary
 * and an enable switch. Row taps and switch changes go to the Listener. The activity sets items
 * from outside and must call notifyDataSetChanged itself.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.view

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.makeVisible
import velrato.android.common.extensions.onClick
import velrato.android.features.habits.presentation.screen.settings.overview.model.HabitSettingsItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.view_holder_habit_settings_item.view.*

class HabitSettingsAdapter(
    val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Replaced as a whole by the caller, and setting it does not refresh the list.
    var items = emptyList<HabitSettingsItem>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).apply {
            item = items[position]
            val icon = ContextCompat.getDrawable(holder.itemView.context, item.habit.type.iconResId)
            itemView.habit_icon.setImageDrawable(icon)
            itemView.habit_title.setText(item.habit.type.nameResId)
            itemView.habit_goal.text = item.subtitle
            itemView.habit_summary.setText(item.habit.type.summaryResId)
            itemView.habit_switch.makeVisible()
            // Removes the old listener before setting isChecked, so rebinding a recycled row does
            // not report another item's state as a user toggle.
            itemView.habit_switch.setOnCheckedChangeListener(null)
            itemView.habit_switch.isChecked = item.habit.enabled
            // The lambda reads the holder's item when it fires, so it reports the item bound at
            // that moment.
            itemView.habit_switch.setOnCheckedChangeListener { _, isChecked -> listener.onItemChecked(item, isChecked) }
            itemView.button.onClick { listener.onItemClicked(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without attaching to the parent, because RecyclerView adds the view itself.
        val view = parent.inflate(R.layout.view_holder_habit_settings_item, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Set on every bind and read by the row's click and switch listeners.
         */
        lateinit var item: HabitSettingsItem
    }

    interface Listener {
        fun onItemClicked(item: HabitSettingsItem)
        fun onItemChecked(item: HabitSettingsItem, checked: Boolean)
    }
}
