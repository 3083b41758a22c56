// Stand-in for Minecraft's ActionResult: an outcome with the value it leaves.
package net.minecraft.util;

public class ActionResult<T> {
    public final EnumActionResult type;
    public final T result;

    public ActionResult(EnumActionResult type, T result) {
        this.type = type;
        this.result = result;
    }
}
