package ru.obtavia.app

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * Starts the program outside the test suite: runs StartRun (App, then MainActivity under
 * Robolectric), which prints the visible view tree and writes target/screen.png.
 */
object StartLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
