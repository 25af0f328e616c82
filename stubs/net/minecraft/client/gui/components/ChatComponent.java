/* Stand-in for the chat box: its lines. */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

public class ChatComponent {
    public final List<String> messages = new ArrayList<>();

    public void clearMessages(boolean clearSentMsgHistory) {
        messages.clear();
    }
}
