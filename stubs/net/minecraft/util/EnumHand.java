// Stand-in for Minecraft's EnumHand. Never part of the mod jar.
package net.minecraft.util;

public enum EnumHand
{
    MAIN_HAND,
    OFF_HAND
}
