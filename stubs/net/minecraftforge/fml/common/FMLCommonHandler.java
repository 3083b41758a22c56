// Stand-in for FML's FMLCommonHandler: the connected players, and each side's queue of tasks that
// network handlers schedule for its next tick.
package net.minecraftforge.fml.common;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    /** The players on the server; each stands for a client that messages to all clients reach. */
    public final List<EntityPlayerMP> connectedPlayers = new ArrayList<>();
    private final Map<Side, Queue<Runnable>> scheduledTasks = new EnumMap<>(Side.class);

    private FMLCommonHandler() {
        scheduledTasks.put(Side.CLIENT, new ArrayDeque<>());
        scheduledTasks.put(Side.SERVER, new ArrayDeque<>());
    }

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public IThreadListener getWorldThread(INetHandler net) {
        // Always queued here, even from the game thread; Minecraft runs such a task at once.
        return scheduledTasks.get(net instanceof NetHandlerPlayServer ? Side.SERVER : Side.CLIENT)::add;
    }

    /** Runs what was scheduled for the side, as its game loop does at the start of a tick. */
    public void runScheduledTasks(Side side) {
        for (Runnable task; (task = scheduledTasks.get(side).poll()) != null; ) task.run();
    }
}
