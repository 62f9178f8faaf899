/*
 * Hands a download by file name straight to the injected VideoRequester and returns its Single
 * unchanged.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.model

import rx.Single
import velrato.android.common.domain.asset.requester.VideoRequester
import javax.inject.Inject

/**
 * Downloads an activity video into the app's files directory.
 */
class LocalVideoDownloadInteractor @Inject constructor() {

    /**
     * Field-injected, so downloadVideo throws if called before injection.
     */
    @Inject lateinit var videoRequester: VideoRequester

    /** Emits true once the whole video was stored. */
    fun downloadVideo(fileName: String): Single<Boolean> = videoRequester.downloadVideo(fileName)
}
