/* Stand-in for the client's game mode: whether a block is being broken, and item use (a fishing rod casts or reels in). */
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Items;

public class MultiPlayerGameMode {
    public boolean destroying;

    public boolean isDestroying() {
        return destroying;
    }

    public void useItem(Player player, InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND && player.getMainHandItem().getItem() == Items.FISHING_ROD) {
            player.fishing = player.fishing == null ? new FishingHook() : null;
        }
    }
}
