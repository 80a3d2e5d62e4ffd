// Stand-in for Minecraft's block state type, which the right-click handler takes and never reads.
// Never part of the mod jar.
package net.minecraft.block.state;

public interface IBlockState
{
}
