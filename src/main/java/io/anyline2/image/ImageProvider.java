/*
 * Declares the registration of listeners for received images, with a static holder whose instance
 * stays null until setInstance supplies one.
 */
package io.anyline2.image;

import io.anyline2.Event;

public interface ImageProvider {
	void addImageReceivedEventListener(final Event<ImageReceiverContent> event);

	void removeImageReceivedEventListener(final Event<ImageReceiverContent> event);

	class Factory {
		private static ImageProvider instance;

		public static ImageProvider getInstance() {
			return instance;
		}

		public static void setInstance(final ImageProvider instance) {
			Factory.instance = instance;
		}
	}
}
