/*
 * Hosts a camera scan session driven by the shared container in WrapperSessionProvider: it builds
 * the scan view from JSON config, forwards results and overlay clicks into the container's state,
 * and closes with a response status. Config arrives in two ways, once the scan view loads (from
 * the start request) or later through the container's config flow, and both go through
 * initScanView, which stops, re-inits, rebinds callbacks and restarts the view. View options from
 * the view model drive the toolbar title, a one-time default orientation, a rotate button sized
 * from the measured flash view, and a segment radio group whose selection loads another config
 * file from assets. Every exit path, including back, home, stop requests, load failures and
 * exceptions, ends in finishScan, which settles the container state and finishes the activity.
 */
package io.anyline2.wrapper

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import at.bravalia.anyline.databinding.ActivityWrapperScanBinding
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_ABORTED
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_FAILED
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_SUCCEEDED
import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptionRotateButton
import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptionRotateButton.WrapperSessionScanViewConfigOptionElementAlignment
import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptionSegmentConfig
import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptions.WrapperSessionScanViewConfigOptionDefaultOrientation
import io.anyline2.ScanResult
import io.anyline2.util.DimensUtil
import io.anyline2.view.CameraState
import io.anyline2.view.ScanView
import io.anyline2.view.ScanViewLoadResult
import io.anyline2.viewplugin.ViewPluginBase
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent
import io.anyline2.wrapper.extensions.scanViewConfigJson
import kotlinx.coroutines.launch
import org.json.JSONObject

class WrapperScanActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWrapperScanBinding
    /**
     * Index of the last checked segment; it is the initial selection when the segment config gives
     * no titleIndex, so a rebuilt radio group keeps the user's choice within this activity
     * instance.
     */
    private var selectedSegmentIndex: Int = 0

    /**
     * Obtained through ViewModelProvider so the state it holds, such as the default-orientation
     * flag, survives the activity being recreated on an orientation change.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(WrapperScanViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWrapperScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the main layout by the system bar insets so content is not drawn under the status
        // or navigation bar; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.wrapperScanMainLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.scanView.apply {
            // A failed load ends the session as failed with the loader's message; a successful
            // load still needs the container's start request, and without one the session is
            // aborted.
            this.onScanViewLoaded = { loadResult ->
                when (loadResult) {
                    is ScanViewLoadResult.Failed -> finishScan(
                        SCAN_FAILED,
                        loadResult.errorMessage
                    )
                    is ScanViewLoadResult.Succeeded -> {
                        val startRequest =
                            WrapperSessionProvider.currentWrapperScanContainer?.wrapperSessionScanStartRequest

                        if (startRequest != null) {
                            initScanView(startRequest.scanViewConfigJson())
                        } else {
                            finishScan(SCAN_ABORTED, null)
                        }
                    }
                }
            }
            // When the camera becomes ready, the flash view size is read inside post, so it is
            // taken after the pending layout pass rather than while width and height may still be
            // zero; a missing flash view stores null.
            this.cameraState.observe(this@WrapperScanActivity) {
                when (it) {
                    is CameraState.Ready -> {
                        this.post {
                            viewModel.currentFlashViewRect =
                                this.flashView?.let { flashView ->
                                    android.util.Size(flashView.width, flashView.height)
                                }
                        }
                    }
                    else -> {}
                }
            }
        }

        // Back is always reported as an aborted scan rather than just closing, so the container
        // state is settled before the activity goes away.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishScan(SCAN_ABORTED, null)
            }
        })

        // Only set up when a container exists; without one, no config updates or stop requests
        // reach this activity.
        WrapperSessionProvider.currentWrapperScanContainer?.also { currentWrapperScanContainer ->

            // (re)initializes the scan view whenever the container provides new config content
            lifecycleScope.launch {
                currentWrapperScanContainer.scanViewConfigContentFlow.collect { scanViewConfigContent ->
                    initScanView(scanViewConfigContent)
                }
            }

            // Any emitted stop request aborts the scan; the params themselves are not inspected
            // here.
            currentWrapperScanContainer.scanStopRequestParamsLiveData.observe(this) {
                finishScan(SCAN_ABORTED, null)
            }
        }

        viewModel.scanViewConfigOptionsLiveData.observe(this) { options ->
            options?.apply {

                toolbarTitle?.apply {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    title = this
                }

                defaultOrientation?.apply {
                    // The flag lives in the view model because changing requestedOrientation can
                    // recreate the activity; without it the re-run observer would force the
                    // default again and undo a later rotation by the user.
                    if (!viewModel.defaultOrientationApplied) {
                        val requestedOrientationValue = when (this) {
                            WrapperSessionScanViewConfigOptionDefaultOrientation.PORTRAIT -> SCREEN_ORIENTATION_PORTRAIT
                            WrapperSessionScanViewConfigOptionDefaultOrientation.LANDSCAPE -> SCREEN_ORIENTATION_LANDSCAPE
                        }
                        // Only assigned when different, so no orientation request is made when the
                        // activity already has that value.
                        if (requestedOrientation != requestedOrientationValue) {
                            requestedOrientation = requestedOrientationValue
                        }

                        viewModel.defaultOrientationApplied = true
                    }
                }

                // Without a rotate button option the button container is hidden; a missing segment
                // config likewise hides the radio group below.
                rotateButton?.apply {
                    setupRotateButton(this, viewModel.flashViewSizeLiveData.value)
                } ?: binding.changeOrientationLayout.apply {
                    visibility = View.GONE
                }

                segmentConfig?.apply {
                    setupSegmentRadioGroup(this)
                } ?: binding.segmentRadiogroup.apply {
                    visibility = View.GONE
                }
            }
        }

        // Re-positions the rotate button whenever a new flash view size arrives, since the
        // button's size is derived from it; nothing happens if no rotate button option is set.
        viewModel.flashViewSizeLiveData.observe(this@WrapperScanActivity) { flashViewSize ->
            viewModel.scanViewConfigOptionsLiveData.value?.rotateButton?.let { rotateButton ->
                setupRotateButton(rotateButton, flashViewSize)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through the back dispatcher so it takes the same abort path as
        // the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads a config file from the start request's config folder in assets and hands its text to
     * the container as replacement config content; any exception on the way fails the scan.
     */
    private fun loadScanViewConfig(scanViewConfigFileName: String) {
        WrapperSessionProvider.currentWrapperScanContainer?.apply {
            try {
                val scanViewConfigFolder =
                    wrapperSessionScanStartRequest.scanViewConfigPath?.let { "$it/" } ?: ""

                assets.open("$scanViewConfigFolder$scanViewConfigFileName").let {
                    requestReplaceScanViewConfigContentString(
                        this@WrapperScanActivity,
                        it.bufferedReader().use { reader ->
                            reader.readText()
                        })
                }
            } catch (exception: Exception) {
                finishScan(SCAN_FAILED, exception.message)
            }
        }
    }

    /**
     * Called for the first config and for every replacement, so a view that is already initialized
     * is stopped before init is repeated.
     */
    private fun initScanView(configContent: JSONObject) {
        try {
            if (binding.scanView.isInitialized()) {
                binding.scanView.stop()
            }

            val scanViewInitializationParameters =
                WrapperSessionProvider.currentWrapperScanContainer?.wrapperSessionScanStartRequest?.scanViewInitializationParameters

            // Initialization parameters from the start request are passed only when present;
            // otherwise the config alone is used.
            if (scanViewInitializationParameters != null) {
                binding.scanView.init(configContent, scanViewInitializationParameters)
            } else {
                binding.scanView.init(configContent)
            }
            // Callbacks are bound after every init and before start, so the plugin read from the
            // scan view at this point is the one whose results get handled.
            setupScanView(binding.scanView)
            binding.scanView.start()

            // The returned info is what the container needs to leave Loading; later
            // reinitializations still update the view model but leave a Scanning container
            // unchanged.
            val scanViewConfigInfo = viewModel.setCurrentScanViewConfigInfo(binding.scanView.scanViewConfigHolder)

            WrapperSessionProvider.currentWrapperScanContainer?.apply {
                val currentContainerState = this.state
                // Only an init made while Loading moves the container to the state returned by
                // start; handleScanResults and overlay clicks act only once that state is
                // Scanning.
                if (currentContainerState is WrapperScanContainerState.Loading) {
                    this.state = currentContainerState.start(scanViewConfigInfo)
                }
            }
        } catch (exception: Exception) {
            // Any init or start exception ends the session as failed with its message.
            finishScan(SCAN_FAILED, exception.message)
        }
    }

    private fun setupScanView(scanView: ScanView) {
        scanView.apply {
            // Recomputed every time the cutouts change; only the first cutout matters, and only
            // when a segment config is active.
            this.onCutoutChanged = { rects ->
                viewModel.scanViewConfigOptionsLiveData.value?.apply {
                    segmentConfig?.let {
                        if (rects.isNotEmpty()) {
                            // places the segment selection right below the first cutout
                            val widthVal = (rects[0].second as Rect).width()
                            // The group spans from the cutout's bottom to the scan view's bottom
                            // and is as wide as the cutout, e.g. a view 1000 px high with a cutout
                            // bottom at 400 gives a height of 600.
                            val heightVal =
                                binding.scanView.height - (rects[0].second as Rect).bottom
                            val params = CoordinatorLayout.LayoutParams(
                                widthVal,
                                heightVal
                            )
                            // Left and top margins add the scan view's own left and top to the
                            // cutout position, placing the group at the cutout's left edge
                            // directly under it.
                            params.setMargins(
                                scanView.left + (rects[0].second as Rect).left,
                                scanView.top + (rects[0].second as Rect).bottom,
                                (rects[0].second as Rect).right,
                                scanView.bottom
                            )
                            binding.segmentRadiogroup.layoutParams = params
                        }
                    }
                }
            }
            // Overlay element clicks are forwarded only while the container is Scanning; clicks
            // during Loading or after stopping are dropped.
            this.onUIFeedbackOverlayViewClickedEvent = { eventContent ->
                val clickedElement = (eventContent.second as UIFeedbackOverlayViewElementEventContent).element

                val currentContainerState = WrapperSessionProvider.currentWrapperScanContainer?.state
                if (currentContainerState is WrapperScanContainerState.Scanning) {
                    currentContainerState.onUIElementClicked(clickedElement)
                }
            }
            bindPluginCallbacks(this.scanViewPlugin)
        }
    }

    private fun bindPluginCallbacks(plugin: ViewPluginBase) {
        plugin.apply {
            // A single result is wrapped in a one-item list so both callbacks share
            // handleScanResults.
            this.resultReceived = { scanResult ->
                handleScanResults(listOf(scanResult))
            }
            this.resultsReceived = { scanResults ->
                handleScanResults(scanResults)
            }
        }
    }

    /**
     * Sizes and places the rotate button container; with no alignment the container is hidden.
     */
    private fun setupRotateButton(
        rotateButton: WrapperSessionScanViewConfigOptionRotateButton,
        flashViewRectSize: Size?
    ) {
        rotateButton.alignment?.apply {
            val layoutParams =
                flashViewRectSize?.let {
                    // The container is made 80 px larger than the measured flash view in each
                    // dimension, e.g. a 100 x 60 flash view gives 180 x 140.
                    CoordinatorLayout.LayoutParams(
                        it.width + 80,
                        it.height + 80
                    )
                } ?: this@WrapperScanActivity.let {
                    // Until a flash view size is known, a 72 dp square converted to pixels is
                    // used.
                    val defaultSize = DimensUtil.getPixFromDp(it, 72)

                    CoordinatorLayout.LayoutParams(defaultSize, defaultSize)
                }

            // End and top is the starting gravity; alignment values not matched below keep it,
            // together with the raw start and top offsets.
            layoutParams.gravity = Gravity.END or Gravity.TOP

            val offsets = rotateButton.offset

            // Offsets are truncated to whole pixels, and a missing offset or axis counts as 0.
            var marginStart = offsets?.x?.toInt() ?: 0
            var marginTop = offsets?.y?.toInt() ?: 0
            var marginEnd = 0
            var marginBottom = 0

            // offsets are applied on the edges the button is aligned to
            when (this) {
                WrapperSessionScanViewConfigOptionElementAlignment.TOP_LEFT -> {
                    layoutParams.gravity = Gravity.START or Gravity.TOP
                }

                WrapperSessionScanViewConfigOptionElementAlignment.TOP_RIGHT -> {
                    layoutParams.gravity = Gravity.END or Gravity.TOP
                    // For right alignment the x offset moves to the end margin with its sign
                    // flipped, e.g. x = 20 gives marginStart 0 and marginEnd -20.
                    marginEnd = -marginStart
                    marginStart = 0
                }

                WrapperSessionScanViewConfigOptionElementAlignment.BOTTOM_LEFT -> {
                    layoutParams.gravity = Gravity.START or Gravity.BOTTOM
                    // For bottom alignment the y offset moves to the bottom margin with its sign
                    // flipped in the same way.
                    marginBottom = -marginTop
                    marginTop = 0
                }

                WrapperSessionScanViewConfigOptionElementAlignment.BOTTOM_RIGHT -> {
                    layoutParams.gravity = Gravity.END or Gravity.BOTTOM
                    marginEnd = -marginStart
                    marginStart = 0
                    marginBottom = -marginTop
                    marginTop = 0
                }

                else -> {
                }
            }

            layoutParams.setMargins(marginStart, marginTop, marginEnd, marginBottom)

            binding.changeOrientationLayout.apply {
                this.layoutParams = layoutParams
                requestLayout()
                visibility = View.VISIBLE
                // Each tap toggles between portrait and landscape; any other current value, such
                // as unspecified, switches to portrait.
                this.setOnClickListener {
                    requestedOrientation = if (requestedOrientation == SCREEN_ORIENTATION_PORTRAIT) {
                        SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
        } ?: binding.changeOrientationLayout.apply {
            visibility = View.GONE
        }
    }

    /**
     * Rebuilds the segment radio buttons; titles and view configs are paired by index, and a
     * missing or empty list returns early, leaving the group as it was.
     */
    private fun setupSegmentRadioGroup(segmentConfig: WrapperSessionScanViewConfigOptionSegmentConfig) {
        val titles = segmentConfig.titles
        val modes = segmentConfig.viewConfigs

        if (titles.isNullOrEmpty() || modes.isNullOrEmpty()) {
            return
        }

        // A length mismatch ends the whole session as failed rather than showing a partial group.
        if (titles.size != modes.size) {
            finishScan(
                SCAN_FAILED,
                "Segment config not valid. Must have equal amount of titles and modes."
            )
            return
        }

        val radioButtons = titles.map { title ->
            val radioButton = RadioButton(this)
            radioButton.apply {
                text = title
                // The tint color is parsed after prefixing a '#', so the config holds the hex
                // digits without it.
                buttonTintList = ColorStateList.valueOf(Color.parseColor("#${segmentConfig.tintColor}"))
            }
        }

        val selectedIndex = segmentConfig.titleIndex ?: selectedSegmentIndex
        binding.segmentRadiogroup.apply {
            // The listener is removed before the buttons are replaced and checked, so restoring
            // the selection does not fire it and reload a config.
            setOnCheckedChangeListener(null)
            removeAllViews()

            radioButtons.forEachIndexed { index, radioButton ->
                addView(radioButton)
                if (selectedIndex == index) {
                    radioButton.isChecked = true
                }
            }

            // The checked index is the child position of the checked button; it is stored for
            // later rebuilds and picks the config file to load.
            setOnCheckedChangeListener { radioGroup, checkedId ->
                selectedSegmentIndex =
                    radioGroup.indexOfChild(radioGroup.findViewById(checkedId))

                loadScanViewConfig(modes[selectedSegmentIndex]!!)
            }

            visibility = View.VISIBLE
        }
    }

    /**
     * Results are accepted only in Scanning; the container decides completion, a success finish
     * happens only once it reports completed, and exceptions from its handling fail the scan.
     */
    private fun handleScanResults(scanResults: List<ScanResult>) {
        val currentContainerState = WrapperSessionProvider.currentWrapperScanContainer?.state
        if (currentContainerState is WrapperScanContainerState.Scanning) {
            try {
                currentContainerState.onResults(scanResults)

                if (currentContainerState.isCompleted()) {
                    finishScan(SCAN_SUCCEEDED, null)
                }
            } catch (resultsHandlingException: Exception) {
                finishScan(SCAN_FAILED, resultsHandlingException.message)
            }
        }
    }

    /**
     * Shared exit path: stops the scan view if it was initialized, lets the container close in the
     * way that fits its state, then finishes the activity.
     */
    private fun finishScan(
        status: WrapperSessionScanResponseStatus,
        errorMessage: String?
    ) {
        if (binding.scanView.isInitialized()) {
            binding.scanView.stop()
        }

        // A Loading container is cancelled and a Scanning one stopped, both with the given status
        // and message; any other state is left as is, and the activity still finishes.
        WrapperSessionProvider.currentWrapperScanContainer?.state?.also { currentState ->
            when (currentState) {
                is WrapperScanContainerState.Loading -> {
                    currentState.cancel(status, errorMessage)
                }

                is WrapperScanContainerState.Scanning -> {
                    currentState.stop(status, errorMessage)
                }

                else -> {
                }
            }
        }

        finish()
    }
}
