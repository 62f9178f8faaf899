/*
 * Supplies the habit completed dialog's pager with one HabitCompletedDialogPageFragment per model,
 * passing the model through the fragment's arguments.
 */
package velrato.android.features.habits.presentation.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HabitCompletedDialogPagerAdapter(
    fm: FragmentManager?,
    models: ArrayList<HabitCompletedDialogModel>
) : FragmentStatePagerAdapter(fm!!) {

    private val models: List<HabitCompletedDialogModel> = models

    override fun getItem(position: Int): Fragment {
        val model: HabitCompletedDialogModel = models[position]
        return HabitCompletedDialogPageFragment().apply {
            val modelToAdd = Bundle().apply {
                putSerializable(MODEL_KEY, model)
            }
            arguments = modelToAdd
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged is
        // called.
        return POSITION_NONE
    }

    override fun getCount(): Int {
        return models.size
    }

    companion object {
        /**
         * Must equal HabitCompletedDialogPageFragment's MODEL_KEY, which reads the same entry.
         */
        private const val MODEL_KEY = "habit_dialog_page"
    }
}
