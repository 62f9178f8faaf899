package velrato.android.virtuagym.presentation.screen.workout.editor.model

import android.graphics.Bitmap
import java.io.Serializable

/**
 * Serializable entry of the workout image picker, holding a remote thumbnail string and/or a local
 * Bitmap, plus a selection flag.
 */
data class WorkoutEditorImageItem @JvmOverloads constructor(val idNumber: Int,
                                  val thumbnail: String?,
                                  var localThumbnail: Bitmap?,
                                  var isSelected: Boolean = false) : Serializable {

    /**
     * Both flags are computed at construction, so assigning localThumbnail afterwards does not
     * update hasImage.
     */
    val hasImage: Boolean = (thumbnail != null && !thumbnail.isEmpty()) || localThumbnail != null
    val hasRemoteThumbnail: Boolean = !(thumbnail == null || thumbnail.isEmpty())
}
