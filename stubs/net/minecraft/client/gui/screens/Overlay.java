/* Stand-in for Minecraft's Overlay: only its type is read. */
package net.minecraft.client.gui.screens;

public class Overlay {
}
