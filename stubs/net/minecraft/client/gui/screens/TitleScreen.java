/* Stand-in for Minecraft's TitleScreen: only its type is read. */
package net.minecraft.client.gui.screens;

public class TitleScreen extends Screen {
}
