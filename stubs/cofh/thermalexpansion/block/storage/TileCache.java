// Stand-in for the patched mod's cache tile (not served here), written from its callers: one item
// type up to a capacity, a lock, and an owner who alone may use it. Never part of the mod jar.
package cofh.thermalexpansion.block.storage;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class TileCache extends TileEntity
{
    private final EntityPlayer owner;
    private final int capacity;
    private ItemStack stored = ItemStack.EMPTY;
    private boolean locked;

    public TileCache(EntityPlayer owner, int capacity)
    {
        this.owner = owner;
        this.capacity = capacity;
    }

    public boolean canPlayerAccess(EntityPlayer player)
    {
        // Only the owner, by reference, here; the mod's tile follows its security access setting.
        return player == owner;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public ItemStack getStoredInstance()
    {
        return stored;
    }

    /**
     * Takes what fits and returns the remainder: the very same stack when nothing was taken, since
     * callers compare references. An empty cache takes any item unless it is locked.
     */
    public ItemStack insertItem(ItemStack stack, boolean simulate)
    {
        if (stack.func_190926_b() || (stored.func_190926_b() ? locked : !stored.item.equals(stack.item)))
        {
            return stack;
        }
        int taken = Math.min(stack.count, capacity - stored.count);
        if (taken <= 0)
        {
            return stack;
        }
        if (!simulate)
        {
            stored = new ItemStack(stack.item, stored.count + taken);
        }
        return taken == stack.count ? ItemStack.EMPTY : new ItemStack(stack.item, stack.count - taken);
    }
}
