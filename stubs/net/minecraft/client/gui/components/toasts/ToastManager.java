/* Stand-in for the toast pop-ups: the ones showing. */
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastManager {
    public final List<String> toasts = new ArrayList<>();

    public void clear() {
        toasts.clear();
    }
}
