// Stand-in for Minecraft's NBTTagInt: a tag holding one int.
package net.minecraft.nbt;

public class NBTTagInt extends NBTBase {
    private final int data;

    public NBTTagInt(int data) {
        this.data = data;
    }

    public int func_150287_d() {
        return data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
