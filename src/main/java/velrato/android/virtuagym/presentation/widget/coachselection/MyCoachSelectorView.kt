/*
 * Shows a male and a female coach option with a video player, and stores the chosen option as
 * avatar type 0 (male) or 1 (female) in shared prefs, along with a last-modified timestamp. On
 * creation it reads the saved type, falling back to profile gender, and writes it back at once. A
 * tap on the option not currently chosen switches the choice, saves it, notifies the listener and
 * plays that coach's video. While that video runs, further taps are ignored. When playback ends,
 * the completion listener loads a placeholder video and unlocks selection again.
 */
package velrato.android.virtuagym.presentation.widget.coachselection

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper
import velrato.android.common.extensions.onClick
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.widget_my_coach_selector.view.*

class MyCoachSelectorView constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var userSettingsPrefsDataMapper: UserSettingsPrefsDataMapper
    interface Listener {
        fun onCoachSelectionChanged()
    }

    private var isMale = true
    var videoStarted = false

    private var listener: Listener? = null

    init {
        // Injection must run before getIsMaleGender, which may read userDetails.
        Injector.viewComponent(this).injectMyCoachSelectorView(this)

        View.inflate(context, R.layout.widget_my_coach_selector, this)

        isMale = getIsMaleGender()

        // Runs before any listener can be set, so this call only persists the choice; for example,
        // a saved type of 5 for a male profile is rewritten as 0.
        savePreferenceAndNotify()

        // Clearing videoStarted here is the only place that re-enables the coach buttons after
        // playVideo.
        video_view.setOnCompletionListener {
            this@MyCoachSelectorView.playPlaceholderVideo()
            videoStarted = false
        }

        male_coach_selected.onClick {
            // Ignores taps on the coach already chosen and taps made while a video is still
            // playing.
            if (!isMale && !videoStarted) {
                isMale = true
                savePreferenceAndNotify()
                playVideo()
            }
        }

        female_coach_selected.onClick {
            if (isMale && !videoStarted) {
                isMale = false
                savePreferenceAndNotify()
                playVideo()
            }
        }
    }

    // Avatar type 0 is male, 1 is female, any other value follows the profile gender.
    private fun getIsMaleGender(): Boolean {
        val savedAvatarType =
            VelratoAppBase.prefs.getInt("usersettings.avatar_type", 0)
        return when (savedAvatarType) {
            0 -> {
                true
            }

            1 -> {
                false
            }

            else -> {
                userDetails.profileGender == Gender.MALE
            }
        }
    }

    fun playPlaceholderVideo() {
        video_view.requestFocus()
        val videoId = if (isMale) {
            R.raw.coach_selected_female
        } else {
            R.raw.coach_selected_male
        }
        video_view.setVideoURI(Uri.parse(buildResourceUri(videoId)))
        video_view.seekTo(1)
    }

    fun playVideo() {
        // Set before starting playback so that clicks arriving during the video are rejected.
        videoStarted = true
        video_view.setVideoURI(Uri.parse(videoPath))
        video_view.seekTo(1)
        video_view.start()
    }

    fun savePreferenceAndNotify() {
        val newAvatarType =
            if (isMale) 0 else 1
        // The prefs API takes the value first and the key second.
        VelratoAppBase.prefs.putInt(newAvatarType, "usersettings.avatar_type")
        VelratoAppBase.prefs.putLong(Timestamp.Factory.now().millis, "usersettings.lastmodified")
        listener?.onCoachSelectionChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private val videoIdForGender: Int
        get() = if (isMale) R.raw.coach_selected_male else R.raw.coach_selected_female

    private val videoPath: String
        get() = buildResourceUri(videoIdForGender)

    fun buildResourceUri(id: Int): String {
        return ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.packageName + "/" + id
    }
}
