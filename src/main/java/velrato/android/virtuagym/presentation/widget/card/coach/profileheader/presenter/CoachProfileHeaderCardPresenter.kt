/*
 * Fills a coach profile header view from a CoachProfile and marks whether that coach is among the
 * connected coaches. The view, profile and connected ids are all assigned from outside.
 * bindProfile pushes every field and then the connected state, while updateConnectedState can run
 * alone when only the connected ids change.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.profileheader.presenter

import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

public class CoachProfileHeaderCardPresenter @Inject constructor() : Presenter() {

    lateinit var view: View

    public lateinit var coachProfile: CoachProfile

    /**
     * Member ids of connected coaches. It starts empty, so no checkmark shows, and the card
     * replaces it wholesale whenever a new list arrives.
     */
    public var connectedCoachIds: ArrayList<Long> = ArrayList()

    val subscriptions: CompositeSubscription = CompositeSubscription()

    @Inject
    lateinit var coachDetailsBus: CoachDetailsBus

    @Inject
    lateinit var clubFeatures: ClubFeatures

    public fun bindProfile() {
        // Does nothing until coachProfile has been assigned, so a call before any profile arrives
        // leaves the view untouched.
        if (::coachProfile.isInitialized) {
            // A null or empty thumbId becomes an empty image id rather than null.
            view.setCoachProfilePicture(if (coachProfile.thumbId.isNullOrEmpty()) "" else coachProfile.thumbId!!)
            view.setCoachName("${coachProfile.firstName} ${coachProfile.lastName}")
            // The gender is set only when the club does not hide all gender options. Otherwise the
            // view keeps its default icon state.
            if (!ClubFeatures.isAllGenderOptionsHidden()) {
                view.setGender(coachProfile.gender)
            }
            view.setCoachProfession(coachProfile.jobTitle)
            view.setCoachBio(coachProfile.bio)
            view.updateBioExpansion()

            updateConnectedState()
        }
    }

    public fun updateConnectedState() {
        // Reads coachProfile without an initialization check, so a profile must have been assigned
        // first.
        if (connectedCoachIds.contains(coachProfile.memberId)) {
            view.showCheckmark()

        } else {
            view.hideCheckmark()
        }
    }

    public interface View {
        fun setCoachProfilePicture(imageId: String)
        fun setCoachName(name: String)
        fun setGender(gender: Gender)
        fun setCoachProfession(profession: String)
        fun setCoachBio(coachBio: String?)
        fun showCheckmark()
        fun hideCheckmark()

        fun updateBioExpansion()

        fun expandBio()
        fun onBioCollapsed()
    }

}
