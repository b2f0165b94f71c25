/*
 * Carries the player and region of one region exit to each RegionListener. RegionManager reads the
 * cancel flag after every listener has run and turns it into a cancelled move. The flag starts
 * false.
 */
package com.fenretor.api.elregions.event;

import com.fenretor.api.elregions.region.Region;

import java.util.EventObject;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerLeftRegionEvent extends EventObject implements Cancellable {
    private static final long serialVersionUID = -1003579354592461609L;
    private boolean canceled = false;
    private Player player = null;
    private Region regionLeft = null;
    
    public PlayerLeftRegionEvent(Object caller, Region r, Player p) {
        super(caller);
        regionLeft = r;
        player = p;
    }
    
    public Player getPlayer() {
        return player;
    }

    public Region getRegionLeft() {
        return regionLeft;
    }

    public boolean isCancelled() {
        return canceled;
    }

    /**
     * All listeners share this event object, so a later listener can undo an earlier listener's
     * setting.
     */
    public void setCancelled(boolean cancel) {
        canceled = cancel;
    }
}
