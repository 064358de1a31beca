/*
 * Turns Android connectivity callbacks into On/Off reports. When the network-state permission is
 * granted, the watcher registers itself for internet-capable Wi-Fi or cellular networks and tracks
 * the available ones in a list; otherwise it reports only the fallback state. Every network
 * change, and the constructor itself, ends in updateState, while reset unregisters the callback
 * and drops the list.
 */
package io.anyline2.reporting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Reports the connection state on every network change. If the network state
 * cannot be observed, the fallback state (if any) is reported instead.
 */
internal class NetworkStateWatcher(
    context: Context,
    private val onConnectionStateChange: (connectionState:ConnectionState) -> Unit,
    private val fallbackConnectionState: ConnectionState?
) : ConnectivityManager.NetworkCallback() {

    private val connectivityManager: ConnectivityManager
    /**
     * Holds network.toString() of each available network; null means the callback is not
     * registered, which updateState reads as a signal to report the fallback.
     */
    private var activeNetworks: ArrayList<String>? = null

    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = android.net.NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            connectivityManager.registerNetworkCallback(request, this)
            activeNetworks = ArrayList()
        }

        // Reports once at construction: Off when registered, since the list starts empty,
        // otherwise the fallback if one was given.
        updateState()
    }

    private fun updateState() {
        if (activeNetworks != null) {
            // Any entry counts as connected: with Wi-Fi and cellular both listed, losing one still
            // reports On, and only an empty list reports Off.
            val connectionState = if (activeNetworks!!.isEmpty()) ConnectionState.Off else ConnectionState.On
            onConnectionStateChange(connectionState)
        } else fallbackConnectionState?.let(onConnectionStateChange)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        activeNetworks?.add(network.toString())
        updateState()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        activeNetworks?.remove(network.toString())
        updateState()
    }

    fun reset() {
        // the callback is only registered while the network list exists
        if (activeNetworks != null) {
            connectivityManager.unregisterNetworkCallback(this)
        }
        activeNetworks?.clear()
        activeNetworks = null
    }
}
