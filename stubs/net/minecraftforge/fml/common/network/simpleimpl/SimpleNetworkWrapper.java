// Stand-in for FML's SimpleNetworkWrapper: encodes each message to bytes and hands a decoded copy to the receiving side's handler.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Side, Map<Integer, Object[]>> handlers = new EnumMap<>(Side.class);

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType,
            int discriminator, Side side) {
        try {
            discriminators.put(requestMessageType, discriminator);
            handlers.computeIfAbsent(side, s -> new HashMap<>()).put(discriminator,
                    new Object[] {requestMessageType, messageHandler.newInstance()});
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the client handler once per connected player, in the calling thread with a fresh client
     * handler each time, where FML sends one packet to each player.
     */
    public void sendToAll(IMessage message) {
        for (int i = 0; i < FMLCommonHandler.instance().connectedPlayers.size(); i++)
            deliver(message, Side.CLIENT, new NetHandlerPlayClient());
    }

    /** From the client: its player is the one connected to the server. */
    public void sendToServer(IMessage message) {
        List<EntityPlayerMP> players = FMLCommonHandler.instance().connectedPlayers;
        if (!players.isEmpty()) deliver(message, Side.SERVER, new NetHandlerPlayServer(players.get(0)));
    }

    @SuppressWarnings("unchecked")
    private void deliver(IMessage message, Side side, INetHandler netHandler) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buf);
        Object[] handler = handlers.getOrDefault(side, new HashMap<>()).get((int) buf.readByte());
        if (handler == null) return;
        // Any reply the handler returns is dropped here, while FML sends it back to the sender.
        try {
            IMessage received = ((Class<? extends IMessage>) handler[0]).newInstance();
            received.fromBytes(buf);
            System.out.println("[Network] " + channelName + ": " + received.getClass().getSimpleName()
                    + " to the " + side.name().toLowerCase());
            ((IMessageHandler<IMessage, ?>) handler[1]).onMessage(received, new MessageContext(netHandler));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
