/* Stand-in for the in-game HUD: whether F1 hid it, and its chat. */
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

public class Hud {
    public boolean hidden;
    private final ChatComponent chat = new ChatComponent();

    public boolean isHidden() {
        return hidden;
    }

    public ChatComponent getChat() {
        return chat;
    }
}
