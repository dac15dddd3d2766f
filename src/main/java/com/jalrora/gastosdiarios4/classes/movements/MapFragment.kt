/*
 * Drives a map screen inside an activity, letting the user pick a place and return it to the host.
 * On creation it initializes Places with the key from the manifest meta-data, wires the close,
 * search and save controls, and asks for the map asynchronously. A place is picked by tapping a
 * point of interest or through onPlaceSelected, and its name and coordinates are kept in fields.
 * The one-time current-location lookup runs only after both the map is ready and onMapOpened has
 * been called, in either order. Saving hands the stored place to OnCloseMapListener, while closing
 * reports false, an empty name and null.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.jalrora.gastosdiarios4.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.material.floatingactionbutton.FloatingActionButton

import unnamed.CommonUtils

class MapFragment(private val context: Context,
                  private val fragmentManager: FragmentManager,
                  private val searchPlaceListener: OnSearchPlaceListener,
                  private val closeMapListener: OnCloseMapListener) {

    companion object {
        private const val TAG = "MAP_FRAGMENT"
    }

    /**
     * The cast fails if the given context is not an Activity, and every findViewById call in init
     * needs that activity's layout to already hold these views.
     */
    private val activity: Activity = (context as Activity)
    private var map: GoogleMap? = null
    /**
     * This flag and map together gate the location request, and hasRequestedCurrentLocation limits
     * that request to once per instance.
     */
    private var isMapOpened = false
    private var hasRequestedCurrentLocation = false

    private var placeName = ""
    private lateinit var fabSavePlace: FloatingActionButton
    /**
     * Stays null until a marker is added or a device location arrives in changeLocation.
     */
    private var latLng: LatLng? = null

    init {
        if (!Places.isInitialized()) {
            val mapKey = getMapKey()
            // The isInitialized check keeps later instances from initializing Places again, and if
            // the key lookup failed the empty string from getMapKey is passed.
            Places.initializeWithNewPlacesApiEnabled(activity.applicationContext, mapKey)
        }

        setMap(fragmentManager)
        setSearchPlace()
        //Close the map
        activity.findViewById<ImageView>(R.id.imageCloseMap).setOnClickListener {
            closeMapListener.onClosed(false, "", null)
        }

        //Save the place
        fabSavePlace = activity.findViewById(R.id.fabSavePlace)
        fabSavePlace.setOnClickListener {
            closeMapListener.onClosed(true, placeName, latLng)
        }
    }

    /**
     * The host calls this when the map is shown; if the map is already ready the location request
     * starts here, otherwise the map-ready callback starts it.
     */
    fun onMapOpened() {
        isMapOpened = true
        requestCurrentLocationIfNeeded()
    }

    //[Interface]
    fun interface OnSearchPlaceListener {
        fun onSearch()
    }

    fun interface OnCloseMapListener {
        fun onClosed(isSaved: Boolean, placeName: String, latLng: LatLng?)
    }

    fun onPlaceSelected(placeName: String, latLng: LatLng) {
        addMarker(placeName, latLng)
    }

    private fun setMap(fragmentManager: FragmentManager) {
        val mapFragment = fragmentManager
            .findFragmentById(R.id.mapFragment) as? SupportMapFragment
        mapFragment?.getMapAsync { googleMap ->
            Log.i(TAG, "onMapReady()")
            map = googleMap
            //Set the map type
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

            //Enable the current location button
            googleMap.uiSettings.isMyLocationButtonEnabled = true
            // Returning false keeps the default behaviour of centring the camera on the user's
            // location.
            googleMap.setOnMyLocationButtonClickListener { false }

            //Listen for POI's clicks
            googleMap.setOnPoiClickListener { poi ->
                val name = poi.name.split("\\r\\n|\\n|\\r".toRegex())[0]
                val latLng = poi.latLng
                addMarker(name, latLng)
            }

            // Second trigger point, covering the case where onMapOpened ran before the map
            // finished loading.
            requestCurrentLocationIfNeeded()
        }
    }

    private fun setSearchPlace(){
        activity.findViewById<View>(R.id.imageSearchPlace).
        setOnClickListener {
            searchPlaceListener.onSearch()
        }
    }

    //[VIEW LISTENERS]
    private fun addMarker(placeName: String, latLng: LatLng) {
        // The place is stored even when the map is not ready yet, so saving still returns it;
        // clear() removes any earlier marker so only one selection shows, and the camera zooms to
        // 17.
        CommonUtils.logInfo("addMarker(): ", placeName, TAG)
        this.placeName = placeName
        this.latLng = latLng
        //Update the map only if it is ready
        val map = this.map
        if (map != null) {
            map.clear()
            map.addMarker(MarkerOptions().position(latLng).title(placeName))
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
        }

        //Show the save place FAB
        fabSavePlace.visibility = View.VISIBLE
    }

    private fun getMapKey(): String { //Reads the maps key from the manifest meta-data.
        return try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // A missing API key entry yields an empty string rather than an exception.
            appInfo.metaData.getString("com.google.android.geo.API_KEY") ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, e.message ?: "Error getting map key")
            ""
        }
    }

    //[REQUEST CURRENT LOCATION]
    private fun requestCurrentLocationIfNeeded() {
        // Example: if onMapOpened runs first, map is still null and nothing happens; once the map
        // is ready its callback calls this again and the request goes ahead.
        val shouldRequestLocation = isMapOpened && map != null && !hasRequestedCurrentLocation

        if (!shouldRequestLocation) return

        // Set before the request starts, so another trigger cannot start a second one, even if
        // this one fails.
        hasRequestedCurrentLocation = true
        requestCurrentLocation()
    }

    private fun requestCurrentLocation() {
        Log.i(TAG, "requestCurrentLocation()")
        val fineLocationGranted = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationGranted = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Either permission is enough; nothing here asks the user for them, it only logs and
        // stops.
        if (!fineLocationGranted && !coarseLocationGranted) {
            Log.e(TAG, "ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION are not granted!")
            return
        }
        Log.i(TAG, "fineLocationGranted='$fineLocationGranted' and coarseLocationGranted='$coarseLocationGranted'")

        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        fusedLocationProviderClient.lastLocation
            .addOnFailureListener { onLocationError(it) }
            .addOnSuccessListener{ location ->
                if (location != null) changeLocation(location)
                else {
                    Log.w(TAG, "lastLocation returned null")
                    // When no cached fix exists, a fresh one is requested, using high accuracy
                    // only when fine location is granted.
                    fusedLocationProviderClient.getCurrentLocation(
                        if (fineLocationGranted) Priority.PRIORITY_HIGH_ACCURACY else Priority.PRIORITY_BALANCED_POWER_ACCURACY, null
                    )
                        .addOnFailureListener { onCurrentLocationError(it) }
                        .addOnSuccessListener { onCurrentLocationResult(it) }
                }
            }
    }

    private fun onLocationError(exception: Exception) {
        Log.e(TAG, exception.message ?: "Error getting location")
    }

    private fun onCurrentLocationError(exception: Exception) {
        Log.e(TAG, exception.message ?: "Error getting current location")
    }

    private fun onCurrentLocationResult(location: Location?) {
        if (location != null) changeLocation(location)
        else Log.w(TAG, "getCurrentLocation returned null")
    }

    private fun changeLocation(location: Location) {
        Log.i(TAG, "changeLocation()")
        val latLng = LatLng(location.latitude, location.longitude)

        val cameraPosition = CameraPosition.Builder()
            .target(latLng)
            .zoom(17f)
            .build()

        map?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        // The device position becomes the default selection only if the user has not picked a
        // place, so saving then returns these coordinates with an empty placeName.
        if (this.latLng == null) this.latLng = latLng
    }
}
