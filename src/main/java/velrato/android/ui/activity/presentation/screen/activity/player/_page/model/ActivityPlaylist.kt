package velrato.android.ui.activity.presentation.screen.activity.player._page.model

/**
 * Class to represent an activity player playlist.
 *
 * @param items List of all items in a play-through for a workout.
 *
 * @property currentIndex Current (subset) track.
 * @property currentItem Item at the current index.
 */
class ActivityPlaylist(
        items: ArrayList<ActivityPlaylistItem>
) {
    /**
     * Kept read-only; the list passed in is not copied.
     */
    val items: List<ActivityPlaylistItem> = items

    var currentIndex: Int = 0

    val currentItem: ActivityPlaylistItem
        get() = items[currentIndex]

    /**
     * Moves to the first item of the given activity: the first set (setIndex 0) for strength, or
     * the cardio item. An unknown id leaves the index unchanged.
     */
    fun seekToActivityId(activityId: Long) {
        var itemIndex = -1
        var i = 0

        for (playlistItem: ActivityPlaylistItem in items) {
            i++

            if (playlistItem is StrengthActivityPlaylistItem && playlistItem.setIndex == 0 && playlistItem.activityInfo.activity!!.localId == activityId) {
                itemIndex = i - 1
            } else if (playlistItem is CardioActivityPlaylistItem && playlistItem.activityInfo.activity!!.localId == activityId) {
                itemIndex = i - 1
            }

            if (itemIndex >= 0) {
                // Leaving a rest item resets its countdown, so it starts in full when revisited.
                if (currentIndex != itemIndex && currentItem is ActivityRestPlaylistItem) {
                    (currentItem as ActivityRestPlaylistItem).remainingSeconds = (currentItem as ActivityRestPlaylistItem).restSeconds
                }
                currentIndex = itemIndex
                break
            }
        }
    }
}
