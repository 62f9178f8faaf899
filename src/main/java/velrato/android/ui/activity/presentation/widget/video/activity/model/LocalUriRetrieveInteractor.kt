/*
 * Resolves a stored video's name to a file Uri in the app's private files directory.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.model

import android.content.Context
import android.net.Uri
import rx.Single
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject

/**
 * Looks up a video that VideoRequester stored in the app's files directory.
 */
class LocalUriRetrieveInteractor @Inject constructor() {

    @Inject lateinit var context: Context

    /** Emits the file Uri of the stored video, or an error when it was not downloaded yet. */
    fun retrieveUri(fileName: String): Single<Uri> = Single.fromCallable {
        val file = File(context.filesDir, fileName)
        // Thrown inside fromCallable, so a missing file arrives as onError on subscription, not as
        // an exception from retrieveUri itself.
        if (!file.exists()) throw FileNotFoundException(fileName)
        Uri.fromFile(file)
    }
}
