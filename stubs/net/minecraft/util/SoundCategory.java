// Stand-in for Minecraft's SoundCategory. Never part of the mod jar.
package net.minecraft.util;

public enum SoundCategory
{
    BLOCKS
}
