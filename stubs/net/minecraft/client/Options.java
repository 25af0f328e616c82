/* Stand-in for the client options: the settings the mod reads, the movement and action keys, and options.txt. */
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class Options {
    private static final KeyMapping.Category MOVEMENT = new KeyMapping.Category(Identifier.withDefaultNamespace("movement"));
    private static final KeyMapping.Category GAMEPLAY = new KeyMapping.Category(Identifier.withDefaultNamespace("gameplay"));

    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, MOVEMENT);
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, MOVEMENT);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, GAMEPLAY);
    /**
     * This is a growable list here, whereas Minecraft's Options holds its key mappings in an
     * array.
     */
    public final List<KeyMapping> keyMappings =
            new ArrayList<>(List.of(keyUp, keyLeft, keyDown, keyRight, keyJump, keyAttack, keyUse));
    public boolean smoothCamera;
    public boolean onboardAccessibility;
    private final File file;

    public Options(File gameDirectory) {
        file = new File(gameDirectory, "options.txt");
        try {
            // Only this one setting is read, by a substring match, where Minecraft parses every
            // key:value line of options.txt.
            onboardAccessibility = !file.exists() || !Files.readString(file.toPath()).contains("onboardAccessibility:false");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        try {
            // Overwrites options.txt with this single line, whereas Minecraft writes every option.
            Files.writeString(file.toPath(), "onboardAccessibility:" + onboardAccessibility + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
