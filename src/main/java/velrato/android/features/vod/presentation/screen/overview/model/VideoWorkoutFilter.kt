/*
 * Mutable holder for the current video filter choices: search text, categories, equipment keys,
 * intensities and an optional duration. Each starts empty, or null for duration.
 */
package velrato.android.features.vod.presentation.screen.overview.model

import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetDurationFilterOptionItem
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem

class VideoWorkoutFilter(
    var searchQuery: String? = "",
    var categories: List<BottomSheetFilterOptionItem> = listOf(),
    var equipmentKeys: List<String> = listOf(),
    var intensities: List<BottomSheetFilterOptionItem> = listOf(),
    var duration: BottomSheetDurationFilterOptionItem? = null,
)
