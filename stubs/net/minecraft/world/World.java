// Stand-in for Minecraft's World (the game is not served here): tile entities by position, a
// tick count, and a record of the sounds played. Never part of the mod jar.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;

public class World
{
    // Each played sound as "event category volume pitch", in the order played.
    public final List<String> sounds = new ArrayList<>();
    public long totalTime;
    private final Map<BlockPos, TileEntity> tiles = new HashMap<>();

    public TileEntity func_175625_s(BlockPos pos)
    {
        return tiles.get(pos);
    }

    public void func_175690_a(BlockPos pos, TileEntity tile)
    {
        tiles.put(pos, tile);
    }

    public long func_82737_E()
    {
        return totalTime;
    }

    /**
     * Only records the sound; Minecraft's World passes it to its listeners.
     */
    public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch)
    {
        sounds.add(sound + " " + category + " " + volume + " " + pitch);
    }
}
