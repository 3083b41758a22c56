// Stand-in for Minecraft's NBTTagCompound: a typed map; absent keys read as 0, "" and false.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    // getString and getInteger come first among the (String)String and (String)int methods:
    // ClassTransformer takes the first method of each shape.
    public String func_74779_i(String key) {
        Object value = tags.get(key);
        return value instanceof String ? (String) value : "";
    }

    /**
     * A tag set through func_74782_a reads as 0 here; the game reads any numeric tag.
     */
    public int func_74762_e(String key) {
        Object value = tags.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, value);
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, value);
    }

    /**
     * Stores a Boolean; the game stores a byte tag, shown as 1b.
     */
    public void func_74757_a(String key, boolean value) {
        tags.put(key, value);
    }

    public boolean func_74767_n(String key) {
        return Boolean.TRUE.equals(tags.get(key));
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    public void func_74782_a(String key, NBTBase value) {
        tags.put(key, value);
    }

    public NBTBase func_74781_a(String key) {
        Object value = tags.get(key);
        return value instanceof NBTBase ? (NBTBase) value : null;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Object> tag : tags.entrySet()) {
            if (out.length() > 1) out.append(',');
            Object value = tag.getValue();
            out.append(tag.getKey()).append(':').append(value instanceof String ? "\"" + value + "\"" : value);
        }
        return out.append('}').toString();
    }
}
