// Stand-in for Minecraft's EnumFacing, which the right-click handler takes and never reads.
// Never part of the mod jar.
package net.minecraft.util;

public enum EnumFacing
{
}
