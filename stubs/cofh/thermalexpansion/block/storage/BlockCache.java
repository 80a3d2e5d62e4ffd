// Stand-in for the patched mod's cache block (not served here), written from its callers. Its
// right-click handler is a placeholder that the mod's transformer replaces.
// Never part of the mod jar.
package cofh.thermalexpansion.block.storage;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockCache
{
    public boolean onBlockActivatedDelegate(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ)
    {
        // Always false here, unlike the mod's handler, which acts on the click.
        return false;
    }

    /**
     * Moves every stack of the player's inventory that the cache takes; true when anything moved.
     */
    public static boolean insertAllItemsFromPlayer(TileCache tile, EntityPlayer player)
    {
        boolean moved = false;
        List<ItemStack> inventory = player.inventory;
        for (int i = 0; i < inventory.size(); i++)
        {
            ItemStack stack = inventory.get(i);
            ItemStack rest = tile.insertItem(stack, false);
            if (rest != stack)
            {
                inventory.set(i, rest);
                moved = true;
            }
        }
        return moved;
    }
}
