/*
 * Receives the region entry and exit events that RegionManager raises on each player move.
 */
package com.fenretor.api.elregions.event;

public interface RegionListener {
    public void onPlayerEnterRegion(PlayerEnteredRegionEvent e);
    public void onPlayerLeaveRegion(PlayerLeftRegionEvent e);
}
