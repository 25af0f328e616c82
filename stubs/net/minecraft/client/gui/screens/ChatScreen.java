/* Stand-in for Minecraft's ChatScreen: only its type is read. */
package net.minecraft.client.gui.screens;

public class ChatScreen extends Screen {
}
