/*
 * Runs ML Kit barcode scanning on camera frames in the background and reports the results to a
 * NativeBarcodeResultListener. detect() stores the frame in pendingImage and queues this object on
 * a single-thread executor. run() builds an InputImage from that frame and starts an asynchronous
 * scan, whose success callback remaps each bounding box by the frame's orientation before passing
 * the list on. The enabled flag, cleared by close(), turns both detect() and queued runs into
 * no-ops, and running tracks whether a scan is in progress.
 */
package io.anyline2.camera;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.model.AbstractAnylineImage;
import io.anyline2.model.AnylineArgbImage;
import io.anyline2.model.AnylineYuvImage;
import io.anyline2.util.LogUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class MlKitBarcodeDetector extends AbstractMlKitDetector {

    private BarcodeScanner scanner;
    private final NativeBarcodeResultListener listener;
    private final Object lock = new Object();
    /**
     * Set at the start of run() and cleared when the scan task completes or run() throws; it is
     * public and volatile so readers on other threads see the latest value.
     */
    public volatile boolean running = false;
    /**
     * Holds the frame most recently passed to detect(); run() takes a copy of it when it starts,
     * and that copy is the frame its scan results are matched with.
     */
    protected AbstractAnylineImage pendingImage = null;
    /**
     * The frame that belongs to the scan results currently being handled; set on the callback
     * thread right before handleResults() runs.
     */
    private AbstractAnylineImage scannedImage = null;
    private boolean enabled;
    private BarcodeScannerOptions options;
    /**
     * A single worker thread, so queued runs execute one after another in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    MlKitBarcodeDetector(final NativeBarcodeResultListener listener, final List<BarcodeFormat> formats) {
        super(ContextProvider.getInstance());
        // Each requested format goes through the reverse mapper; with the default mapper, a format
        // with no native case such as ALL becomes -1 in the array. The first element is passed
        // separately because the builder takes one format followed by more.
        if(formats != null && !formats.isEmpty()) {
            final int[] nativeFormats = new int[formats.size()];
            int i = 0;
            for (BarcodeFormat format : formats) {
                nativeFormats[i++] = NativeBarcodeFormatToAnylineBarcodeFormatMapper.getRevInstance().map(format);
            }
            options = new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(nativeFormats[0], nativeFormats)
                    .build();
        } else {
            // A null or empty format list passes the single value 0 to the builder.
            options = new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(0)
                    .build();
        }

        scanner = BarcodeScanning.getClient(options);
        enabled = true;

        this.listener = listener;
    }

    /**
     * Frames with a non-positive width or height are dropped. Each accepted call replaces
     * pendingImage and queues one more run(), so if several frames arrive before the worker
     * catches up, those queued runs all scan the latest stored frame.
     */
    public synchronized void detect(final AbstractAnylineImage image) {
        if(!enabled) {
            return;
        }

        if(image.getOriginalWidth() <= 0 || image.getOriginalHeight() <= 0) {
            return;
        }
        // Storing the frame and submitting the run happen under the lock that close() also takes,
        // so close() cannot interleave between the two steps.
        synchronized (lock) {
            if(!enabled) {
                return;
            }
            this.pendingImage = image;
            executor.execute(this);
        }
    }
    @Override public final void run() {
        try {
            running = true;
            final AbstractAnylineImage frame = pendingImage;
            // A null listener, or a detector closed after this run was queued, skips scanning
            // entirely.
            if(listener != null && enabled) {
                InputImage image;
                // ARGB frames go in as a bitmap, with the target orientation as rotation. All
                // other frames go in as raw bytes with rotation 0 and their own format, and
                // handleResults() applies the orientation to YUV boxes afterwards.
                if(frame instanceof AnylineArgbImage) {
                    image = InputImage.fromBitmap(((AnylineArgbImage) frame).getOriginalBitmap(), frame.getTargetOrientation());
                } else {
                    image = InputImage.fromByteArray(frame.getData(), frame.getOriginalWidth(), frame.getOriginalHeight(), 0, frame.getFormat());
                }
                // process() returns at once; success goes to handleResults(), failure is reported
                // as the exception's text, and the completion listener clears running in either
                // case.
                scanner
                        .process(image)
                        .addOnSuccessListener(barcodes -> {
                            scannedImage = frame;
                            handleResults(barcodes);
                        })
                        .addOnFailureListener(e -> listener.onFailure(e.toString()))
                        .addOnCompleteListener(t -> running = false);
            }
        } catch(Exception e) {
            // An exception here, for example while building the InputImage, is logged and clears
            // running; enabled is left unchanged, so later detect() calls still queue runs.
            LogUtil.e("NativeBarcodeDetection", "Barcode detection exception: " + e.getMessage() + "\nTerminating barcode detection.");
            running = false;
        }
    }
    /**
     * Disables the detector and closes the scanner while holding lock, then wakes any thread
     * waiting on lock. Runs that are already queued still execute, but run() checks enabled before
     * scanning.
     */
    final void close() {
        synchronized (lock) {
            enabled = false;
            this.scanner.close();
            executor.shutdown();
            lock.notifyAll();
        }
    }

    /**
     * Remaps the bounding boxes of the detected barcodes according to the
     * target orientation of the image before passing them to the listener.
     */
    private void handleResults(List<Barcode> barcodes) {
        // An empty list is reported as a failure with a fixed message, not as a success with no
        // barcodes.
        if (!barcodes.isEmpty()) {
            // Boxes are remapped against the frame that was scanned, and onSuccess() reports
            // that same frame.
            AbstractAnylineImage img = scannedImage;
            // Temporaries are needed because the new edges are computed from the old ones;
            // assigning straight into the box would, in the axis-swap cases, read a value that was
            // already overwritten.
            int leftTmp, topTmp, rightTmp, bottomTmp;

            for (Barcode barcode : barcodes) {
                if(img instanceof AnylineYuvImage) {
                    switch (img.getTargetOrientation()) {
                        // Orientation 0 swaps the axes: a box with left 10, top 20, right 50,
                        // bottom 60 becomes left 20, top 10, right 60, bottom 50.
                        case 0:
                            leftTmp = barcode.getBoundingBox().top;
                            topTmp = barcode.getBoundingBox().left;
                            rightTmp = barcode.getBoundingBox().bottom;
                            bottomTmp = barcode.getBoundingBox().right;
                            break;
                        // Orientation 90 keeps the horizontal edges and flips the vertical ones
                        // against the original height; with height 480, top 20 and bottom 60
                        // become 460 and 420.
                        case 90:
                            leftTmp = barcode.getBoundingBox().left;
                            topTmp = img.getOriginalHeight() - barcode.getBoundingBox().top;
                            rightTmp = barcode.getBoundingBox().right;
                            bottomTmp = img.getOriginalHeight() - barcode.getBoundingBox().bottom;
                            break;
                        // Orientation 270 also flips vertically against the height, but exchanges
                        // left and right, and the new top comes from the old bottom.
                        case 270:
                            leftTmp = barcode.getBoundingBox().right;
                            topTmp = img.getOriginalHeight() - barcode.getBoundingBox().bottom;
                            rightTmp = barcode.getBoundingBox().left;
                            bottomTmp = img.getOriginalHeight() - barcode.getBoundingBox().top;
                            break;
                        // For 180, the new horizontal edges come from the vertical ones flipped
                        // against the height, and the new vertical edges come from the horizontal
                        // ones flipped against the width.
                        case 180:
                            leftTmp = img.getOriginalHeight() - barcode.getBoundingBox().top;
                            topTmp = img.getOriginalWidth() - barcode.getBoundingBox().left;
                            rightTmp = img.getOriginalHeight() - barcode.getBoundingBox().bottom;
                            bottomTmp = img.getOriginalWidth() - barcode.getBoundingBox().right;
                            break;
                        // Any other orientation value is treated the same as 90.
                        default:
                            leftTmp = barcode.getBoundingBox().left;
                            topTmp = img.getOriginalHeight() - barcode.getBoundingBox().top;
                            rightTmp = barcode.getBoundingBox().right;
                            bottomTmp = img.getOriginalHeight() - barcode.getBoundingBox().bottom;
                    }
                } else {
                    // Non-YUV frames, including ARGB bitmaps, always get the plain axis swap,
                    // whatever their orientation.
                    leftTmp = barcode.getBoundingBox().top;
                    topTmp = barcode.getBoundingBox().left;
                    rightTmp = barcode.getBoundingBox().bottom;
                    bottomTmp = barcode.getBoundingBox().right;
                }
                // Writes the remapped values back through getBoundingBox(); the list handed to the
                // listener is the same list the scanner delivered.
                barcode.getBoundingBox().left = leftTmp;
                barcode.getBoundingBox().top = topTmp;
                barcode.getBoundingBox().right = rightTmp;
                barcode.getBoundingBox().bottom = bottomTmp;
            }
            listener.onSuccess(img, barcodes);

        } else {
            listener.onFailure("No barcode detected");
        }
    }

}
