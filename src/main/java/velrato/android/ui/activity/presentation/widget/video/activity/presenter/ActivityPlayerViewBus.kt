package velrato.android.ui.activity.presentation.widget.video.activity.presenter

import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * The bus the workout player's controls and its video view share; the events themselves travel
 * on ActivityPlayerBus.
 */
class ActivityPlayerViewBus @Inject constructor() : RxBus()
