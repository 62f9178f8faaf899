/*
 * Empty singleton that declares no members or values.
 */
package velrato.android.virtuagym.presentation.screen.search.model

object ExploreSearchListType
