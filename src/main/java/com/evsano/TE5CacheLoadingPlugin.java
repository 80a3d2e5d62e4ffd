package com.evsano;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Named under FMLCorePlugin in the jar's manifest: Forge creates it and registers the
 * transformer it names.
 */
public class TE5CacheLoadingPlugin implements IFMLLoadingPlugin
{
    @Override
    public String[] getASMTransformerClass()
    {
        // The transformer is named, not passed; the host creates it by name through its own
        // loader.
        return new String[] {TE5CacheTransform.class.getName()};
    }

    @Override
    public String getModContainerClass()
    {
        // Null here and below, because the plugin brings no mod container, setup class or access
        // transformer.
        return null;
    }

    @Override
    public String getSetupClass()
    {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data)
    {
    }

    @Override
    public String getAccessTransformerClass()
    {
        return null;
    }
}
