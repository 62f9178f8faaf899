/*
 * Field-injected after its argument-less constructor runs; reading resourceRetriever before
 * injection throws.
 */
package velrato.android.ui.activity.presentation.widget.dialog

import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Dialog factory of the activity UI widgets; holds the resource retriever their dialogs read
 * texts from.
 */
class ActivityUIDialogFactory @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever
}
