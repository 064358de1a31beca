/*
 * Stand-in for com.google.android.gms.maps.model.Marker of play-services-maps, whose map needs
 * Google Play services that are not here: the marker a map hands to a click listener, with the
 * position it stands at.
 */
package com.google.android.gms.maps.model

class Marker(val position: LatLng)
