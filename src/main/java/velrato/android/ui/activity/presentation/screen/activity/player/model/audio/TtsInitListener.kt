/*
 * Handles text-to-speech engine startup: on failure it clears the shared
 * ActivityAudioPlayer.mSpeech, otherwise it resets pitch and rate and fires the callback.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.model.audio

import android.speech.tts.TextToSpeech

class TtsInitListener(val onSpeechInitialized: () -> Unit) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        if (status == TextToSpeech.ERROR) {
            ActivityAudioPlayer.mSpeech = null
        } else {
            ActivityAudioPlayer.mSpeech?.setPitch(1.0f)
            ActivityAudioPlayer.mSpeech?.setSpeechRate(1.0f)
            onSpeechInitialized()
        }
    }
}
