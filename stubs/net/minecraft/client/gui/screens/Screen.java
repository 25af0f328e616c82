/* Stand-in for Minecraft's Screen: only its type is read. */
package net.minecraft.client.gui.screens;

public class Screen {
}
