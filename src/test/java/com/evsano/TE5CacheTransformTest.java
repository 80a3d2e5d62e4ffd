/*
 * Checks the rewritten right-click handler by loading BlockCache once through the plugin's
 * transformers and invoking it by reflection. Each test gets a fresh world, player and cache
 * because JUnit makes a new instance per test method. The assertions cover when a click is
 * refused, how sneaking, held stacks, creative mode and a quick second click change the cache,
 * hands, inventory and sounds. They also check that the transformed class keeps every other method
 * and that other classes' bytes pass through untouched.
 */
package com.evsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cofh.thermalexpansion.block.storage.BlockCache;
import cofh.thermalexpansion.block.storage.TileCache;
import example.CacheClicks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import org.junit.BeforeClass;
import org.junit.Test;

public class TE5CacheTransformTest
{
    /**
     * Static and built once, since each loadPatched call defines a new Class.
     */
    private static Class<?> patched;
    private static Method onClick;

    private final World world = new World();
    private final BlockPos pos = new BlockPos(1, 2, 3);
    private final EntityPlayer player = new EntityPlayer();
    /**
     * Owned by this test's player with room for 64 items; a test must place it in the world before
     * the handler can find it.
     */
    private final TileCache cache = new TileCache(player, 64);

    @BeforeClass
    public static void loadThroughPlugin() throws Exception
    {
        // The test's own loader serves the transformer classes from the class path instead of a
        // jar.
        patched = CacheClicks.loadPatched(new TE5CacheLoadingPlugin(), TE5CacheTransformTest.class.getClassLoader());
        onClick = CacheClicks.onBlockActivatedDelegate(patched);
    }

    private boolean click(long tick, EnumHand hand) throws Exception
    {
        world.totalTime = tick;
        // A new block for every click, so whatever a later click learns of an earlier one comes
        // from the world, cache or player, not from the block.
        return (Boolean) onClick.invoke(patched.newInstance(), world, pos, null, player, hand, null, 0f, 0f, 0f);
    }

    private static Set<String> declaredMethods(Class<?> type)
    {
        Set<String> methods = new HashSet<>();
        for (Method method : type.getDeclaredMethods())
        {
            // toGenericString carries modifiers, return and parameter types, so the sets differ if
            // any method is added, removed or re-signed.
            methods.add(method.toGenericString());
        }
        return methods;
    }

    @Test
    public void refusesWithoutTileOrAccess() throws Exception
    {
        ItemStack held = new ItemStack("cobblestone", 8);
        player.func_184611_a(EnumHand.MAIN_HAND, held);
        // No tile at pos yet.
        assertFalse(click(0, EnumHand.MAIN_HAND));
        TileCache othersCache = new TileCache(new EntityPlayer(), 64);
        world.func_175690_a(pos, othersCache);
        // A tile whose owner is another player.
        assertFalse(click(0, EnumHand.MAIN_HAND));
        assertTrue(othersCache.getStoredInstance().func_190926_b());
        assertSame(held, player.func_184586_b(EnumHand.MAIN_HAND));
        // func_74763_f gives 0 for an absent key, so no click time was recorded.
        assertEquals(0, player.getEntityData().func_74763_f("thermalexpansion:CacheClick"));
        assertTrue(world.sounds.isEmpty());
    }

    @Test
    public void sneakingWithEmptyHandsTogglesTheLock() throws Exception
    {
        world.func_175690_a(pos, cache);
        player.sneaking = true;
        assertTrue(click(0, EnumHand.MAIN_HAND));
        assertTrue(cache.isLocked());
        assertTrue(click(0, EnumHand.MAIN_HAND));
        assertFalse(cache.isLocked());
        // Volume then pitch: locking plays at 0.2 and 0.8, unlocking at 0.3 and 0.5.
        assertEquals(Arrays.asList("click BLOCKS 0.2 0.8", "click BLOCKS 0.3 0.5"), world.sounds);
    }

    @Test
    public void offHandStackGoesInAndOffHandGetsTheRemainder() throws Exception
    {
        world.func_175690_a(pos, cache);
        // Sneaking with something in a hand inserts instead of toggling the lock.
        player.sneaking = true;
        ItemStack stick = new ItemStack("stick", 1);
        player.func_184611_a(EnumHand.MAIN_HAND, stick);
        player.func_184611_a(EnumHand.OFF_HAND, new ItemStack("cobblestone", 80));
        // 80 offered with room for 64: 64 stored and 80 - 64 = 16 left in the clicked off hand,
        // while the main-hand stick stays put.
        assertTrue(click(0, EnumHand.OFF_HAND));
        assertFalse(cache.isLocked());
        assertEquals("64 cobblestone", cache.getStoredInstance().toString());
        assertEquals("16 cobblestone", player.func_184586_b(EnumHand.OFF_HAND).toString());
        assertSame(stick, player.func_184586_b(EnumHand.MAIN_HAND));
        assertEquals(Arrays.asList("pickup BLOCKS 0.1 0.7"), world.sounds);
    }

    @Test
    public void creativeModeLeavesHandAndInventory() throws Exception
    {
        world.func_175690_a(pos, cache);
        player.field_71075_bZ.field_75098_d = true;
        ItemStack held = new ItemStack("cobblestone", 8);
        player.func_184611_a(EnumHand.MAIN_HAND, held);
        ItemStack carried = new ItemStack("cobblestone", 4);
        player.inventory.add(carried);
        click(100, EnumHand.MAIN_HAND);
        // Five ticks apart would make a second click for a survival player, yet hands, inventory
        // and sounds stay unchanged.
        click(105, EnumHand.MAIN_HAND);
        assertSame(held, player.func_184586_b(EnumHand.MAIN_HAND));
        assertEquals(Arrays.asList(carried), player.inventory);
        assertTrue(world.sounds.isEmpty());
    }

    @Test
    public void secondClickUnder15TicksInsertsTheInventory() throws Exception
    {
        world.func_175690_a(pos, cache);
        player.inventory.add(new ItemStack("cobblestone", 4));
        // An empty cache has no item type yet, so a quick second click moves nothing.
        click(5, EnumHand.MAIN_HAND);
        assertTrue(cache.getStoredInstance().func_190926_b());
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack("cobblestone", 8));
        // The held 8 go in and fix the cache's item type.
        click(100, EnumHand.MAIN_HAND);
        assertEquals("8 cobblestone", cache.getStoredInstance().toString());
        // 115 - 100 = 15 ticks is not under 15, so the inventory stays put.
        click(115, EnumHand.MAIN_HAND);
        assertEquals("8 cobblestone", cache.getStoredInstance().toString());
        // 129 - 115 = 14 ticks, so the gap is measured from the latest click; the 4 carried join
        // to make 8 + 4 = 12 and empty slot 0.
        click(129, EnumHand.MAIN_HAND);
        assertEquals("12 cobblestone", cache.getStoredInstance().toString());
        assertTrue(player.inventory.get(0).func_190926_b());
    }

    @Test
    public void restOfBlockCacheAndOtherClassesPassThrough() throws Exception
    {
        assertEquals(declaredMethods(BlockCache.class), declaredMethods(patched));

        String tileCache = TileCache.class.getName();
        byte[] bytes = Files.readAllBytes(Paths.get(TileCache.class.getResource("TileCache.class").toURI()));
        for (String name : new TE5CacheLoadingPlugin().getASMTransformerClass())
        {
            // The very same array must come back, so a class the transformer does not target
            // passes through unchanged.
            assertSame(bytes, ((IClassTransformer) Class.forName(name).newInstance()).transform(tileCache, tileCache, bytes));
        }
    }
}
