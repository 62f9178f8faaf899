/*
 * Dialog fragment that, once its view exists, sets its content, points the presenter at itself and
 * colours the icon and text for the tier the presenter's interactor reports. Showing the dialog
 * also spins the membership icon, and onPause cancels the spin. Any tier other than silver, gold
 * or diamond keeps the default icon and text.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipConfirmationPresenter
import velrato.android.virtuagym.presentation.widget.dialog.fragmentdialog.CustomDialogFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import velrato.android.common.domain.model.club.CoachMembership
import javax.inject.Inject

/**
 * Confirms a changed coach membership with the new tier's icon and name.
 */
class CoachMembershipConfirmationFragment : CustomDialogFragment(), CoachMembershipConfirmationPresenter.View {

    @Inject
    lateinit var presenter: CoachMembershipConfirmationPresenter

    override fun inject() {
        // presenter must be set here before onViewCreated reads it.
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tier setters below look up their views through requireView, so this content must be
        // in place before the switch runs.
        setContentView(View.inflate(context, R.layout.fragment_coach_membership_confirmation, null))
        setTitle(R.string.upgrade_membership)
        // Done only hides the dialog; nothing is saved or sent.
        setPositiveButton(getString(R.string.done)) { hide() }

        // Set before the tier setters run, so the presenter's view is this dialog.
        presenter.view = this
        when (presenter.interactor.getMembershipType()) {
            CoachMembership.Type.SILVER -> {
                setSilverIcon()
                setSilverMembershipText()
            }
            CoachMembership.Type.GOLD -> {
                setGoldIcon()
                setGoldMembershipText()
            }
            CoachMembership.Type.DIAMOND -> {
                setDiamondIcon()
                setDiamondMembershipText()
            }
            else -> {
            }
        }
        // Shown after the tier is applied, so the dialog opens with the right icon and text.
        showDialog()
    }

    override fun onPause() {
        super.onPause()
        // Cancels the icon spin when the screen pauses; any rotation already made stays.
        stopConfetti()
    }

    override fun showDialog() {
        show()
        startConfetti()
    }

    private fun setTierIcon(colorRes: Int) {
        // Tints the membership icon with the tier colour through a colour filter; the image itself
        // is unchanged.
        requireView().findViewById<ImageView>(R.id.membership_icon).setColorFilter(ContextCompat.getColor(requireContext(), colorRes))
    }

    private fun setTierText(tierName: String) {
        // The tier name fills the coach_membership_changed string as its format argument.
        requireView().findViewById<TextView>(R.id.membership_text).text = getString(R.string.coach_membership_changed, tierName)
    }

    override fun setSilverIcon() = setTierIcon(R.color.membership_tier_silver)

    override fun setGoldIcon() = setTierIcon(R.color.membership_tier_gold)

    override fun setDiamondIcon() = setTierIcon(R.color.membership_tier_diamond)

    override fun setSilverMembershipText() = setTierText(CoachMembership.Type.SILVER.simpleName)

    override fun setGoldMembershipText() = setTierText(CoachMembership.Type.GOLD.simpleName)

    override fun setDiamondMembershipText() = setTierText(CoachMembership.Type.DIAMOND.simpleName)

    override fun startConfetti() {
        // Spins the icon one full turn over 600 ms. rotationBy adds to the current rotation, so
        // each call adds another turn.
        requireView().findViewById<ImageView>(R.id.membership_icon).animate().rotationBy(360f).setDuration(600L).start()
    }

    override fun stopConfetti() {
        // Uses the nullable view, unlike startConfetti, so a pause after the view is gone does
        // nothing instead of throwing.
        view?.findViewById<ImageView>(R.id.membership_icon)?.animate()?.cancel()
    }

    companion object {
        /**
         * Takes no arguments; the tier comes from the presenter's interactor.
         */
        fun newInstance() = CoachMembershipConfirmationFragment()
    }
}
