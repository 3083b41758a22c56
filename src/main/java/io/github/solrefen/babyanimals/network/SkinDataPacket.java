/*
 * Carries an entity UUID and an integer skin type from server to clients, and applies the type on
 * the client to the matching cow, pig or chicken. The entity constructors take the UUID and the
 * value stored under "baby_skin_type" in that entity's data. toBytes writes the UUID as a UTF-8
 * string followed by a four-byte int, and fromBytes reads them back in that order. The Handler
 * defers its work to the world thread. There it updates the first matching entity's data and its
 * renderer, or otherwise stores the pair in all three renderer caches for later.
 */
package io.github.solrefen.babyanimals.network;

import io.github.solrefen.babyanimals.renderer.RenderChick;
import io.github.solrefen.babyanimals.renderer.RenderCowVariant;
import io.github.solrefen.babyanimals.renderer.RenderPigVariant;
import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class SkinDataPacket implements IMessage {

    /**
     * Identifies the target entity. It stays null in an instance made by the no-argument
     * constructor until fromBytes runs, and toBytes needs it non-null.
     */
    private UUID uuid;
    private int skinType;

    /**
     * Needed by the network layer, which creates an empty instance and then fills it through
     * fromBytes.
     */
    public SkinDataPacket() {
    }

    public SkinDataPacket(UUID uuid, int skinType) {
        this.uuid = uuid;
        this.skinType = skinType;
    }

    public SkinDataPacket(EntityCow cow) {
        this.uuid = cow.func_110124_au();
        this.skinType = cow.getEntityData().func_74762_e("baby_skin_type");
    }

    public SkinDataPacket(EntityPig pig) {
        this.uuid = pig.func_110124_au();
        this.skinType = pig.getEntityData().func_74762_e("baby_skin_type");
    }

    public SkinDataPacket(EntityChicken chicken) {
        this.uuid = chicken.func_110124_au();
        this.skinType = chicken.getEntityData().func_74762_e("baby_skin_type");
    }

    public int getSkinType() {
        return skinType;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The read order must match toBytes. A string that is not a valid UUID makes
        // UUID.fromString throw IllegalArgumentException.
        this.uuid = UUID.fromString(ByteBufUtils.readUTF8String(buf));
        this.skinType = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, uuid.toString());
        buf.writeInt(skinType);
    }

    public static class Handler implements IMessageHandler<SkinDataPacket, IMessage> {
        @Override
        public IMessage onMessage(final SkinDataPacket message, MessageContext ctx) {
            // Messages arrive on a network thread, so the body is queued on the world thread and
            // touches entities and renderers only from the game thread.
            IThreadListener thread = FMLCommonHandler.instance().getWorldThread(ctx.netHandler);
            thread.func_152344_a(new Runnable() {
                @Override
                public void run() {
                    try {
                    	WorldClient clientWorld = Minecraft.func_71410_x().field_71441_e;
                    	// With no world loaded, the packet alone does not say which kind of animal
                    	// it targets, so the pair is cached in all three renderers.
                    	if (clientWorld == null) {
                    	    // 클라이언트 월드가 아직 생성되지 않았다면, UUID만 보관하고 나중에 렌더링될 때 적용되도록 캐시
                    	    RenderCowVariant.cacheSkin(message.uuid, message.skinType);
                    	    RenderPigVariant.cacheSkin(message.uuid, message.skinType);
                    	    RenderChick.cacheSkin(message.uuid, message.skinType);
                    	    return;
                    	}
                    	boolean found = false;
                    	// Linear scan of the world's entity list. Only the first cow, pig or
                    	// chicken whose UUID equals the message's is updated, because each branch
                    	// breaks out of the loop.
                    	for (net.minecraft.entity.Entity e : clientWorld.field_72996_f) {
                    	    if (e instanceof EntityCow && ((EntityCow) e).func_110124_au().equals(message.uuid)) {
                    	        EntityCow cow = (EntityCow) e;
                    	        // EntityData 업데이트
                    	        cow.getEntityData().func_74768_a("baby_skin_type", message.skinType);
                    	        // 렌더러 캐시 설정
                    	        RenderCowVariant.setSkin(cow, message.skinType);
                    	        found = true;
                    	        break;
                    	    } else if (e instanceof EntityPig && ((EntityPig) e).func_110124_au().equals(message.uuid)) {
                    	        EntityPig pig = (EntityPig) e;
                    	        // EntityData 업데이트
                    	       pig.getEntityData().func_74768_a("baby_skin_type", message.skinType);
                    	        // 렌더러 캐시 설정
                    	        RenderPigVariant.setSkin(pig, message.skinType);
                    	        found = true;
                    	        break;
                    	    } else if (e instanceof EntityChicken && ((EntityChicken) e).func_110124_au().equals(message.uuid)) {
                    	        EntityChicken chicken = (EntityChicken) e;
                    	        // EntityData 업데이트
                    	        chicken.getEntityData().func_74768_a("baby_skin_type", message.skinType);
                    	        // 렌더러 캐시 설정
                    	        RenderChick.setSkin(chicken, message.skinType);
                    	        found = true;
                    	        break;
                    	    }
                    	}
                    	// 만약 해당 UUID를 발견하지 못했다면, 캐시해두었다가 나중에 적용하도록 처리
                    	if (!found) {
                    	    RenderCowVariant.cacheSkin(message.uuid, message.skinType);
                    	    RenderPigVariant.cacheSkin(message.uuid, message.skinType);
                    	    RenderChick.cacheSkin(message.uuid, message.skinType);
                    	}
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Returning null sends no reply message.
            return null;
        }
    }
}
