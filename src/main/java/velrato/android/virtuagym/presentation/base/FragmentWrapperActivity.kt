/*
 * Activity base that inflates a layout, runs the subclass injection, sets up the toolbar with an
 * up button, and places the fragment from createFragment into R.id.content.
 */
package velrato.android.virtuagym.presentation.base

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Deprecated("Use `BaseActivity`")
abstract class FragmentWrapperActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null means the superclass restores no saved state, so a new fragment replaces
        // the content on every creation.
        super.onCreate(null)

        // The layout must exist before setupToolbar looks up R.id.toolbar.
        setContentView(getLayoutResId())
        injectDependencies()
        setupToolbar()

        if (!skipStatusBar) {
            setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        }

        /* Set fragment */
        supportFragmentManager.beginTransaction().let {
            // A null from createFragment throws here.
            it.replace(R.id.content, createFragment()!!)
            it.commit()
        }
    }

    protected open fun getLayoutResId(): Int {
        return R.layout.activity_fragment_wrapper
    }

    protected abstract fun createFragment(): Fragment?

    protected open fun setupToolbar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeButtonEnabled(true)
        }
    }

    protected abstract fun injectDependencies()
}
