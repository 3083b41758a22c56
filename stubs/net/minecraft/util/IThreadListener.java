// Stand-in for Minecraft's IThreadListener: the game thread that network tasks are handed to.
package net.minecraft.util;

public interface IThreadListener {
    void func_152344_a(Runnable task);
}
