/*
 * At run start, installs a default handler that prints the thread's name and the stack trace, so
 * an uncaught exception on any thread is logged and the run goes on.
 */
package com.jalrora.gastosdiarios4

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Gives the test JVM a default uncaught-exception handler before the app starts. Crashlytics,
 * which MainApplication enables, chains to that handler; without one it ends the whole JVM with
 * System.exit(1), as the device's process would end.
 */
class UncaughtExceptionsLogged : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught exception in thread ${thread.name}:")
            error.printStackTrace()
        }
    }
}
