// Stand-in for the Bukkit API's Player: an online player with its permissions, inventory and place; it prints
// and keeps each sound it hears.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

    private final PlayerInventory inventory;
    private final Location location;
    private final List<Sound> sounds = new ArrayList<>();

    public Player(String name, Set<String> permissions, Location location) {
        super(name, permissions);
        this.location = location;
        inventory = new PlayerInventory(name);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** A real server sends the inventory to the player's client; the stand-in has no client. */
    public void updateInventory() {
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Records and prints the sound, unlike Bukkit, which sends it to the player's client.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        System.out.println("[" + getName() + "] hears " + sound + " at " + location + ", volume " + volume + ", pitch " + pitch);
    }

    public List<Sound> getSounds() {
        return sounds;
    }
}
