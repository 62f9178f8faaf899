/*
 * Base activity that injects a SessionHandler, turns the home/up menu item into a back press,
 * forwards every permission result to PermissionBus, and recolors and pads the toolbar on each
 * resume. Subclasses must assign toolbar and install a support action bar before onResume runs,
 * because onResume dereferences both unless skipStatusBar is set.
 */
package velrato.android.virtuagym.presentation.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.CallSuper
import android.R
import androidx.appcompat.widget.Toolbar
import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.permission.PermissionBus
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject

@Deprecated("Use `BaseActivity`")
abstract class BaseFragmentActivity : BaseActivity() {
    /**
     * Never assigned here; it is lateinit, so reading it in onResume before a subclass assigns it
     * throws.
     */
    protected lateinit var toolbar: Toolbar

    protected var skipStatusBar: Boolean = false

    @Inject
    lateinit var sessionHandler: SessionHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.component(this).injectBaseFragmentActivity(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.home) {
            onBackPressed()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    @CallSuper
    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Wraps the grant codes and permission names together so bus listeners receive both.
        PermissionBus.notifyPermissionDecisionChanged(PermissionResult(grantResults, permissions))
    }

    @CallSuper
    override fun onResume() {
        super.onResume()

        if (!skipStatusBar) {
            supportActionBar!!.let {
                it.setBackgroundDrawable(ColorDrawable(PrimaryColor.resolveColor(this)))
                /* Toggle the title off and on to refresh it */
                it.setDisplayShowTitleEnabled(false)
                it.setDisplayShowTitleEnabled(true)
                // A top padding equal to the status bar height keeps the toolbar content below the
                // status bar.
                toolbar.setPadding(0, getStatusBarHeight(), 0, 0)
            }
        }
    }
}
