package com.elmetor.host

import android.graphics.Bitmap
import android.graphics.Canvas
import com.elmetor.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * The app's start on this machine, where Robolectric is its host: runs the app from its launcher
 * activity with the replacement server running, prints the visible text of the screen it reaches
 * and writes a PNG of it to app/target/app-start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartApp {

    @Test
    fun start() {
        val server = AppHarness.startServer()
        try {
            val main = AppHarness.launch()
            val root = main.window.decorView
            // Lets the screen's animations run to their end before the picture is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            println("Screen of ${main.javaClass.simpleName}:")
            AppHarness.texts(root).forEach { println("  $it") }
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/app-start.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
