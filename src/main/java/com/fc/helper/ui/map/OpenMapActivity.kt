/*
 * Lets the user pick a point on an osmdroid map and returns it to the caller. Each onResume
 * configures the map and asks LocationUtils for a fix. That fix, a map tap or a geocoded search
 * result all go through changeMapCenter, which moves one shared marker and the camera and rewrites
 * the coordinate text. onPause cancels any pending request through locationRequestId. Confirm
 * reads the marker's position back as the activity result, while the view model feeds search
 * results and zoom levels through flows collected in createObserver.
 */
package com.fc.helper.ui.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.fc.helper.R
import com.fc.helper.databinding.ActivityOpenMapBinding
import com.fc.helper.utils.LocationUtils
import com.fc.helper.utils.ext.lockScreenOrientation
import com.fc.helper.utils.map.MapConfig
import com.hjq.toast.Toaster
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.TilesOverlay

@AndroidEntryPoint
class OpenMapActivity :
    Hilt_OpenMapActivity<ActivityOpenMapBinding>() {

    /**
     * Emits geocode and zoomFlow values, collected in createObserver, and receives each located
     * point through targetFlow.
     */
    private val mViewModel: OpenMapViewModel by viewModels()
    /**
     * Created by the first changeMapCenter call and reused afterwards; finishResult reads its
     * position on confirm.
     */
    private var mMarker: Marker? = null
    /**
     * An empty string means no request is running, which both startLocation and stopLocation check
     * before cancelling.
     */
    private var locationRequestId: String = ""
    private var locationCallback: LocationUtils.LocationCallback? = null
    override fun layoutId(): Int {
        return R.layout.activity_open_map
    }

    override fun initView(savedInstanceState: Bundle?) {
        lockScreenOrientation()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so tile source, zoom limits, zoom and center
        // are set back to the MapConfig values each time the activity returns to the foreground.
        initMap()
        startLocation()
    }

    private fun initMap() {
        val mapView = mBinding.mapView
        mapView.setTileSource(MapConfig.TDTIMG_W)
        mapView.minZoomLevel = MapConfig.MAP_BOX_ZOOM_MIN
        mapView.maxZoomLevel = MapConfig.MAP_BOX_ZOOM_MAX
        mapView.setTilesScaledToDpi(true)
        val mapController = mapView.controller
        mapController.setZoom(MapConfig.MAP_BOX_ZOOM_DEFAULT)
        mapController.setCenter(MapConfig.defaultGeoPoint)

        // The built-in zoom buttons are hidden; zooming is left to pinch gestures and the custom
        // zoom buttons.
        mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        mapView.setMultiTouchControls(true)
        val overlays = mapView.overlayManager
        val tilesOverlay = overlays.tilesOverlay
        tilesOverlay.isEnabled = true
        // The tap and label overlays stay on the map across resumes, so only the first adds them.
        val firstResume = overlays.none { it is TilesOverlay }

        // Tapping the map moves the marker and center to the tapped point
        if (firstResume) overlays.add(object : Overlay() {
            override fun onSingleTapConfirmed(
                e: MotionEvent,
                mapView: MapView?
            ): Boolean {
                // mapView is nullable in this signature; a tap without a projection leaves the
                // marker where it is.
                val projection = mapView?.projection
                if (projection != null) {
                    val geoPoint =
                        projection.fromPixels(e.x.toInt(), e.y.toInt()) as GeoPoint
                    changeMapCenter(geoPoint)
                }
                // Returns the base class result instead of true, so this overlay does not claim
                // the tap for itself.
                return super.onSingleTapConfirmed(e, mapView)
            }
        })

        // A second tile layer drawn above the base source; the layer button swaps only the base
        // source, so this one stays.
        if (firstResume) overlays.add(TilesOverlay(MapTileProviderBasic(this, MapConfig.TDTCIA_W), this))

        // Placeholder shown until the first changeMapCenter call replaces it with coordinates.
        mBinding.tvCurrentLocation.text = "正在获取当前位置..."
    }

    override fun onPause() {
        super.onPause()
        // A request still waiting for its first fix stops here; onResume starts a new one.
        stopLocation()
    }

    private fun startLocation() {
        // Cancelling the running request first means repeated taps on the location button never
        // leave two requests active.
        if (locationRequestId.isNotEmpty()) {
            LocationUtils.stopLocation(locationRequestId)
        }
        locationRequestId = LocationUtils.startLocation(
            0L,
            0f,
            object : LocationUtils.LocationCallback {
                override fun onLocationSuccess(location: Location) {
                    // The first fix moves the map, is published to the view model, and then ends
                    // the request, so only one fix is handled per start.
                    val target = GeoPoint(location.latitude, location.longitude)
                    changeMapCenter(target)
                    mViewModel.targetFlow.value = target
                    stopLocation()
                }

                override fun onLocationFailed(errorMsg: String) {
                    // On failure the map falls back to the default point, but the request id is
                    // kept; onPause or the next startLocation cancels it.
                    changeMapCenter(MapConfig.defaultGeoPoint)
                }
            // Held here: LocationUtils keeps its callback only through a weak reference.
            }.also { locationCallback = it }
        )
    }

    private fun stopLocation() {
        if (locationRequestId.isNotEmpty()) {
            LocationUtils.stopLocation(locationRequestId)
            locationRequestId = ""
        }
    }

    fun changeMapCenter(geoPoint: GeoPoint) {
        val mapView = mBinding.mapView
        try {
            // The marker is added to the map's overlays only when first created; later calls just
            // set its position.
            if (mMarker == null) {
                mMarker = Marker(mapView)
                mMarker?.title = "Marker"
                mMarker?.position = geoPoint
                mMarker?.icon = ContextCompat.getDrawable(this, R.drawable.ic_map_point_32)
                mMarker?.let {
                    mapView.overlays.add(it)
                }
            }
            mMarker?.position = geoPoint
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // Runs even when the marker code above throws, so the camera and the text still follow the
        // point.
        val mapController = mapView.controller
        mapController.animateTo(geoPoint)
        mBinding.tvCurrentLocation.text =
            String.format(getString(R.string.search_current_location_tip), geoPoint.latitude, geoPoint.longitude)
    }

    override fun createObserver() {
        mBinding.tvLocationSearch.setOnClickListener {
            val address = mBinding.etSearchAddress.text.toString()
            // An empty field shows a toast and sends no geocode request.
            if (address.isEmpty()) {
                Toaster.show("请输入地址")
                return@setOnClickListener
            }
            mViewModel.transformNameCity(address)
        }
        mBinding.ivMapBack.setOnClickListener {
            finishResult()
        }
        mBinding.tvLocationConfirm.setOnClickListener {
            // Only confirm passes false; back uses the default and sets no result.
            finishResult(false)
        }
        mBinding.ivMapZoomIn.setOnClickListener {
            MapConfig.zoomIn()
        }
        mBinding.ivMapZoomOut.setOnClickListener {
            MapConfig.zoomOut()
        }
        mBinding.ivMapLocation.setOnClickListener {
            startLocation()
        }
        mBinding.ivMapLayer.setOnClickListener {
            // Any base source other than TDTIMG_W switches back to TDTIMG_W.
            if (mBinding.mapView.tileProvider.tileSource == MapConfig.TDTIMG_W) {
                mBinding.mapView.setTileSource(MapConfig.TDTVEC_W)
            } else {
                mBinding.mapView.setTileSource(MapConfig.TDTIMG_W)
            }
        }

        lifecycleScope.launch {
            mViewModel.geocode.collect {
                // Null values are skipped, so only a real result moves the map.
                it ?: return@collect
                val target = GeoPoint(it.location.lat, it.location.lon)
                changeMapCenter(target)
            }
        }
        lifecycleScope.launch {
            mViewModel.zoomFlow.collect {
                mBinding.mapView.controller.setZoom(it)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OpenMapActivity::class.java))
        }
    }

    /**
     * Back finishes with no result; confirm returns the marker's point as a "lat,lon" string.
     */
    private fun finishResult(back: Boolean = true) {
        if (!back) {
            // Falls back to the visible center when no marker exists yet; a marker at 39.9, 116.4
            // yields "39.9,116.4".
            val geoPoint = mMarker?.position ?: mBinding.mapView.mapCenter
            val resultIntent = Intent()
            resultIntent.putExtra("location", geoPoint.latitude.toString() + "," + geoPoint.longitude.toString())
            setResult(Activity.RESULT_OK, resultIntent)
        }
        // With no setResult call, Android reports RESULT_CANCELED to a caller waiting for a
        // result.
        finish()
    }
}
