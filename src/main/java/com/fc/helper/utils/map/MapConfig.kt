/*
 * Builds five osmdroid tile sources for an online tile service when the object is first accessed.
 * Each source spreads requests over eight subdomain URLs and builds its query from the packed tile
 * index. MapView.init makes the imagery source the base layer and stacks the annotation source on
 * top as a second TilesOverlay. Shared zoom bounds, a default centre and two MutableStateFlows
 * hold the current zoom and target, and zoomIn/zoomOut step the zoom within those bounds.
 */
package com.fc.helper.utils.map

import kotlinx.coroutines.flow.MutableStateFlow
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.MapTileIndex
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.TilesOverlay

object MapConfig : TileSourceFactory(){
    /**
     * The key is embedded in every base URL below, so all five sources use it for every request.
     */
    const val MAP_KEY = "YOUR_TIANDITU_KEY"

    var TDTCIA_W: OnlineTileSourceBase

    var TDTIMG_W: OnlineTileSourceBase

    var TDTVEC_W: OnlineTileSourceBase

    var TDTIBO_W: OnlineTileSourceBase

    var TDTTER_W: XYTileSource

    init {
        // XYTileSource takes the array as its base URLs and picks one of the eight hosts per
        // request, spreading the tile load.
        val urlsCia = arrayOf(
            "http://t0.tianditu.com/DataServer?T=cia_w&tk=${MAP_KEY}",
            "http://t1.tianditu.com/DataServer?T=cia_w&tk=${MAP_KEY}",
            "http://t2.tianditu.com/DataServer?T=cia_w&tk=${MAP_KEY}",
            "http://t3.tianditu.com/DataServer?T=cia_w&tk=${MAP_KEY}",
            "http://t4.tianditu.com/DataServer?T=cia_w&tk=${MAP_KEY}",
            "http://t5.tianditu.com/DataServer?T=cia_w&tk=${MAP_KEY}",
            "http://t6.tianditu.com/DataServer?T=cia_w&tk=${MAP_KEY}",
            "http://t7.tianditu.com/DataServer?T=cia_w&tk=${MAP_KEY}"
        )
        // The arguments are name, zoom 0 to 20, 256-pixel tiles and an empty extension; the
        // extension is empty because the override builds the full URL itself.
        TDTCIA_W = object : XYTileSource("Tian Di Tu CIA",
            0,
            20,
            256,
            "",
            urlsCia
        ) {
            // Replaces osmdroid's default path layout with query parameters: X and Y are the tile
            // column and row, and L is the zoom, all unpacked from the Long index.
            override fun getTileURLString(pMapTileIndex: Long): String {
                return baseUrl +
                    "&X=" + MapTileIndex.getX(pMapTileIndex) +
                    "&Y=" + MapTileIndex.getY(pMapTileIndex) +
                    "&L=" + MapTileIndex.getZoom(pMapTileIndex)
            }
        }


        // The imagery source becomes the base layer in MapView.init.
        val urlsImg = arrayOf(
            "http://t0.tianditu.com/DataServer?T=img_w&tk=${MAP_KEY}",
            "http://t1.tianditu.com/DataServer?T=img_w&tk=${MAP_KEY}",
            "http://t2.tianditu.com/DataServer?T=img_w&tk=${MAP_KEY}",
            "http://t3.tianditu.com/DataServer?T=img_w&tk=${MAP_KEY}",
            "http://t4.tianditu.com/DataServer?T=img_w&tk=${MAP_KEY}",
            "http://t5.tianditu.com/DataServer?T=img_w&tk=${MAP_KEY}",
            "http://t6.tianditu.com/DataServer?T=img_w&tk=${MAP_KEY}",
            "http://t7.tianditu.com/DataServer?T=img_w&tk=${MAP_KEY}"
        )
        TDTIMG_W = object : XYTileSource(
            "Tian Di Tu IMG",
            0,
            20,
            256,
            "",
            urlsImg
        ) {
            override fun getTileURLString(pMapTileIndex: Long): String {
                return baseUrl +
                    "&X=" + MapTileIndex.getX(pMapTileIndex) +
                    "&Y=" + MapTileIndex.getY(pMapTileIndex) +
                    "&L=" + MapTileIndex.getZoom(pMapTileIndex)
            }
        }

        val urlsVec = arrayOf(
            "http://t0.tianditu.com/DataServer?T=vec_w&tk=${MAP_KEY}",
            "http://t1.tianditu.com/DataServer?T=vec_w&tk=${MAP_KEY}",
            "http://t2.tianditu.com/DataServer?T=vec_w&tk=${MAP_KEY}",
            "http://t3.tianditu.com/DataServer?T=vec_w&tk=${MAP_KEY}",
            "http://t4.tianditu.com/DataServer?T=vec_w&tk=${MAP_KEY}",
            "http://t5.tianditu.com/DataServer?T=vec_w&tk=${MAP_KEY}",
            "http://t6.tianditu.com/DataServer?T=vec_w&tk=${MAP_KEY}",
            "http://t7.tianditu.com/DataServer?T=vec_w&tk=${MAP_KEY}"
        )
        TDTVEC_W = object : XYTileSource(
            "Tian Di Tu VEC",
            0,
            20,
            256,
            "",
            urlsVec
        ) {
            override fun getTileURLString(pMapTileIndex: Long): String {
                return baseUrl +
                    "&X=" + MapTileIndex.getX(pMapTileIndex) +
                    "&Y=" + MapTileIndex.getY(pMapTileIndex) +
                    "&L=" + MapTileIndex.getZoom(pMapTileIndex)
            }
        }


        val urlsIbo = arrayOf(
            "http://t0.tianditu.com/DataServer?T=ibo_w&tk=$MAP_KEY",
            "http://t1.tianditu.com/DataServer?T=ibo_w&tk=$MAP_KEY",
            "http://t2.tianditu.com/DataServer?T=ibo_w&tk=$MAP_KEY",
            "http://t3.tianditu.com/DataServer?T=ibo_w&tk=$MAP_KEY",
            "http://t4.tianditu.com/DataServer?T=ibo_w&tk=$MAP_KEY",
            "http://t5.tianditu.com/DataServer?T=ibo_w&tk=$MAP_KEY",
            "http://t6.tianditu.com/DataServer?T=ibo_w&tk=$MAP_KEY",
            "http://t7.tianditu.com/DataServer?T=ibo_w&tk=$MAP_KEY"
        )
        TDTIBO_W = object : XYTileSource(
            "Tian Di Tu IBO",
            0,
            20,
            256,
            "",
            urlsIbo
        ) {
            override fun getTileURLString(pMapTileIndex: Long): String {
                return baseUrl +
                    "&X=" + MapTileIndex.getX(pMapTileIndex) +
                    "&Y=" + MapTileIndex.getY(pMapTileIndex) +
                    "&L=" + MapTileIndex.getZoom(pMapTileIndex)
            }
        }

        val urlsTer = arrayOf(
            "http://t0.tianditu.com/DataServer?T=ter_w&tk=$MAP_KEY",
            "http://t1.tianditu.com/DataServer?T=ter_w&tk=$MAP_KEY",
            "http://t2.tianditu.com/DataServer?T=ter_w&tk=$MAP_KEY",
            "http://t3.tianditu.com/DataServer?T=ter_w&tk=$MAP_KEY",
            "http://t4.tianditu.com/DataServer?T=ter_w&tk=$MAP_KEY",
            "http://t5.tianditu.com/DataServer?T=ter_w&tk=$MAP_KEY",
            "http://t6.tianditu.com/DataServer?T=ter_w&tk=$MAP_KEY",
            "http://t7.tianditu.com/DataServer?T=ter_w&tk=$MAP_KEY"
        )
        // Built the same way as the sources above; only the layer parameter in its URLs differs.
        TDTTER_W = object : XYTileSource(
            "Tian Di Tu TER",
            0,
            20,
            256,
            "",
            urlsTer
        ) {
            override fun getTileURLString(pMapTileIndex: Long): String {
                return baseUrl +
                    "&X=" + MapTileIndex.getX(pMapTileIndex) +
                    "&Y=" + MapTileIndex.getY(pMapTileIndex) +
                    "&L=" + MapTileIndex.getZoom(pMapTileIndex)
            }
        }

    }

