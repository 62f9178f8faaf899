/*
 * A Runnable that calls reloadComments on its presenter each time it runs.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.presenter

/**
 * Posted after a comment is sent, to load the comments once more a moment later.
 */
class ReloadCommentsTask(private val presenter: StreamItemDetailPresenter) : Runnable {

    override fun run() {
        presenter.reloadComments()
    }
}
