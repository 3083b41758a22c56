/*
 * Owns the "babyanimals:skin" channel and the send helpers for both directions. registerPackets
 * binds SkinDataPacket as discriminator 0 to client handling and SkinRequestPacket as 1 to server
 * handling. Each pair of cow, pig and chicken methods gates on the world's field_72995_K flag in
 * opposite ways. Each call therefore sends only from one side: data is broadcast when the flag is
 * false, and a request goes to the server when it is true.
 */
package io.github.solrefen.babyanimals.network;

import java.util.UUID;

import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class SkinSyncHandler {
    /**
     * Both sides must create a channel with this same name for the packets to meet.
     */
    public static final SimpleNetworkWrapper NETWORK = NetworkRegistry.INSTANCE.newSimpleChannel("babyanimals:skin");

    public static void registerPackets() {
        // The discriminators 0 and 1 must be registered identically on client and server.
        // Registration must happen before any send helper is used.
        NETWORK.registerMessage(SkinDataPacket.Handler.class, SkinDataPacket.class, 0, Side.CLIENT);
        NETWORK.registerMessage(SkinRequestPacket.Handler.class, SkinRequestPacket.class, 1, Side.SERVER);
    }

    // 서버: 소 UUID와 skinType을 모든 플레이어에게 전송
    public static void sendSkinData(EntityCow cow) {
        // Nothing is sent when the flag is true. The matching requestSkinData sends only in that
        // case.
        if (!cow.field_70170_p.field_72995_K) {
            SkinDataPacket packet = new SkinDataPacket(cow);
            NETWORK.sendToAll(packet);
        }
    }

    // 클라이언트: 서버에 스킨 데이터 요청
    public static void requestSkinData(EntityCow cow) {
        if (cow.field_70170_p.field_72995_K) {
            SkinRequestPacket packet = new SkinRequestPacket(cow.func_110124_au());
            NETWORK.sendToServer(packet);
        }
    }

 // 돼지용 메서드
    public static void sendSkinData(EntityPig pig) {
        if (!pig.field_70170_p.field_72995_K) {
            SkinDataPacket packet = new SkinDataPacket(pig);
            NETWORK.sendToAll(packet);
        }
    }

    public static void requestSkinData(EntityPig pig) {
        if (pig.field_70170_p.field_72995_K) {
            SkinRequestPacket packet = new SkinRequestPacket(pig.func_110124_au());
            NETWORK.sendToServer(packet);
        }
    }

    // 닭용 메서드
    public static void sendSkinData(EntityChicken chicken) {
        if (!chicken.field_70170_p.field_72995_K) {
            SkinDataPacket packet = new SkinDataPacket(chicken);
            NETWORK.sendToAll(packet);
        }
    }

    public static void requestSkinData(EntityChicken chicken) {
        if (chicken.field_70170_p.field_72995_K) {
            SkinRequestPacket packet = new SkinRequestPacket(chicken.func_110124_au());
            NETWORK.sendToServer(packet);
        }
    }
    
 // 서버가 클라이언트 요청에 따라 skin 데이터를 다시 전송할 때 사용
    public static void respondSkinData(UUID uuid, int skinType) {
        SkinDataPacket packet = new SkinDataPacket(uuid, skinType);
        // Unlike the entity-based senders, this has no side check and is called from the request
        // handler on the server.
        NETWORK.sendToAll(packet);
    }
}
