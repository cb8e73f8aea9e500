package ru.obtavia.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di3.ApiSettings
import app.map.tiles.TileSettings
import backend.BackendServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start as the launcher runs it: Robolectric creates the manifest's application (App, whose
 * onCreate starts Firebase analytics, Koin and the metrics SDK), the API points at a stand-in
 * backend on 127.0.0.1 (and the map tiles at its /tiles), and the launcher activity is set up (created, started, resumed) and made
 * visible: MapTransitionFragment goes on to the OSM map (Play services are absent here).
 * MainActivity is named as the manifest names it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartRun {
    private val server = BackendServer(port = 0).start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun start() {
        ApiSettings.baseUrl = server.baseUrl
        TileSettings.tileServer = server.baseUrl + "tiles"
        startAsOnADevice()
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName("ru.obtavia.app.ui.MainActivity") as Class<out Activity>
        val activity = Robolectric.buildActivity(activityClass).setup().visible().get()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // the map asks for its tiles as it draws; they and the schemes come from the stand-in on other threads
        repeat(30) {
            decor.draw(Canvas(bitmap))
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        printTree(decor, 0)

        decor.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath} (${decor.width}x${decor.height})")
    }

    private fun printTree(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) {
            runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        } else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), depth + 1)
    }
}
