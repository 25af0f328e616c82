/*
 * Stand-in for world creation: there is no game server, so a fresh level is an empty stand-in level
 * with a new player standing at 0.5, 64, 0.5 in the settings' game mode.
 */
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;

import org.slf4j.LoggerFactory;

public class WorldOpenFlows {
    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void createFreshLevel(String levelName, LevelSettings settings, WorldOptions options,
            Supplier<WorldDimensions> dimensions, Screen parent) {
        LoggerFactory.getLogger("stand-in").info("fresh level {} with seed {}", levelName, options.seed());
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer();
        minecraft.player.gameType = settings.gameType();
        minecraft.player.setPos(0.5, 64, 0.5);
        minecraft.gameMode = new MultiPlayerGameMode();
        minecraft.gui.setScreen(null);
    }
}
