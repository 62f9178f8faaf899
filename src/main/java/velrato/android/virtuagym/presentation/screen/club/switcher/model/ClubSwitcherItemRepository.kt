/*
 * Field injection sets the mapper after construction, and reading it before injection throws
 * UninitializedPropertyAccessException.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.model

import velrato.android.common.data.db.Repository
import javax.inject.Inject

/**
 * The clubs of the club switcher, read from the club table with the item mapper.
 */
class ClubSwitcherItemRepository @Inject constructor() : Repository<ClubSwitcherItem>() {

    @Inject lateinit var itemMapper: ClubSwitcherItemMapper
}
