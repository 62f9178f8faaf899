package velrato.android.virtuagym

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's listener (pom.xml). On a device the runtime always has a default uncaught-exception
 * handler; the test JVM has none, and Firebase Crashlytics, which the Application starts, ends the
 * JVM with System.exit when it finds none to hand an exception on to. This gives it one that prints
 * the exception and the thread it came from.
 */
class UncaughtExceptionPrinter : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("[uncaught] in thread ${thread.name}:")
            error.printStackTrace()
        }
    }
}
