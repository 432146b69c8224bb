// Stand-in for Minecraft's World (class_1937): its entities and players, and the side it runs on.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    private final boolean isClient;
    protected final List<class_1297> entities = new ArrayList<>();
    private final List<class_1657> players = new ArrayList<>();

    public class_1937(boolean isClient) {
        this.isClient = isClient;
    }

    /** isClient */
    public boolean method_8608() {
        return isClient;
    }

    /** spawnEntity */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        if (entity instanceof class_1657 player) {
            players.add(player);
        }
        return true;
    }

    /** getPlayers */
    public List<class_1657> method_18456() {
        return players;
    }

    /** getClosestPlayer(entity, maxDistance): the nearest player closer than maxDistance, a negative one meaning any. */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        double closestSq = -1;
        for (class_1657 player : players) {
            double sq = player.method_5858(entity);
            if ((maxDistance < 0 || sq < maxDistance * maxDistance) && (closestSq == -1 || sq < closestSq)) {
                closest = player;
                closestSq = sq;
            }
        }
        return closest;
    }
}
