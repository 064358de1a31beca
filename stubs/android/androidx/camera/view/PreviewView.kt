/*
 * Stand-in for CameraX's view library (androidx.camera:camera-view), which Maven Central does not
 * serve: the view that shows a camera's preview (here the camera's picture, in an ImageView) and
 * turns view coordinates into metering points.
 */
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pictureView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(pictureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    enum class ImplementationMode { PERFORMANCE, COMPATIBLE }

    enum class ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    var implementationMode: ImplementationMode = ImplementationMode.PERFORMANCE

    var scaleType: ScaleType = ScaleType.FILL_CENTER
        set(value) {
            field = value
            pictureView.scaleType = when (value) {
                ScaleType.FIT_START -> ImageView.ScaleType.FIT_START
                ScaleType.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
                ScaleType.FIT_END -> ImageView.ScaleType.FIT_END
                else -> ImageView.ScaleType.CENTER_CROP
            }
        }

    /** Shows the pictures of the Preview it is given to. */
    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { picture ->
        pictureView.setImageBitmap(picture)
    }

    /** Maps this view's coordinates to the preview's normalized ones. */
    fun getMeteringPointFactory(): MeteringPointFactory = MeteringPointFactory(width.toFloat(), height.toFloat())

    /** The controller whose camera this view previews. */
    var controller: CameraController? = null
        set(value) {
            if (field !== value) field?.attachPreview(null)
            field = value
            value?.attachPreview(surfaceProvider)
        }
}
