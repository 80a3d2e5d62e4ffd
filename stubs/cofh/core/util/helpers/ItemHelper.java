// Stand-in for the patched mod's core library helper (not served here), written from its caller.
// Never part of the mod jar.
package cofh.core.util.helpers;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;

public class ItemHelper
{
    public static boolean isPlayerHoldingNothing(EntityPlayer player)
    {
        return player.func_184586_b(EnumHand.MAIN_HAND).func_190926_b() && player.func_184586_b(EnumHand.OFF_HAND).func_190926_b();
    }
}
