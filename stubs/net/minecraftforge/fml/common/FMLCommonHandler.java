// Stand-in for FML's FMLCommonHandler: the connected players and the thread network tasks run on.
package net.minecraftforge.fml.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetHandler;
import net.minecraft.util.IThreadListener;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    /** The players on the server; each stands for a client that messages to all clients reach. */
    public final List<EntityPlayerMP> connectedPlayers = new ArrayList<>();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /** The stand-in host runs on one thread, so a scheduled task runs at once. */
    public IThreadListener getWorldThread(INetHandler net) {
        return Runnable::run;
    }
}
