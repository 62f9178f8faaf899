package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

object StreamItemDetailAdapterViewType {

    /**
     * Shares the key space of the stream adapter's delegates; a stream delegate already at the same key would
     * be replaced by the comment delegate.
     */
    internal val COMMENT_ITEM = 9

}
