package velrato.android.virtuagym

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backendstub.BackendStub
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (README): Robolectric, the app's host here, creates the Application from the
 * manifest and launches the launcher activity; this prints the texts of the visible views and
 * writes a PNG of the screen to the path in -Dstart.png (default target/start.png).
 * Run with: mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
class StartProgram {

    @Test
    fun start() {
        val stop = START_CLASSES.firstOrNull { runCatching { Class.forName(it) }.isFailure }
        if (stop != null) {
            println("[start] stopped: $stop is not compiled yet (left out of the build, build/not-compiling.txt)")
            return
        }
        // The backend stand-in (stubs/backendstub) on this machine; the app reaches it through the
        // backend.url setting.
        val backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        try {
            val result = JUnitCore().run(Launch::class.java)
            result.failures.forEach { println("[start] failed: ${it.trace}") }
        } finally {
            backend.stop()
        }
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Launch {
        @Test
        fun launch() {
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(LAUNCHER) as Class<Activity>
            val activity = Robolectric.buildActivity(launcher).setup().get()
            ShadowLooper.idleMainLooper()
            val root = activity.window.decorView
            println("[start] ${activity.javaClass.name} is showing; visible texts:")
            texts(root).forEach { println("[start]   $it") }
            val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
            png.parentFile.mkdirs()
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[start] screen written to $png")
        }
    }

    companion object {
        const val APPLICATION = "velrato.android.virtuagym.Virtuagym"
        const val LAUNCHER = "velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessActivity"
        val START_CLASSES = listOf(APPLICATION, LAUNCHER)

        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
