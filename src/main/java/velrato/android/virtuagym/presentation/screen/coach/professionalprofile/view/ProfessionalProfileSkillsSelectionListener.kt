/*
 * Handles the skills multi-select spinner's callbacks for the editor activity and turns the
 * selected indices into CoachSkill values stored on the activity's presenter. The cleared and
 * string callbacks leave the presenter's list unchanged.
 */
package velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view

import velrato.android.coaching.domain.model.coachprofile.CoachSkill
import velrato.android.virtuagym.presentation.widget.spinner.MultiSelectSpinner

class ProfessionalProfileSkillsSelectionListener(
    val activity: ProfessionalProfileEditorActivity
) : MultiSelectSpinner.OnMultipleItemsSelectedListener {

    /**
     * Indices are positions in CoachSkill.values(), so the spinner items must be listed in the
     * same order as the enum constants.
     */
    override fun onIndicesSelected(indices: List<Int>) {
        val presenter = activity.presenter
        // The list is rebuilt on every selection, so skills that were deselected are dropped.
        presenter.coachSkills = ArrayList()
        // For example, indices [2, 0] add the first and third constants, in enum order whatever
        // the order of the indices. contains adds each constant at most once, and an index with no
        // matching constant adds nothing.
        if (indices.isNotEmpty()) {
            var i = 0
            for (coachSkill in CoachSkill.values()) {
                val nextIndex = i + 1
                if (indices.contains(i)) {
                    presenter.coachSkills.add(coachSkill)
                }
                i = nextIndex
            }
        }
        // With no skill chosen the view is told to show loading.
        if (presenter.coachSkills.isEmpty()) {
            presenter.view.dismissKeyboard()
        }
    }

    override fun onSelectionCleared() {
        val presenter = activity.presenter
        // Acts only when the presenter already holds no skills; this callback does not empty the
        // list.
        if (presenter.coachSkills.isEmpty()) {
            presenter.view.dismissKeyboard()
        }
    }

    /**
     * Selection is handled through indices alone, so the string callback is left empty.
     */
    override fun onStringsSelected(strings: List<String>) {
    }
}
