// Stand-in for Minecraft's ItemStack: an item, named here, and a count. Never part of the mod jar.
package net.minecraft.item;

public class ItemStack
{
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /**
     * A name, not Minecraft's Item.
     */
    public final String item;
    public final int count;

    public ItemStack(String item, int count)
    {
        this.item = item;
        this.count = count;
    }

    public boolean func_190926_b()
    {
        return item == null || count <= 0;
    }

    @Override
    public String toString()
    {
        return func_190926_b() ? "empty" : count + " " + item;
    }
}
