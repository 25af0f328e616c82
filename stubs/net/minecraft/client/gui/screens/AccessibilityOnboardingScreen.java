/* Stand-in for Minecraft's AccessibilityOnboardingScreen: only its type is read. */
package net.minecraft.client.gui.screens;

public class AccessibilityOnboardingScreen extends Screen {
}
