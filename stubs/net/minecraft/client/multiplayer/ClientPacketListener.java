/* Stand-in for the connection to the game server: there is no server, so a command is only logged. */
package net.minecraft.client.multiplayer;

import org.slf4j.LoggerFactory;

public class ClientPacketListener {
    public void sendCommand(String command) {
        LoggerFactory.getLogger("stand-in").info("no game server, command not run: /{}", command);
    }
}
