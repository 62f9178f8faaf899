package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

class WorkoutEditorWorkoutImagesInteractor @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    var selectedIndex = 0
    val imageItems = ArrayList<WorkoutEditorImageItem>()

    // Ids of new image items come from this counter and are never reused.
    var nextImageId = 0

    /**
     * The images offered for the workout: its current picture (selected) when it has one, and the
     * "add image" slot (an item without image) last.
     */
    fun getWorkoutImages(thumbnail: String?): ArrayList<WorkoutEditorImageItem> {
        imageItems.clear()
        if (!thumbnail.isNullOrEmpty()) {
            imageItems.add(WorkoutEditorImageItem(nextImageId++, thumbnail, null, true))
        }
        imageItems.add(WorkoutEditorImageItem(nextImageId++, null, null))
        return imageItems
    }

    fun selectImage(item: WorkoutEditorImageItem) {
        for (listItem in imageItems) {
            // Compares with data class equality, so every item equal to the given one is marked
            // selected.
            listItem.isSelected = listItem == item
        }
    }
}
