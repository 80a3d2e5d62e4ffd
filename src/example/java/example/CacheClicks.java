/*
 * Drives the mod jar named by the first argument the way the game's loader would. It reads the
 * manifest's FMLCorePlugin entry and creates that plugin through a loader that serves com.evsano
 * classes from the jar first. It then passes BlockCache's class bytes through each transformer the
 * plugin names. main builds one world, player and owned cache and calls the transformed
 * onBlockActivatedDelegate four times, changing sneaking, held items, inventory and world time,
 * printing the outcome after each call.
 */
package example;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.JarFile;

import cofh.thermalexpansion.block.storage.TileCache;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Does the host's part with the built mod jar: reads FMLCorePlugin from its manifest, creates the
 * plugin and its transformers, loads the stand-in BlockCache through them, then plays a player's
 * right-clicks on one cache and prints what each did.
 */
public class CacheClicks
{
    /**
     * Used both to find the class file and as the name handed to each transformer and to
     * defineClass, so all three stay in step.
     */
    public static final String BLOCK_CACHE = "cofh.thermalexpansion.block.storage.BlockCache";

    public static void main(String[] args) throws Exception
    {
        // args[0] must be the jar's path; with no argument this throws
        // ArrayIndexOutOfBoundsException.
        File jar = new File(args[0]);
        String pluginName;
        try (JarFile file = new JarFile(jar))
        {
            // getValue returns null when the manifest has no FMLCorePlugin entry.
            pluginName = file.getManifest().getMainAttributes().getValue("FMLCorePlugin");
        }
        // The mod's own classes come from the jar; the game's stand-ins and ASM from the class path.
        ClassLoader modLoader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, CacheClicks.class.getClassLoader())
        {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
            {
                // The per-name lock keeps two threads from both reaching findClass, since defining
                // one name twice in a loader throws LinkageError.
                synchronized (getClassLoadingLock(name))
                {
                    Class<?> found = findLoadedClass(name);
                    // Only com.evsano names are looked up in the jar before the parent, and such a
                    // name absent from the jar throws ClassNotFoundException from findClass. Every
                    // other name goes to the parent, so the mod and this class share one Class for
                    // each Minecraft and Forge type.
                    if (found == null && name.startsWith("com.evsano."))
                    {
                        found = findClass(name);
                    }
                    return found != null ? found : super.loadClass(name, resolve);
                }
            }
        };
        System.out.println("FMLCorePlugin: " + pluginName);
        // newInstance needs a public no-argument constructor; the cast works because
        // IFMLLoadingPlugin is loaded by the parent for both sides.
        Class<?> blockCache = loadPatched((IFMLLoadingPlugin) modLoader.loadClass(pluginName).newInstance(), modLoader);

        World world = new World();
        BlockPos pos = new BlockPos(0, 64, 0);
        EntityPlayer player = new EntityPlayer();
        TileCache cache = new TileCache(player, 128);
        // The cache is owned by this same player, the only one its canPlayerAccess accepts.
        world.func_175690_a(pos, cache);
        // The transformed class lives in its own loader, so it is created and called by reflection
        // rather than named in code.
        Object block = blockCache.newInstance();
        Method onClick = onBlockActivatedDelegate(blockCache);

        // The test expects two empty-handed sneaking clicks to lock and then unlock the cache.
        player.sneaking = true;
        click("sneaking, empty hands", onClick, block, world, pos, player, cache);
        click("sneaking again", onClick, block, world, pos, player, cache);
        player.sneaking = false;
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack("stick", 1));
        player.func_184611_a(EnumHand.OFF_HAND, new ItemStack("cobblestone", 48));
        world.totalTime = 100;
        click("cobblestone in the off hand", onClick, block, world, pos, player, cache);
        player.inventory.add(new ItemStack("cobblestone", 32));
        player.inventory.add(new ItemStack("dirt", 10));
        player.inventory.add(new ItemStack("cobblestone", 20));
        // 110 - 100 = 10 ticks, under the 15-tick gap that the test's second-click case relies on.
        world.totalTime = 110;
        click("again 10 ticks later, more cobblestone in the inventory", onClick, block, world, pos, player, cache);
    }

    /**
     * Forge's part as BlockCache loads: each transformer that the plugin names gets the class's
     * bytes in turn, and the result is defined in a class loader whose parent serves the rest.
     */
    public static Class<?> loadPatched(IFMLLoadingPlugin plugin, ClassLoader modLoader) throws Exception
    {
        // Paths.get on the resource URI only works when BlockCache sits as a file on disk, not
        // inside a jar.
        byte[] bytes = Files.readAllBytes(Paths.get(CacheClicks.class.getResource("/" + BLOCK_CACHE.replace('.', '/') + ".class").toURI()));
        for (String transformer : plugin.getASMTransformerClass())
        {
            // Transformers run in array order, each getting the previous one's output, with the
            // same name passed as both raw and transformed name.
            bytes = ((IClassTransformer) modLoader.loadClass(transformer).newInstance()).transform(BLOCK_CACHE, BLOCK_CACHE, bytes);
        }
        // The anonymous loader below can only capture a final local.
        final byte[] patched = bytes;
        // BlockCache is defined here, ahead of the parent's unpatched copy.
        return new ClassLoader(CacheClicks.class.getClassLoader())
        {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
            {
                // Every other name goes to the parent, so the patched class resolves World,
                // EntityPlayer and the rest to the same classes its callers pass in.
                if (!name.equals(BLOCK_CACHE))
                {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name))
                {
                    Class<?> found = findLoadedClass(name);
                    // The first request defines the class and later ones return it. Each
                    // loadPatched call makes a new loader and so a distinct Class.
                    return found != null ? found : defineClass(name, patched, 0, patched.length);
                }
            }
        }.loadClass(BLOCK_CACHE);
    }

    public static Method onBlockActivatedDelegate(Class<?> blockCache) throws NoSuchMethodException
    {
        // getMethod matches on Class objects, which holds because the parameter types come from
        // the same parent loader the patched class delegates to.
        return blockCache.getMethod("onBlockActivatedDelegate", World.class, BlockPos.class, IBlockState.class, EntityPlayer.class, EnumHand.class, EnumFacing.class, float.class, float.class, float.class);
    }

    private static void click(String what, Method onClick, Object block, World world, BlockPos pos, EntityPlayer player, TileCache cache) throws Exception
    {
        // Always clicks with the off hand, with null state and side and 0.5 for each hit
        // coordinate, so only player and world state vary between calls.
        Object result = onClick.invoke(block, world, pos, null, player, EnumHand.OFF_HAND, null, 0.5f, 0.5f, 0.5f);
        System.out.println(what + ": returned " + result + "; sounds " + world.sounds + "; locked " + cache.isLocked()
                + "; cache holds " + cache.getStoredInstance() + "; main hand " + player.func_184586_b(EnumHand.MAIN_HAND)
                + ", off hand " + player.func_184586_b(EnumHand.OFF_HAND) + "; inventory " + player.inventory);
        // Clearing the list makes each printed line show only its own click's sounds.
        world.sounds.clear();
    }
}
