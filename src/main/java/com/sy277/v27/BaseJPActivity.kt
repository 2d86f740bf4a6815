package com.sy277.v27

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.io.File

/**
 * Host of the Compose pages: draws edge to edge with its system bars in [color]; [dark] means a
 * dark bar colour, so the bar icons turn light.
 */
abstract class BaseJPActivity : AppCompatActivity() {

    open val color: Color = Color.White

    open val dark: Boolean = false

    @Composable
    abstract fun Content()

    override fun onCreate(savedInstanceState: Bundle?) {
        val c = color.toArgb()
        val style = if (dark) SystemBarStyle.dark(c) else SystemBarStyle.light(c, c)
        enableEdgeToEdge(style, style)
        super.onCreate(savedInstanceState)
        setContent { Content() }
    }

    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { onImageSelect(it.toString()) }
    }

    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bmp: Bitmap? ->
        bmp?.let {
            val f = File(cacheDir, "camera_${System.currentTimeMillis()}.jpeg")
            f.outputStream().use { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }
            onImageSelect(Uri.fromFile(f).toString())
        }
    }

    /** Lets the user pick an image; the result arrives in [onImageSelect]. */
    fun getImageFromGallery() = gallery.launch("image/*")

    /** Lets the user take a photo; the result arrives in [onImageSelect]. */
    fun getImageFromCamera() = camera.launch(null)

    /** An image was picked or taken: [path] is its uri. */
    open fun onImageSelect(path: String) {}
}
