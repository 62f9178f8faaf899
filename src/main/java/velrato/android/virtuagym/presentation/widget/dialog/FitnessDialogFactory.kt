/*
 * It has no methods and only exposes the injected Context, which is lateinit until injection.
 */
package velrato.android.virtuagym.presentation.widget.dialog

import android.content.Context
import javax.inject.Inject

/**
 * Holds the context of the screen that the fitness dialogs are shown on.
 */
class FitnessDialogFactory @Inject constructor() {

    @Inject
    lateinit var context: Context
}
