package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

class WorkoutEditorWorkoutImagesInteractor @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    var selectedIndex = 0
    val imageItems = ArrayList<WorkoutEditorImageItem>()

    fun selectImage(item: WorkoutEditorImageItem) {
        for (listItem in imageItems) {
            // Compares with data class equality, so every item equal to the given one is marked
            // selected.
            listItem.isSelected = listItem == item
        }
    }
}
