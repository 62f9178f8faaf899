/*
 * Handles a popup menu choice by showing its title in the dropdown text view and forwarding the
 * matching menu index to the spinner selection listener.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

import android.view.MenuItem
import android.widget.PopupMenu
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class MenuItemClickListener(
    private val activity: ActivityHistoryActivity,
    private val itemSelectedListener: ActivityHistoryActivity.SpinnerOnItemSelectedListener
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        activity.findViewById<BrandAwareTextView>(R.id.dropdown_value).text = menuItem.title
        val menu = activity.popupMenu.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Matches by title rather than identity, so each item sharing the chosen title
            // triggers applySelection with its own index.
            if (item.title == menuItem.title) {
                itemSelectedListener.applySelection(i)
            }
        }
        return true
    }
}
