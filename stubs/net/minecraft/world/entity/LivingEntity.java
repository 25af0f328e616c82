/* Stand-in for a living entity: health, hurt flash, item use, sleeping, elytra flight and effects. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    /** Ticks left of the hurt flash; set to 10 when hurt. */
    public int hurtTime;
    private float health = 20.0F;
    public boolean usingItem;
    public boolean sleeping;
    public boolean fallFlying;
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // Clamps to a fixed 20, unlike Minecraft, which clamps to the entity's max health
        // attribute.
        this.health = Math.max(0.0F, Math.min(20.0F, health));
    }

    public boolean isUsingItem() {
        return usingItem;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public ItemStack getMainHandItem() {
        // Always empty here; Player overrides it.
        return ItemStack.EMPTY;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    public boolean addEffect(MobEffectInstance effect) {
        return effects.add(effect);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }
}