    /**
     * These bounds clamp the MapView in init and limit the zoomFlow steps.
     */
    const val MAP_BOX_ZOOM_MIN = 5.0

    const val MAP_BOX_ZOOM_MAX = 18.5

    const val MAP_BOX_ZOOM_DEFAULT = 15.0

    /**
     * GeoPoint takes latitude first, which is the reverse of the (lng, lat) Pair order used by
     * CoordConverter.
     */
    val defaultGeoPoint = GeoPoint(39.909, 116.39742)

    /**
     * Starts at 15.0. getZoomFlow exposes the mutable flow itself, so callers can write values
     * outside the bounds that zoomIn/zoomOut keep.
     */
    private val zoomFlow = MutableStateFlow(MAP_BOX_ZOOM_DEFAULT)

    /**
     * This must stay declared after defaultGeoPoint; property initializers run in order, and
     * moving it earlier would read an unset field.
     */
    private val targetFlow = MutableStateFlow(defaultGeoPoint)

    fun getZoomFlow() = zoomFlow

    fun getTargetFlow() = targetFlow

    /**
     * Member extension that configures a MapView: base tile source, zoom bounds, hidden built-in
     * zoom buttons, pinch zoom, and finally the annotation overlay.
     */
    fun MapView.init(){
        setTileSource(TDTIMG_W)
        setMinZoomLevel(MAP_BOX_ZOOM_MIN)
        setMaxZoomLevel(MAP_BOX_ZOOM_MAX)
        // The initial zoom is the maximum, 18.5, not MAP_BOX_ZOOM_DEFAULT.
        controller.setZoom(MAP_BOX_ZOOM_MAX)
        zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        setMultiTouchControls(true)
        apply {
            overlayManager.run {
                // This tilesOverlay is the map's own base overlay, because the local val of the
                // same name is only declared on the next line.
                tilesOverlay.setEnabled(true)
                // A separate provider loads the annotation tiles, and adding the overlay after the
                // base layer draws it on top of the imagery.
                val tilesOverlay = TilesOverlay(
                    MapTileProviderBasic(
                        context,
                        TDTCIA_W
                    ), context)
                add(tilesOverlay)
            }
        }
    }

    /**
     * Steps by one and clamps, for example 18.0 becomes 18.5 rather than 19.0; at 18.5 the guard
     * skips the write, so collectors get no new value.
     */
    fun zoomIn() {
        if (zoomFlow.value < MAP_BOX_ZOOM_MAX){
            zoomFlow.value = (zoomFlow.value + 1).coerceAtMost(MAP_BOX_ZOOM_MAX)
        }
    }

    /**
     * Mirrors zoomIn: 5.5 becomes 5.0, and at 5.0 nothing is emitted.
     */
    fun zoomOut() {
        if (zoomFlow.value > MAP_BOX_ZOOM_MIN){
            zoomFlow.value = (zoomFlow.value - 1).coerceAtLeast(MAP_BOX_ZOOM_MIN)
        }
    }
}
