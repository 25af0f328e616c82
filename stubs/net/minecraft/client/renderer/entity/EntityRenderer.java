/* Stand-in for the entity renderer: whether an entity's name tag shows, which it does within 64 blocks. */
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderer {
    protected boolean shouldShowName(Entity entity, double distanceToCameraSq) {
        return distanceToCameraSq < 64 * 64;
    }
}
