/*
 * Hosts a camera scanning fragment inside a ConstraintLayout so scanning can be placed in XML
 * layouts. The view's own layout is inflated without a parent and added in init. The scan fragment
 * is created only once the shared config reports that configuration is finished and supplies a
 * parent fragment. Start, stop and isScanning act on that fragment and do nothing before it
 * exists.
 */
package com.galdebex.libs.scanner.camerax.xml

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.galdebex.libs.scanner.camerax.CameraScanConfig
import com.galdebex.libs.scanner.camerax.R
import com.galdebex.libs.scanner.camerax.databinding.ViewCameraScanBinding
import com.galdebex.libs.scanner.core.model.CodeFormat

class CameraScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val _binding = ViewCameraScanBinding.inflate(LayoutInflater.from(context), null, false)
    private val _tag = "CameraScanView"

    private var _cameraScanFragment: CameraScanFragment? = null
    /**
     * Defaults to all formats, and this same object is handed to the fragment when it is created.
     */
    private val _config = CameraScanConfig(listOf(CodeFormat.ALL_FORMATS))

    init {
        addView(_binding.root)
        _binding.scanFragmentContainer.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        _config.configurationFinishedCallback = {
            inflateScanFragment(it) // it: parent fragment
        }
    }

    /**
     * Returns the config itself, because apply yields its receiver.
     */
    fun detectFormats(vararg codeFormats: CodeFormat) = _config.apply {
        this.codeFormats = codeFormats.asList()
    }

    private fun inflateScanFragment(parentFragment: Fragment) {
        // Adds the fragment to this view's container as a child of the given fragment.
        _cameraScanFragment = CameraScanFragment().also { it.applyConfig(_config) }
        parentFragment.childFragmentManager.beginTransaction()
            .add(R.id.scanFragmentContainer, _cameraScanFragment ?: return)
            .commit()
    }

    fun startScanning() {
        _cameraScanFragment?.setScanActive(true)
    }

    fun stopScanning() {
        _cameraScanFragment?.setScanActive(false)
    }

    fun isScanning(): Boolean {
        return _cameraScanFragment?.isScanning() ?: false
    }
}
