package velrato.android.common.presentation.color

import javax.inject.Inject

/**
 * Builds the colour filters that views lay over their images; the views injected with it build
 * their own filters so far, so it has no members yet.
 */
class ColorFilterFactory @Inject constructor()
