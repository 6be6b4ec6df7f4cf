package com.cyvodex.ad

/** The premium screens' analytics hook; no tracking tool is set unless one is handed over. */
object TrackingPack {
    interface TrackingTool {
        fun sendElementSelectedEvent(elementType: String, entry: String)
    }

    private var trackingTool: TrackingTool? = null

    fun getTrackingTool(): TrackingTool? = trackingTool
}
