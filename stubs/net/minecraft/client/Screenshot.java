/* Stand-in for Minecraft's screenshot: there is no renderer, so it writes a blank PNG of the target's size. */
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {
    }

    public static void grab(File gameDirectory, String name, RenderTarget target, int downscale, Consumer<Component> callback) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(target.width / downscale, target.height / downscale, BufferedImage.TYPE_INT_RGB), "png", file);
            // The callback runs before grab returns, whereas Minecraft reports later, once the
            // file has been written off the calling thread.
            callback.accept(Component.literal("Saved screenshot as " + name));
        } catch (IOException e) {
            callback.accept(Component.literal("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
