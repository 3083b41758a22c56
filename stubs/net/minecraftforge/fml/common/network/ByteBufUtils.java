// Stand-in for FML's ByteBufUtils: UTF-8 strings behind a variable-length size.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class ByteBufUtils {
    /**
     * No size check here, unlike FML, which rejects strings whose length needs more than two
     * bytes.
     */
    public static void writeUTF8String(ByteBuf to, String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        int size = bytes.length;
        while ((size & -128) != 0) {
            to.writeByte(size & 127 | 128);
            size >>>= 7;
        }
        to.writeByte(size);
        to.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf from) {
        int size = 0;
        int shift = 0;
        byte part;
        do {
            part = from.readByte();
            size |= (part & 127) << shift;
            shift += 7;
        } while ((part & 128) != 0);
        String string = from.toString(from.readerIndex(), size, StandardCharsets.UTF_8);
        from.readerIndex(from.readerIndex() + size);
        return string;
    }
}
