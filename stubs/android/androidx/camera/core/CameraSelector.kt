/*
 * Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve: picks
 * cameras by lens facing and by caller filters. The cameras themselves are those of the system's
 * camera service (see androidx.camera.lifecycle.ProcessCameraProvider).
 */
package androidx.camera.core

class CameraSelector private constructor(
    /** The required lens facing, or null for any. */
    val lensFacing: Int?,
    private val filters: List<CameraFilter>,
) {
    /** The cameras of [cameraInfos] this selector accepts, in their order. */
    fun filter(cameraInfos: List<CameraInfo>): List<CameraInfo> {
        var result = cameraInfos.filter { lensFacing == null || it.lensFacing == lensFacing }
        filters.forEach { result = it.filter(result) }
        return result
    }

    class Builder {
        private var lensFacing: Int? = null
        private val filters = mutableListOf<CameraFilter>()

        fun requireLensFacing(lensFacing: Int): Builder = apply { this.lensFacing = lensFacing }

        fun addCameraFilter(cameraFilter: CameraFilter): Builder = apply { filters += cameraFilter }

        fun build(): CameraSelector = CameraSelector(lensFacing, filters.toList())
    }

    companion object {
        const val LENS_FACING_UNKNOWN = -1
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
        const val LENS_FACING_EXTERNAL = 2

        @JvmField
        val DEFAULT_BACK_CAMERA: CameraSelector = Builder().requireLensFacing(LENS_FACING_BACK).build()

        @JvmField
        val DEFAULT_FRONT_CAMERA: CameraSelector = Builder().requireLensFacing(LENS_FACING_FRONT).build()
    }
}

/** Narrows the cameras a [CameraSelector] accepts. */
fun interface CameraFilter {
    fun filter(cameraInfos: List<CameraInfo>): List<CameraInfo>
}
