package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

/**
 * A callback that ignores whatever the save result reports.
 */
object SaveNewOrder : ((SaveOrderResult) -> Unit) {

    override fun invoke(result: SaveOrderResult) {
        // Nothing is done with the result
    }
}
