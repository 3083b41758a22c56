/*
 * Client-to-server request for the skin type of one entity, identified only by its UUID, which is
 * written and read as a UTF-8 string. On the server the handler queues work on the world thread.
 * That work scans the sender's world for the first cow, pig or chicken with that UUID and reads
 * its "baby_skin_type" value. It then answers through SkinSyncHandler.respondSkinData.
 */
package io.github.solrefen.babyanimals.network;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.IThreadListener;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class SkinRequestPacket implements IMessage {
    private UUID uuid;

    public SkinRequestPacket() {}

    public SkinRequestPacket(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.uuid = UUID.fromString(ByteBufUtils.readUTF8String(buf));
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, uuid.toString());
    }

    public static class Handler implements IMessageHandler<SkinRequestPacket, IMessage> {
        @Override
        public IMessage onMessage(final SkinRequestPacket message, final MessageContext ctx) {
            IThreadListener thread = FMLCommonHandler.instance().getWorldThread(ctx.netHandler);
            thread.func_152344_a(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The requesting player is taken from the server-side handler, and only
                        // that player's world is searched.
                        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
                        World world = player.field_70170_p;
                        // Stays 0 when no cow, pig or chicken with the UUID is found, so a reply
                        // is still sent with type 0.
                        int skinType = 0;
                        for (Entity e : world.field_72996_f) {
                            if (e instanceof EntityCow && ((EntityCow) e).func_110124_au().equals(message.uuid)) {
                                EntityCow cow = (EntityCow) e;
                                skinType = cow.getEntityData().func_74762_e("baby_skin_type");
                                break;
                            } else if (e instanceof EntityPig && ((EntityPig) e).func_110124_au().equals(message.uuid)) {
                                EntityPig pig = (EntityPig) e;
                                skinType = pig.getEntityData().func_74762_e("baby_skin_type");
                                break;
                            } else if (e instanceof EntityChicken && ((EntityChicken) e).func_110124_au().equals(message.uuid)) {
                                EntityChicken chicken = (EntityChicken) e;
                                skinType = chicken.getEntityData().func_74762_e("baby_skin_type");
                                break;
                            }
                        }
                        // The reply is broadcast to every connected player, not only to the
                        // requester.
                        SkinSyncHandler.respondSkinData(message.uuid, skinType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Returning null means no direct reply; the answer goes out through the broadcast
            // above.
            return null;
        }
    }
}
