// Stand-in for Minecraft's EntityPlayer: two hands, an inventory of stacks, sneaking,
// capabilities and Forge's persistent entity data. Never part of the mod jar.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;

public class EntityPlayer
{
    public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    /**
     * A plain list here, while Minecraft's player holds an InventoryPlayer.
     */
    public final List<ItemStack> inventory = new ArrayList<>();
    public boolean sneaking;
    private final NBTTagCompound entityData = new NBTTagCompound();
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;

    public boolean func_70093_af()
    {
        return sneaking;
    }

    public ItemStack func_184586_b(EnumHand hand)
    {
        return hand == EnumHand.MAIN_HAND ? mainHand : offHand;
    }

    public void func_184611_a(EnumHand hand, ItemStack stack)
    {
        if (hand == EnumHand.MAIN_HAND)
        {
            mainHand = stack;
        }
        else
        {
            offHand = stack;
        }
    }

    public NBTTagCompound getEntityData()
    {
        return entityData;
    }
}
