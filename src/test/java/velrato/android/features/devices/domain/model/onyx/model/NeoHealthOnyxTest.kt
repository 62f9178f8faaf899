/*
 * Checks how NeoHealthOnyx reads the activity level stored under the scale's daily-target
 * preference key. A known level id is returned as that level, while an unknown value falls back to
 * level two and the stored value is replaced. The prefs object wraps a Robolectric
 * shared-preferences file and is installed as the app-wide VelratoAppBase.prefs when the test
 * class is built, so code that reads the global prefs sees the values written here.
 */
package velrato.android.features.devices.domain.model.onyx.model

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs

/** The activity level set in the scale's settings, as the scale's profile reads it back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NeoHealthOnyxTest {

    /**
     * The also block runs once per test instance, so each test method gets the global prefs
     * pointed at this wrapper before its body runs.
     */
    private val prefs = VelratoPrefs(
        RuntimeEnvironment.getApplication().getSharedPreferences("VirtuaGym.prefs", Context.MODE_PRIVATE)
    ).also { VelratoAppBase.prefs = it }

    @Test
    fun theStoredLevelIsReadBackAndAnUnknownOneBecomesLevelTwoAndIsStored() {
        prefs.putInt(NeoHealthOnyxActivityLevel.LEVEL_ONE.id, "device.neo_health_onyx.daily_target")
        assertEquals(NeoHealthOnyxActivityLevel.LEVEL_ONE, NeoHealthOnyx().getActivityLevel())

        // 5 matches no level, so the next read has to take the fallback path.
        prefs.putInt(5, "device.neo_health_onyx.daily_target")
        assertEquals(NeoHealthOnyxActivityLevel.LEVEL_TWO, NeoHealthOnyx().getActivityLevel())
        // The -1 default tells a missing key from a written one; reading 1 rather than 5 shows the
        // fallback was persisted.
        assertEquals(1, prefs.getInt("device.neo_health_onyx.daily_target", -1))
    }
}
