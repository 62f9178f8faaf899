/*
 * Routes taps in the editor's image list to the presenter. Choosing an image updates the images
 * interactor and redraws the list, and the add tile opens the image source dialog.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem

/**
 * (Workout Editor)
 * Listens to taps on a workout image item.
 */
class WorkoutImageClickListener(val activity: WorkoutEditorActivity) : WorkoutEditorImagesAdapter.ClickListener {

    /**
     * The selection is updated first, then the whole image list is pushed again so the adapter can
     * diff the new selected state.
     */
    override fun onImageClicked(item: WorkoutEditorImageItem) {
        val presenter = activity.presenter
        presenter.workoutImagesInteractor.selectImage(item)
        // imageItems is read after selectImage, so the list passed on already holds the new
        // selection.
        presenter.view.showImages(presenter.workoutImagesInteractor.imageItems)
    }

    /**
     * Opens the picker only; adding the picked image happens elsewhere.
     */
    override fun onAddImageClicked() {
        activity.presenter.view.showImageSourceDialog()
    }
}
