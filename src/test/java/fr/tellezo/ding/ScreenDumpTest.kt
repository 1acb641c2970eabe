/*
 * Starts MainActivity as the launcher does and saves its first screen for inspection. It waits
 * until home has loaded, writes the full semantics tree as text, and checks that the new-program
 * entry is in it. It then copies the window's pixels into a bitmap and writes it as a PNG to the
 * same folder.
 */
package fr.tellezo.ding

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as the launcher does (MainActivity from the manifest, so DingApp runs) and writes
 * its screen: target/screen/main.txt (the semantics tree) and target/screen/main.png.
 *   mvn -B test -Dtest=ScreenDumpTest
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScreenDumpTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsHome() {
        // The template program's name appearing means home's list has loaded.
        rule.waitUntil(10_000) {
            rule.onRoot().printToString(maxDepth = Int.MAX_VALUE).contains(rule.activity.getString(R.string.template_pomodoro_name))
        }
        val tree = rule.onRoot().printToString(maxDepth = Int.MAX_VALUE)
        // The screen.dir system property can redirect the output; otherwise target/screen is used.
        val outDir = File(System.getProperty("screen.dir", "target/screen")).apply { mkdirs() }
        File(outDir, "main.txt").writeText(tree)
        assertTrue(tree.contains(rule.activity.getString(R.string.home_new_program)))

        val window = rule.activity.window
        // Sized to the decor view so the copy covers the whole window.
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        // -1 is not a PixelCopy result, so the assertion below fails if the callback never ran.
        var result = -1
        PixelCopy.request(window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        // The callback is posted to the main handler and runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PixelCopy.SUCCESS, result)
        File(outDir, "main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
