/*
 * Declares the registration of listeners that receive pairs of an image and a barcode result;
 * adding a listener also passes the barcode formats it supports. The factory returns null until
 * setInstance stores an implementation.
 */
package io.anyline2.image;

import android.util.Pair;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline2.Event;
import io.anyline2.model.AbstractAnylineImage;

import java.util.List;

public interface NativeBarcodeProvider {
	void addNativeBarcodeReceivedEventListener(final Event<Pair<AbstractAnylineImage, BarcodeResult>> event, final List<BarcodeFormat> supportedFormats);

	void removeNativeBarcodeReceivedEventListener(final Event<Pair<AbstractAnylineImage, BarcodeResult>> event);

	class Factory {
		private static NativeBarcodeProvider instance;

		public static NativeBarcodeProvider getInstance() {
			return instance;
		}

		public static void setInstance(final NativeBarcodeProvider instance) {
			Factory.instance = instance;
		}
	}
}
