/*
 * Holds a BottomMenu and a visibility flag, which starts false.
 */
package velrato.android.common.presentation.widget.menu

abstract class BottomMenuPresenter {

    var visible: Boolean = false
    lateinit var bottomMenu: BottomMenu

    public interface MenuExitListener {
    }
}
