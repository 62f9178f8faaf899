package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

/**
 * What saving a new order reports: the updated row count of each renumbered activity, in list
 * order (see ActivityListItemOrderInteractor.fetchOrderNumbers).
 */
typealias SaveOrderResult = List<Int>
