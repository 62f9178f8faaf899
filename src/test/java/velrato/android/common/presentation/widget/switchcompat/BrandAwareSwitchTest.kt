/*
 * Builds a brand-aware switch from an attribute set with android:checked set to true, and expects
 * the new switch to report checked. The constructor must therefore keep the layout's checked
 * state.
 */
package velrato.android.common.presentation.widget.switchcompat

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A switch declared checked in its layout. */
@RunWith(RobolectricTestRunner::class)
class BrandAwareSwitchTest {

    @Test
    fun aSwitchCheckedInItsLayoutIsCreatedChecked() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build()
        val switch = BrandAwareSwitch(RuntimeEnvironment.getApplication(), attrs)
        assertTrue(switch.isChecked)
    }
}
