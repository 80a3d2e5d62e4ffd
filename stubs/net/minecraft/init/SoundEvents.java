// Stand-in for Minecraft's SoundEvents: the two sounds the right-click handler plays.
// Never part of the mod jar.
package net.minecraft.init;

import net.minecraft.util.SoundEvent;

public class SoundEvents
{
    public static final SoundEvent field_187909_gi = new SoundEvent("click");
    public static final SoundEvent field_187604_bf = new SoundEvent("pickup");
}
