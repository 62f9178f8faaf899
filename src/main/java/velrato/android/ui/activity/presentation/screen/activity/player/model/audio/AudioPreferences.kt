/*
 * Holds a field-injected ResourceRetriever and nothing else, so it is usable only after injection
 * has filled that field.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.model.audio

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class AudioPreferences @Inject constructor() {
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
}
