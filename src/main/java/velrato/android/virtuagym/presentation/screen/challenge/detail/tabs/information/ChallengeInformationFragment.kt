/*
 * Shows one challenge's information tab: its description, its goal, a row of participant avatars,
 * its reward and a button that opens the right place to track progress. Dependencies are injected
 * in onCreateView. Everything else is built in onViewCreated from the fragment arguments that
 * newInstance writes: the Challenge, a preloaded array of leaderboard users, and an optional
 * TrackingType. Each section stays hidden unless its data is present. getChallenge reads the
 * serialized challenge again wherever it is needed, including inside the tracking-button click
 * handlers.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.information

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Callback

import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.common.presentation.widget.text.CustomTypefaceSpan
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.challenge.detail.presenter.ChallengeDetailPresenter.TrackingType
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.text.DecimalFormat

import javax.inject.Inject

import kotlin.sequences.distinct

class ChallengeInformationFragment : Fragment() {

    /**
     * Pairs the tracking button's label resource with the navigation action it runs when clicked.
     */
    class ButtonDelegate(
        val labelRes: Int,
        val onClick: () -> Unit
    )

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var navigator: Navigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?) =
        Injector.fragmentComponent(this).inject(this).let {
            container?.inflate(R.layout.fragment_challenge_info, false)
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val challenge = getChallenge()
        // Pulls the content upward by a spacing dimension, using content_spacing for joined
        // challenges and keyline1 otherwise.
        requireView().findViewById<ConstraintLayout>(R.id.scroll_view_inner).translationY =
            if (challenge.joined) {
                -resources.getDimensionPixelSize(R.dimen.content_spacing)
            } else {
                -resources.getDimensionPixelSize(R.dimen.keyline1)
            }.toFloat()

        challenge.description.apply {
            if (!this.isBlank()) {
                requireView().findViewById<TextView>(R.id.description).text = this
                requireView().findViewById<TextView>(R.id.description).visible()
            }
        }
        // Goal
        if (challenge.hasGoal()) {
            // DecimalFormat uses the default locale's pattern, so whole numbers print without a
            // separator; for example, a goalValue of 10000.0 with unit "km" reads "10,000 km" in
            // an English locale.
            val decimalFormat = DecimalFormat()
            decimalFormat.isDecimalSeparatorAlwaysShown = false
            val goal = "${decimalFormat.format(challenge.goalValue)} ${challenge.unit}"
            val text = "${getString(R.string.goal)}: $goal"
            val spannableStringBuilder = SpannableStringBuilder(text)
            val typeface = ResourcesCompat.getFont(
                requireView().findViewById<TextView>(R.id.description).context,
                R.font.sofia_pro_semi_bold
            )!!
            // The span runs from the start up to the first colon, so in "Goal: 10 km" only the
            // four letters of "Goal" get the semi-bold font.
            spannableStringBuilder.setSpan(
                CustomTypefaceSpan(typeface),
                0,
                text.split(":")[0].length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
            )
            requireView().findViewById<TextView>(R.id.goal).text = spannableStringBuilder
            requireView().findViewById<TextView>(R.id.goal).visible()
        }

        // Loading the participant's images
        if (!challenge.isPersonal && challenge.numberOfParticipants != null && challenge.numberOfParticipants!! > 0) {
            val participantsCount = challenge.numberOfParticipants ?: 0
            requireView().findViewById<TextView>(R.id.participants_label).visible()
            requireView().findViewById<ConstraintLayout>(R.id.participants).visible()

            val sampleChallenge = getChallenge()
            // Keeps up to five leaderboard users whose image is set and is not the default profile
            // picture. The active user is left out unless the challenge is joined. distinct
            // compares whole items before the map to image ids.
            val imageIds =
                (requireArguments().getSerializable("extra_leaderboard_preload") as Array<ChallengeLeaderboardUserItem>)
                    .asSequence()
                    .filter {
                        it.imageId.isNotBlank() && it.imageId != "/images/profile_pic.png" && (sampleChallenge.joined || it.userId != userDetails.getActiveUserId())
                    }
                    .distinct()
                    .take(5)
                    .map { it.imageId }
                    .toList()

            listOf(
                requireView().findViewById<ShapeableImageView>(R.id.image_1),
                requireView().findViewById<ShapeableImageView>(R.id.image_2),
                requireView().findViewById<ShapeableImageView>(R.id.image_3),
                requireView().findViewById<ShapeableImageView>(R.id.image_4),
                requireView().findViewById<ShapeableImageView>(R.id.image_5)
            ).forEachIndexed { index, imageView ->
                if (index < participantsCount) {
                    imageView.visible()
                    imageIds.getOrNull(index)?.let { imageId ->
                        imageLoader
                            .load(imageId, ImageQualityPath.ACTIVITY_STREAM_THUMB_64_64)
                            .centerCrop()
                            .setErrorResource(R.drawable.ic_gender_neutral)
                            .into(imageView)
                    } ?: Unit.also {
                        imageView.setImageResource(R.drawable.ic_gender_neutral)
                    }
                } else {
                    imageView.gone()
                }
            }
            // The extra bubble counts participants beyond the five slots, using integer thousands
            // above 999. For example, 2505 participants leaves 2500, which shows as "+2K", while
            // 105 shows "+100".
            if (participantsCount > 5) {
                requireView().findViewById<FrameLayout>(R.id.image_remaining_container).visible()
                val remainingNumber = participantsCount - 5
                requireView().findViewById<TextView>(R.id.image_remaining_value).text =
                    if (remainingNumber > 999) "+${remainingNumber / 1000}K" else "+$remainingNumber"
            } else {
                requireView().findViewById<FrameLayout>(R.id.image_remaining_container).gone()
            }
        }

        // Reward
        challenge.rewardName.apply {
            if (!this.isBlank()) {
                requireView().findViewById<TextView>(R.id.reward_label).visible()
                requireView().findViewById<LinearLayoutCompat>(R.id.reward).visible()

                val imageView = requireView().findViewById<ImageView>(R.id.reward_image)
                // The image is loaded through Picasso's RequestCreator with a callback, so a
                // failed load hides the image view instead of showing a placeholder. Success needs
                // no action.
                imageLoader.load(
                    challenge.rewardImage,
                    ImageQualityPath.CHALLENGE_REWARD_140_140
                ).requestCreator.into(imageView, object : Callback {
                        override fun onError(e: Exception) {
                            imageView.gone()
                        }

                        override fun onSuccess() {
                        }
                    })
                requireView().findViewById<TextView>(R.id.reward_name).text = this
                requireView().findViewById<TextView>(R.id.reward_name).visible()
            }
        }

        // How to track
        val trackingType =
            requireArguments().getSerializable("extra_tracking_type") as TrackingType?
        if (trackingType != null) {
            // Each TrackingType maps to a label and an action. The action lambdas call
            // getChallenge again at click time instead of capturing the challenge read earlier.
            val delegate = when (trackingType) {
                TrackingType.ACTIVITY_STEPS -> ButtonDelegate(R.string.my_devices) { navigator.openConnectionDevices() }
                TrackingType.ACTIVITY -> ButtonDelegate(R.string.track_activities) {
                    val challenge = getChallenge()

                    // Weightlifting and all-cardio challenges have their own activity browsers,
                    // and cardio is split again by distance units. Any other type opens the
                    // browser filtered by the challenge's activity ids.
                    if (challenge.type == Challenge.Type.WEIGHTLIFTING.technicalName) {
                        navigator.goToActivityBrowserForWeightliftingChallenge()
                    } else if (challenge.type == Challenge.Type.CARDIO_ALL.technicalName) {
                        if (challenge.unitType == Challenge.UnitType.DISTANCE.technicalName) {
                            navigator.goToActivityBrowserForCardioDistanceChallenge()
                        } else {
                            navigator.goToActivityBrowserForCardioAllChallenge()
                        }
                    } else {
                        navigator.goToActivityBrowserForChallenge(challenge.activityIds)
                    }
                }
                TrackingType.BODYMETRIC -> ButtonDelegate(R.string.track_progress) {
                    val challenge = getChallenge()
                    // A "bmi" challenge falls back to the "weight" graph; every other type is
                    // passed through as the graph type.
                    val graphType = if (challenge.type != "bmi") challenge.type else null
                    navigator.openProgressGraph(null, graphType ?: "weight")
                }
            }
            requireView().findViewById<TextView>(R.id.how_to_track_label).visible()
            requireView().findViewById<CardView>(R.id.track_button).visible()
            // The click handler runs only the chosen delegate's action, and the label below comes
            // from the same delegate, so the two always match.
            requireView().findViewById<CardView>(R.id.track_button).setOnClick {
                delegate.onClick.invoke()
            }
            requireView().findViewById<BrandAwareTextView>(R.id.track_button_text).text =
                resources.getString(delegate.labelRes)
        }
    }

    /**
     * Deserializes the challenge from the arguments on every call. It fails if the fragment has no
     * arguments or the "extra_challenge" entry is absent, so use it only on instances built by
     * newInstance.
     */
    fun getChallenge() =
        requireArguments().getSerializable("extra_challenge") as Challenge

    companion object {
        /**
         * Writes the three argument keys that onViewCreated and getChallenge read back. The list
         * becomes an array so it can be stored with putSerializable. A null trackingType is stored
         * as null, which keeps the how-to-track section hidden.
         */
        fun newInstance(challenge: Challenge, leaderboardUsers: List<ChallengeLeaderboardUserItem>, trackingType: TrackingType?) =
            ChallengeInformationFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extra_challenge", challenge)
                    putSerializable("extra_leaderboard_preload", leaderboardUsers.toTypedArray())
                    putSerializable("extra_tracking_type", trackingType)
                }
            }
    }
}
