package com.talvilin.app

import android.graphics.Bitmap
import android.graphics.Canvas
import com.talvilin.app.activity.MainActivity
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (see README): launches MainActivity against the backend stand-in, lets the
 * splash pass, starts the screen it asks for, prints its name and writes a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        val splash = open(MainActivity::class.java)
        // Three seconds lets the splash delay run out.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val intent = splash.next()!!
        val screen = open(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent)
        // Waits for the first request, so the picture shows fetched data and not an empty screen.
        waitFor { backend.requests > 0 }
        ShadowLooper.idleMainLooper()
        val view = screen.window.decorView
        // createBitmap throws if the decor view has not been laid out to a nonzero size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen after the splash: ${screen.javaClass.name} (picture in target/screen.png)")
        ShadowToast.getTextOfLatestToast()?.let { println("Message shown: $it") }
    }
}
