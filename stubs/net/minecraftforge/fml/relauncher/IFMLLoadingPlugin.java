// Stand-in for Forge's coremod loading plugin interface (Forge is not served here): only the
// members Forge calls on a plugin. Never part of the mod jar.
package net.minecraftforge.fml.relauncher;

import java.util.Map;

public interface IFMLLoadingPlugin
{
    String[] getASMTransformerClass();

    String getModContainerClass();

    String getSetupClass();

    void injectData(Map<String, Object> data);

    String getAccessTransformerClass();
}
