/* Stand-in for the client's GUI state: the open screen, a loading overlay, toasts and the in-game HUD. */
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud = new Hud();
    public Overlay overlay;
    private Screen screen;
    private final ToastManager toastManager = new ToastManager();

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public Overlay overlay() {
        return overlay;
    }

    public ToastManager toastManager() {
        return toastManager;
    }
}
