/*
 * An empty class with an injectable constructor and no members.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.model

import javax.inject.Inject

internal class HomePromotionInteractor @Inject constructor()
