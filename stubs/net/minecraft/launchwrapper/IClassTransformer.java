// Stand-in for LaunchWrapper's class transformer interface (LaunchWrapper is not served here).
// Never part of the mod jar.
package net.minecraft.launchwrapper;

public interface IClassTransformer
{
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
