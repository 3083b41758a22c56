// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.item;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int stackSize;

    public ItemStack(Item itemIn) {
        this(itemIn, 1);
    }

    public ItemStack(Item itemIn, int amount) {
        this.item = itemIn;
        this.stackSize = amount;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : stackSize;
    }

    public void func_190918_g(int quantity) {
        this.stackSize -= quantity;
    }

    /**
     * The game also counts an air stack as empty.
     */
    public boolean func_190926_b() {
        return item == null || stackSize <= 0;
    }
}
