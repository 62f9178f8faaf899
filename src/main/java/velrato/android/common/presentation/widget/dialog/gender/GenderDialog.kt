package velrato.android.common.presentation.widget.dialog.gender

import android.content.Context
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A selectedGender missing from genders is appended before the options are built, so it gets the
 * last radio option and checkItem finds it there.
 */
class GenderDialog(
    context: Context,
    val selectedGender: Gender,
    val genders: ArrayList<Gender>,
    val genderSelectedListener: GenderSelectedListener
) : RadioGroupDialog(context), RadioGroupDialog.Listener {

    interface GenderSelectedListener {
        fun onGenderSelected(gender: Gender)
    }

    init {
        listener = this
        setTitle(R.string.sex)

        // Make sure the selected gender is part of the available genders
        if (!genders.contains(selectedGender)) {
            genders.add(selectedGender) // works because we pass a mutable list as genders
        }
        options = genders.map { context.getString(it.nameResId) }
    }

    override fun setupContent() {
        super.setupContent()
        checkItem(genders.indexOf(selectedGender))
    }

    /**
     * Position indexes genders directly, so it relies on options and genders having the same
     * order.
     */
    override fun onItemSelected(position: Int) {
        val gender = genders[position]
        genderSelectedListener.onGenderSelected(gender)
    }

}
