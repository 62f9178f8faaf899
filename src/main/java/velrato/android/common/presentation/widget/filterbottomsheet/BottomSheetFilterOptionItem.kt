/*
 * Holds one filter option: an id that pairs copies with originals, an optional image, a name and a
 * mutable selection flag.
 */
package velrato.android.common.presentation.widget.filterbottomsheet

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class BottomSheetFilterOptionItem(
    val uniqueId: Long,
    val imageId: String?,
    val imageFallbackResId: Int?,
    val name: String,
    var isSelected: Boolean
) {
    /**
     * For options without an image; both image fields are null.
     */
    constructor(uniqueId: Long, name: String, isSelected: Boolean)
            : this(uniqueId, null, null, name, isSelected)
}
