/*
 * Carries the player and region of one region entry to each RegionListener. RegionManager reads
 * the cancel flag after every listener has run and turns it into a cancelled move. The flag starts
 * false.
 */
package com.fenretor.api.elregions.event;

import com.fenretor.api.elregions.region.Region;

import java.util.EventObject;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerEnteredRegionEvent extends EventObject implements Cancellable {
    private static final long serialVersionUID = 8533622463870713905L;
    private boolean canceled = false;
    private Player player;
    private Region regionEntered;
    
    public PlayerEnteredRegionEvent(Object caller, Region r, Player p) {
        super(caller);
        regionEntered = r;
        player = p;
    }
    
    public Player getPlayer() {
        return player;
    }

    public Region getRegionEntered() {
        return regionEntered;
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
