// Stand-in for Minecraft's TileEntity. Never part of the mod jar.
package net.minecraft.tileentity;

public class TileEntity
{
}
