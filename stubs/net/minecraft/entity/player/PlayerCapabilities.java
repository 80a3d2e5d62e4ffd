// Stand-in for Minecraft's PlayerCapabilities. Never part of the mod jar.
package net.minecraft.entity.player;

public class PlayerCapabilities
{
    // Creative mode.
    public boolean field_75098_d;
}
