/* Stand-in for Minecraft's key binding: a click is counted each time the key goes down from up. */
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        if (down && !this.down) {
            clicks++;
        }
        this.down = down;
    }

    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public record Category(Identifier id) {
    }
}
