package velrato.android.features.progress.presentation.screen.detail.presenter

import velrato.android.common.presentation.adapter.ListItem

/** The items of the detail list (the graph item and the logged values), as the view receives them. */
typealias Bound = ListItem
