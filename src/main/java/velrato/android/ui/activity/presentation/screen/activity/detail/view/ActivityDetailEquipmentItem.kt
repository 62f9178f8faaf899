/*
 * Holds one equipment entry: a lookup key and a display label.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view

class ActivityDetailEquipmentItem(
    val technicalName: String,
    val name: String
)
