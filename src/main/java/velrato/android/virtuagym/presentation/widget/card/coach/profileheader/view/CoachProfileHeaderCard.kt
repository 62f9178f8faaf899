/*
 * Displays the coach profile header card: picture, name, gender icon, profession, bio and a
 * connected checkmark. The constructor does injection and layout inflation, registers the card as
 * the presenter's view and tries a first bind. bindContent then subscribes to CoachDetailsBus, so
 * each new profile rebinds every field and each new connected-coach list only refreshes the
 * checkmark. These subscriptions are collected in the presenter's CompositeSubscription. A bio
 * longer than three lines is cut to three, and the whole card becomes a one-time click target that
 * animates the bio open.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.profileheader.view

import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.setVisible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.presenter.CoachProfileHeaderCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_coach_profile_header_card.*
import javax.inject.Inject

@SuppressLint("NewApi")
@Suppress("DEPRECATION")
public class CoachProfileHeaderCard(
        context: Context,
        attrs: AttributeSet
) : BaseCardView(context, attrs), CoachProfileHeaderCardPresenter.View {

    @Inject
    lateinit var presenter: CoachProfileHeaderCardPresenter

    @Inject lateinit var imageLoader: ImageLoader

    init {
        // Injection must run first, because presenter is lateinit and is used just below.
        initContent()
        val contentView: View = View.inflate(context, R.layout.widget_coach_profile_header_card, null)
        setContentView(contentView)

        presenter.view = this
        presenter.bindProfile()
    }

    override fun isContentVisible(): Boolean {
        return true
    }

    override fun initContent() {
       Injector.obtain(this).injectCoachProfileHeaderCard(this)
    }

    override fun bindContent() {
        // The profile stream replaces the presenter's profile and rebinds all fields. The
        // connected stream copies the ids into a new list and only updates the checkmark.
        presenter.subscriptions.add(CoachDetailsBus.subscribeToCoachProfile { coachProfile ->
            presenter.coachProfile = coachProfile
            presenter.bindProfile()
        })
        presenter.subscriptions.add(CoachDetailsBus.subscribeToConnectedCoaches { coachIds ->
            presenter.connectedCoachIds = ArrayList(coachIds)
            presenter.updateConnectedState()
        })
    }

    override fun setCoachProfilePicture(imageId: String) {
        // The neutral gender drawable shows until the image loads.
        imageLoader.load(imageId, ImageQualityPath.COACH_HOME_THUMB_220_220)
            .placeholder(R.drawable.ic_gender_neutral)
            .into(profile_picture)
    }

    override fun setCoachName(name: String) {
        coach_name.text = name
    }

    override fun setGender(gender: Gender) {
        // A gender without a drawable returns early, leaving the icon as the layout set it.
        val imageId = gender.drawableResId ?: return

        gender_icon.setImageDrawable(ContextCompat.getDrawable(context, imageId))
        gender_icon.visibility = View.VISIBLE
    }

    override fun setCoachProfession(profession: String) {
        coach_profession.text = profession
    }

    override fun setCoachBio(coachBio: String?) {
        coach_bio_text.text = coachBio
        coach_bio_text.setVisible()
    }

    fun setPictureTransitionName(transitionName: String) {
        // Sets the shared-element transition name on the picture holder, so a screen transition
        // can match this view.
        coach_picture_holder.transitionName = transitionName
    }

    override fun showCheckmark() {
        connected_with_coach_checkmark.visibility = View.VISIBLE
    }

    override fun hideCheckmark() {
        // INVISIBLE rather than GONE keeps the layout stable when the connection state changes.
        connected_with_coach_checkmark.visibility = View.INVISIBLE
    }

    override fun updateBioExpansion() {
        // Update bio expansion
        if (coach_bio_text.lineCount > 3) {
            // If bio is too long, enable 'expand bio' button and set expansion capability to card view
            coach_bio_text.maxLines = 3

            // For example, a bio that wraps to five lines shows its first three lines plus this
            // label.
            show_more_text.text = resources.getString(R.string.full_bio)
            show_more_text.setVisible()
            // The click first expands the bio and then removes this listener through
            // onBioCollapsed. The card expands once, and later taps do nothing.
            setCardClickListener {
                presenter.view.expandBio()
                presenter.view.onBioCollapsed()
            }
        } else {
            // Remove expanding capability from the card view
            clearCardClickListener()
        }
    }

    override fun expandBio() {
        // Animate the bio to expand out
        show_more_text.fadeOut()

        // CHANGING must be enabled explicitly so the container animates its own size change when
        // maxLines grows, not just children being added or removed.
        coach_profile_container.layoutTransition = LayoutTransition()
        coach_profile_container.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Show full bio
        coach_bio_text.maxLines = 500
    }

    override fun onBioCollapsed() {
        // Only removes the card click listener set by updateBioExpansion; the bio stays expanded.
        clearCardClickListener()
    }

    companion object
}
