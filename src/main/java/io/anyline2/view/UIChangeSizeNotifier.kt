/*
 * Callback interface for receiving a scaled UI size.
 */
package io.anyline2.view

interface UIChangeSizeNotifier {

    fun notifyUIScaledSize(scaledSize: UIScaledSize)
}
