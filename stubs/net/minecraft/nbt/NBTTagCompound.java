// Stand-in for Minecraft's NBTTagCompound, holding longs only. Never part of the mod jar.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound
{
    private final Map<String, Long> longs = new HashMap<>();

    public long func_74763_f(String key)
    {
        Long value = longs.get(key);
        return value == null ? 0L : value;
    }

    public void func_74772_a(String key, long value)
    {
        longs.put(key, value);
    }
}
