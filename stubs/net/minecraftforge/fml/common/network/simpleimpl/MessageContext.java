// Stand-in for FML's MessageContext: the connection a message came in on.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {
    public final INetHandler netHandler;

    public MessageContext(INetHandler handler) {
        this.netHandler = handler;
    }

    public NetHandlerPlayServer getServerHandler() {
        return (NetHandlerPlayServer) netHandler;
    }
}
