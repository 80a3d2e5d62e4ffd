/*
 * Replaces the body of onBlockActivatedDelegate in cofh.thermalexpansion.block.storage.BlockCache
 * while that class is loaded, and leaves every other class and method as read. The instance
 * transform filters by class name and passes the bytes to the static transform. That method runs
 * them through an ASM ClassReader, an anonymous ClassVisitor and a ClassWriter. The visitor
 * catches the method by name, writes a complete new body instruction by instruction, and returns
 * null so the old body has nowhere to go. The writer is built with no compute flags, so the
 * emitted stack map frames and max stack and locals must match the instructions exactly.
 */
package com.evsano;

import net.minecraft.launchwrapper.IClassTransformer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import static org.objectweb.asm.Opcodes.*;

/**
 * Registered with LaunchWrapper as a class transformer; it holds no state, so each call works only
 * on the bytes it is given.
 */
public class TE5CacheTransform implements IClassTransformer
{
    /**
     * Called by LaunchWrapper as each class loads: BlockCache is rewritten, every other class
     * is returned as it came.
     */
    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass)
    {
        // Matches on transformedName, the second argument, rather than name; a null
        // transformedName fails the equals and its bytes pass through unchanged.
        if ("cofh.thermalexpansion.block.storage.BlockCache".equals(transformedName))
        {
            return transform(basicClass);
        }
        return basicClass;
    }

    /**
     * Static, so it can be called without an instance; it takes raw class bytes and returns a new
     * array in which the one method is replaced.
     */
    public static byte[] transform(byte[] basicClass)
    {
        // Create an ASM ClassReader from the original class bytes.
        ClassReader cr = new ClassReader(basicClass);

        // Create a ClassWriter for the new class bytes.
        ClassWriter writer = new ClassWriter(cr, 0);

        // Create a ClassVisitor that can transform the given class.
        ClassVisitor cv = new ClassVisitor(Opcodes.ASM4, writer){
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc,
                    final String signature, String[] exceptions) {
                // Emit a replacement body for this method and drop the original one.
                if(name.equals("onBlockActivatedDelegate")){
                	MethodVisitor mv = super.visitMethod(Opcodes.ACC_PUBLIC, "onBlockActivatedDelegate", "(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/state/IBlockState;Lnet/minecraft/entity/player/EntityPlayer;Lnet/minecraft/util/EnumHand;Lnet/minecraft/util/EnumFacing;FFF)Z", null, null);
        			mv.visitCode();
        			Label l0 = new Label();
        			mv.visitLabel(l0);
        			mv.visitLineNumber(175, l0);
        			// Slot layout follows the descriptor: 0 is this, 1 world, 2 pos, 3 state, 4
        			// player, 5 hand, 6 side, 7 to 9 the three floats; the body adds slot 10 for
        			// the tile and slots from 11 up for its own locals.
        			mv.visitVarInsn(ALOAD, 1);
        			mv.visitVarInsn(ALOAD, 2);
        			// Fetches the tile entity at pos with func_175625_s and casts it to TileCache
        			// before storing it in slot 10; CHECKCAST lets null through, and the next test
        			// handles that case.
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/world/World", "func_175625_s", "(Lnet/minecraft/util/math/BlockPos;)Lnet/minecraft/tileentity/TileEntity;", false);
        			mv.visitTypeInsn(CHECKCAST, "cofh/thermalexpansion/block/storage/TileCache");
        			mv.visitVarInsn(ASTORE, 10);
        			Label l1 = new Label();
        			mv.visitLabel(l1);
        			mv.visitLineNumber(176, l1);
        			// Returns false when slot 10 is null or canPlayerAccess says no; both failures
        			// share label l2.
        			mv.visitVarInsn(ALOAD, 10);
        			Label l2 = new Label();
        			mv.visitJumpInsn(IFNULL, l2);
        			mv.visitVarInsn(ALOAD, 10);
        			mv.visitVarInsn(ALOAD, 4);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "cofh/thermalexpansion/block/storage/TileCache", "canPlayerAccess", "(Lnet/minecraft/entity/player/EntityPlayer;)Z", false);
        			Label l3 = new Label();
        			mv.visitJumpInsn(IFNE, l3);
        			mv.visitLabel(l2);
        			mv.visitLineNumber(177, l2);
        			// F_APPEND adds one local, the TileCache in slot 10, to the implicit entry
        			// frame built from the descriptor.
        			mv.visitFrame(Opcodes.F_APPEND,1, new Object[] {"cofh/thermalexpansion/block/storage/TileCache"}, 0, null);
        			mv.visitInsn(Opcodes.ICONST_0);
        			mv.visitInsn(Opcodes.IRETURN);
        			mv.visitLabel(l3);
        			mv.visitLineNumber(179, l3);
        			mv.visitFrame(Opcodes.F_SAME, 0, null, 0, null);
        			// The lock toggle runs only when isPlayerHoldingNothing and func_70093_af are
        			// both true; either one false jumps to l4, the insert path.
        			mv.visitVarInsn(ALOAD, 4);
        			mv.visitMethodInsn(INVOKESTATIC, "cofh/core/util/helpers/ItemHelper", "isPlayerHoldingNothing", "(Lnet/minecraft/entity/player/EntityPlayer;)Z", false);
        			Label l4 = new Label();
        			mv.visitJumpInsn(IFEQ, l4);
        			mv.visitVarInsn(ALOAD, 4);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/entity/player/EntityPlayer", "func_70093_af", "()Z", false);
        			mv.visitJumpInsn(IFEQ, l4);
        			Label l5 = new Label();
        			mv.visitLabel(l5);
        			mv.visitLineNumber(180, l5);
        			// Computes setLocked(!isLocked()): the first ALOAD stays on the stack as the
        			// receiver, and the branch pushes 1 when unlocked or 0 when locked. That is
        			// why the frame at l6 lists the tile on the stack and the frame at l10 lists
        			// the tile and an int.
        			mv.visitVarInsn(ALOAD, 10);
        			mv.visitVarInsn(ALOAD, 10);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "cofh/thermalexpansion/block/storage/TileCache", "isLocked", "()Z", false);
        			Label l6 = new Label();
        			mv.visitJumpInsn(IFNE, l6);
        			mv.visitInsn(Opcodes.ICONST_1);
        			Label l10 = new Label();
        			mv.visitJumpInsn(GOTO, l10);
        			mv.visitLabel(l6);
        			mv.visitFrame(Opcodes.F_SAME1, 0, null, 1, new Object[] {"cofh/thermalexpansion/block/storage/TileCache"});
        			mv.visitInsn(Opcodes.ICONST_0);
        			mv.visitLabel(l10);
        			mv.visitFrame(Opcodes.F_FULL, 11, new Object[] {"cofh/thermalexpansion/block/storage/BlockCache", "net/minecraft/world/World", "net/minecraft/util/math/BlockPos", "net/minecraft/block/state/IBlockState", "net/minecraft/entity/player/EntityPlayer", "net/minecraft/util/EnumHand", "net/minecraft/util/EnumFacing", Opcodes.FLOAT, Opcodes.FLOAT, Opcodes.FLOAT, "cofh/thermalexpansion/block/storage/TileCache"}, 2, new Object[] {"cofh/thermalexpansion/block/storage/TileCache", Opcodes.INTEGER});
        			mv.visitMethodInsn(INVOKEVIRTUAL, "cofh/thermalexpansion/block/storage/TileCache", "setLocked", "(Z)V", false);
        			Label l7 = new Label();
        			mv.visitLabel(l7);
        			mv.visitLineNumber(181, l7);
        			// Reads the lock state back after setting it; locked plays field_187909_gi
        			// with 0.2f and 0.8f, while unlocked falls to l8 and plays it with 0.3f and
        			// 0.5f.
        			mv.visitVarInsn(ALOAD, 10);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "cofh/thermalexpansion/block/storage/TileCache", "isLocked", "()Z", false);
        			Label l8 = new Label();
        			mv.visitJumpInsn(IFEQ, l8);
        			Label l9 = new Label();
        			mv.visitLabel(l9);
        			mv.visitLineNumber(182, l9);
        			// The null player is cast so the verifier sees the argument type that the
        			// func_184133_a descriptor needs.
        			mv.visitVarInsn(ALOAD, 1);
        			mv.visitInsn(Opcodes.ACONST_NULL);
        			mv.visitTypeInsn(CHECKCAST, "net/minecraft/entity/player/EntityPlayer");
        			mv.visitVarInsn(ALOAD, 2);
        			mv.visitFieldInsn(GETSTATIC, "net/minecraft/init/SoundEvents", "field_187909_gi", "Lnet/minecraft/util/SoundEvent;");
        			mv.visitFieldInsn(GETSTATIC, "net/minecraft/util/SoundCategory", "BLOCKS", "Lnet/minecraft/util/SoundCategory;");
        			mv.visitLdcInsn(0.2f);
        			mv.visitLdcInsn(0.8f);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/world/World", "func_184133_a", "(Lnet/minecraft/entity/player/EntityPlayer;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/util/SoundEvent;Lnet/minecraft/util/SoundCategory;FF)V", false);
        			Label l11 = new Label();
        			mv.visitJumpInsn(GOTO, l11);
        			mv.visitLabel(l8);
        			mv.visitLineNumber(185, l8);
        			mv.visitFrame(Opcodes.F_SAME, 0, null, 0, null);
        			mv.visitVarInsn(ALOAD, 1);
        			mv.visitInsn(Opcodes.ACONST_NULL);
        			mv.visitTypeInsn(CHECKCAST, "net/minecraft/entity/player/EntityPlayer");
        			mv.visitVarInsn(ALOAD, 2);
        			mv.visitFieldInsn(GETSTATIC, "net/minecraft/init/SoundEvents", "field_187909_gi", "Lnet/minecraft/util/SoundEvent;");
        			mv.visitFieldInsn(GETSTATIC, "net/minecraft/util/SoundCategory", "BLOCKS", "Lnet/minecraft/util/SoundCategory;");
        			mv.visitLdcInsn(0.3f);
        			mv.visitLdcInsn(0.5f);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/world/World", "func_184133_a", "(Lnet/minecraft/entity/player/EntityPlayer;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/util/SoundEvent;Lnet/minecraft/util/SoundCategory;FF)V", false);
        			mv.visitLabel(l11);
        			mv.visitLineNumber(188, l11);
        			mv.visitFrame(Opcodes.F_SAME, 0, null, 0, null);
        			// Both lock branches meet at l11 and return true, so a toggle never reaches
        			// the insert code.
        			mv.visitInsn(Opcodes.ICONST_1);
        			mv.visitInsn(Opcodes.IRETURN);
        			mv.visitLabel(l4);
        			mv.visitLineNumber(190, l4);
        			mv.visitFrame(Opcodes.F_SAME, 0, null, 0, null);
        			// playSound in slot 11 starts false and is changed only by the code below.
        			mv.visitInsn(Opcodes.ICONST_0);
        			mv.visitVarInsn(ISTORE, 11);
        			Label l12 = new Label();
        			mv.visitLabel(l12);
        			mv.visitLineNumber(191, l12);
        			// Takes the stack from the given hand and offers it to insertItem with false
        			// as the second argument; the returned stack goes to slot 13.
        			mv.visitVarInsn(ALOAD, 4);
        			mv.visitVarInsn(ALOAD, 5);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/entity/player/EntityPlayer", "func_184586_b", "(Lnet/minecraft/util/EnumHand;)Lnet/minecraft/item/ItemStack;", false);
        			mv.visitVarInsn(ASTORE, 12);
        			Label l13 = new Label();
        			mv.visitLabel(l13);
        			mv.visitLineNumber(192, l13);
        			mv.visitVarInsn(ALOAD, 10);
        			mv.visitVarInsn(ALOAD, 12);
        			mv.visitInsn(Opcodes.ICONST_0);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "cofh/thermalexpansion/block/storage/TileCache", "insertItem", "(Lnet/minecraft/item/ItemStack;Z)Lnet/minecraft/item/ItemStack;", false);
        			mv.visitVarInsn(ASTORE, 13);
        			Label l14 = new Label();
        			mv.visitLabel(l14);
        			mv.visitLineNumber(193, l14);
        			// Reads the previous click stamp stored under this key in the player's entity
        			// data and then overwrites it with func_82737_E, so each click both uses and
        			// refreshes the stamp; each long takes two slots, 14 to 15 and 16 to 17.
        			mv.visitVarInsn(ALOAD, 4);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/entity/player/EntityPlayer", "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false);
        			mv.visitLdcInsn("thermalexpansion:CacheClick");
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/nbt/NBTTagCompound", "func_74763_f", "(Ljava/lang/String;)J", false);
        			mv.visitVarInsn(LSTORE, 14);
        			Label l15 = new Label();
        			mv.visitLabel(l15);
        			mv.visitLineNumber(194, l15);
        			mv.visitVarInsn(ALOAD, 1);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/world/World", "func_82737_E", "()J", false);
        			mv.visitVarInsn(LSTORE, 16);
        			Label l16 = new Label();
        			mv.visitLabel(l16);
        			mv.visitLineNumber(195, l16);
        			mv.visitVarInsn(ALOAD, 4);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/entity/player/EntityPlayer", "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false);
        			mv.visitLdcInsn("thermalexpansion:CacheClick");
        			mv.visitVarInsn(LLOAD, 16);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/nbt/NBTTagCompound", "func_74772_a", "(Ljava/lang/String;J)V", false);
        			Label l17 = new Label();
        			mv.visitLabel(l17);
        			mv.visitLineNumber(196, l17);
        			// When field_75098_d of the player's field_71075_bZ is true, everything up to
        			// l18 is skipped: the hand is not updated and the repeat insert does not run.
        			mv.visitVarInsn(ALOAD, 4);
        			mv.visitFieldInsn(GETFIELD, "net/minecraft/entity/player/EntityPlayer", "field_71075_bZ", "Lnet/minecraft/entity/player/PlayerCapabilities;");
        			mv.visitFieldInsn(GETFIELD, "net/minecraft/entity/player/PlayerCapabilities", "field_75098_d", "Z");
        			Label l18 = new Label();
        			mv.visitJumpInsn(IFNE, l18);
        			Label l19 = new Label();
        			mv.visitLabel(l19);
        			mv.visitLineNumber(197, l19);
        			// Compares by reference; only when insertItem returned a different object is
        			// that stack put into the hand with func_184611_a and playSound set true.
        			mv.visitVarInsn(ALOAD, 13);
        			mv.visitVarInsn(ALOAD, 12);
        			Label l20 = new Label();
        			mv.visitJumpInsn(IF_ACMPEQ, l20);
        			Label l21 = new Label();
        			mv.visitLabel(l21);
        			mv.visitLineNumber(198, l21);
        			mv.visitVarInsn(ALOAD, 4);
        			mv.visitVarInsn(ALOAD, 5);
        			mv.visitVarInsn(ALOAD, 13);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/entity/player/EntityPlayer", "func_184611_a", "(Lnet/minecraft/util/EnumHand;Lnet/minecraft/item/ItemStack;)V", false);
        			Label l22 = new Label();
        			mv.visitLabel(l22);
        			mv.visitLineNumber(199, l22);
        			mv.visitInsn(Opcodes.ICONST_1);
        			mv.visitVarInsn(ISTORE, 11);
        			mv.visitLabel(l20);
        			mv.visitLineNumber(201, l20);
        			// A full frame is needed because l20 is reached both by the jump and by
        			// falling through after the store; each long counts as one entry, which gives
        			// 16 entries for 18 slots.
        			mv.visitFrame(Opcodes.F_FULL, 16, new Object[] {"cofh/thermalexpansion/block/storage/BlockCache", "net/minecraft/world/World", "net/minecraft/util/math/BlockPos", "net/minecraft/block/state/IBlockState", "net/minecraft/entity/player/EntityPlayer", "net/minecraft/util/EnumHand", "net/minecraft/util/EnumFacing", Opcodes.FLOAT, Opcodes.FLOAT, Opcodes.FLOAT, "cofh/thermalexpansion/block/storage/TileCache", Opcodes.INTEGER, "net/minecraft/item/ItemStack", "net/minecraft/item/ItemStack", Opcodes.LONG, Opcodes.LONG}, 0, new Object[] {});
        			// The repeat insert needs func_190926_b to be false on the stored instance and
        			// a gap below 15 between the stamps: with a previous stamp of 100 and a
        			// current one of 110 the gap is 10, LCMP yields -1 and IFGE does not jump; at
        			// 120 the gap is 20, LCMP yields 1 and the jump to l18 skips the insert.
        			mv.visitVarInsn(ALOAD, 10);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "cofh/thermalexpansion/block/storage/TileCache", "getStoredInstance", "()Lnet/minecraft/item/ItemStack;", false);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/item/ItemStack", "func_190926_b", "()Z", false);
        			mv.visitJumpInsn(IFNE, l18);
        			mv.visitVarInsn(LLOAD, 16);
        			mv.visitVarInsn(LLOAD, 14);
        			mv.visitInsn(Opcodes.LSUB);
        			mv.visitLdcInsn(15L);
        			mv.visitInsn(Opcodes.LCMP);
        			mv.visitJumpInsn(IFGE, l18);
        			Label l23 = new Label();
        			mv.visitLabel(l23);
        			mv.visitLineNumber(202, l23);
        			// The old flag is loaded before the static call and waits underneath its
        			// result, the result is turned into 0 when true or 1 when false, and IAND
        			// merges the two, so slot 11 ends as the old flag AND NOT the call's result;
        			// the frames at l24 and l25 list those waiting ints.
        			mv.visitVarInsn(ILOAD, 11);
        			mv.visitVarInsn(ALOAD, 10);
        			mv.visitVarInsn(ALOAD, 4);
        			mv.visitMethodInsn(INVOKESTATIC, "cofh/thermalexpansion/block/storage/BlockCache", "insertAllItemsFromPlayer", "(Lcofh/thermalexpansion/block/storage/TileCache;Lnet/minecraft/entity/player/EntityPlayer;)Z", false);
        			Label l24 = new Label();
        			mv.visitJumpInsn(IFNE, l24);
        			mv.visitInsn(Opcodes.ICONST_1);
        			Label l25 = new Label();
        			mv.visitJumpInsn(GOTO, l25);
        			mv.visitLabel(l24);
        			mv.visitFrame(Opcodes.F_SAME1, 0, null, 1, new Object[] {Opcodes.INTEGER});
        			mv.visitInsn(Opcodes.ICONST_0);
        			mv.visitLabel(l25);
        			mv.visitFrame(Opcodes.F_FULL, 16, new Object[] {"cofh/thermalexpansion/block/storage/BlockCache", "net/minecraft/world/World", "net/minecraft/util/math/BlockPos", "net/minecraft/block/state/IBlockState", "net/minecraft/entity/player/EntityPlayer", "net/minecraft/util/EnumHand", "net/minecraft/util/EnumFacing", Opcodes.FLOAT, Opcodes.FLOAT, Opcodes.FLOAT, "cofh/thermalexpansion/block/storage/TileCache", Opcodes.INTEGER, "net/minecraft/item/ItemStack", "net/minecraft/item/ItemStack", Opcodes.LONG, Opcodes.LONG}, 2, new Object[] {Opcodes.INTEGER, Opcodes.INTEGER});
        			mv.visitInsn(Opcodes.IAND);
        			mv.visitVarInsn(ISTORE, 11);
        			mv.visitLabel(l18);
        			mv.visitLineNumber(205, l18);
        			mv.visitFrame(Opcodes.F_SAME, 0, null, 0, null);
        			// Plays field_187604_bf with 0.1f and 0.7f only when the flag is still true;
        			// either way the method returns true.
        			mv.visitVarInsn(ILOAD, 11);
        			Label l26 = new Label();
        			mv.visitJumpInsn(IFEQ, l26);
        			Label l27 = new Label();
        			mv.visitLabel(l27);
        			mv.visitLineNumber(206, l27);
        			mv.visitVarInsn(ALOAD, 1);
        			mv.visitInsn(Opcodes.ACONST_NULL);
        			mv.visitTypeInsn(CHECKCAST, "net/minecraft/entity/player/EntityPlayer");
        			mv.visitVarInsn(ALOAD, 2);
        			mv.visitFieldInsn(GETSTATIC, "net/minecraft/init/SoundEvents", "field_187604_bf", "Lnet/minecraft/util/SoundEvent;");
        			mv.visitFieldInsn(GETSTATIC, "net/minecraft/util/SoundCategory", "BLOCKS", "Lnet/minecraft/util/SoundCategory;");
        			mv.visitLdcInsn(0.1f);
        			mv.visitLdcInsn(0.7f);
        			mv.visitMethodInsn(INVOKEVIRTUAL, "net/minecraft/world/World", "func_184133_a", "(Lnet/minecraft/entity/player/EntityPlayer;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/util/SoundEvent;Lnet/minecraft/util/SoundCategory;FF)V", false);
        			mv.visitLabel(l26);
        			mv.visitLineNumber(209, l26);
        			mv.visitFrame(Opcodes.F_SAME, 0, null, 0, null);
        			mv.visitInsn(Opcodes.ICONST_1);
        			mv.visitInsn(Opcodes.IRETURN);
        			Label l28 = new Label();
        			mv.visitLabel(l28);
        			// Debug names and scopes: the parameters span l0 to l28, and each body local
        			// starts at the label after its first store.
        			mv.visitLocalVariable("this", "Lcofh/thermalexpansion/block/storage/BlockCache;", null, l0, l28, 0);
        			mv.visitLocalVariable("world", "Lnet/minecraft/world/World;", null, l0, l28, 1);
        			mv.visitLocalVariable("pos", "Lnet/minecraft/util/math/BlockPos;", null, l0, l28, 2);
        			mv.visitLocalVariable("state", "Lnet/minecraft/block/state/IBlockState;", null, l0, l28, 3);
        			mv.visitLocalVariable("player", "Lnet/minecraft/entity/player/EntityPlayer;", null, l0, l28, 4);
        			mv.visitLocalVariable("hand", "Lnet/minecraft/util/EnumHand;", null, l0, l28, 5);
        			mv.visitLocalVariable("side", "Lnet/minecraft/util/EnumFacing;", null, l0, l28, 6);
        			mv.visitLocalVariable("hitX", "F", null, l0, l28, 7);
        			mv.visitLocalVariable("hitY", "F", null, l0, l28, 8);
        			mv.visitLocalVariable("hitZ", "F", null, l0, l28, 9);
        			mv.visitLocalVariable("tile", "Lcofh/thermalexpansion/block/storage/TileCache;", null, l1, l28, 10);
        			mv.visitLocalVariable("playSound", "Z", null, l12, l28, 11);
        			mv.visitLocalVariable("heldItem", "Lnet/minecraft/item/ItemStack;", null, l13, l28, 12);
        			mv.visitLocalVariable("ret", "Lnet/minecraft/item/ItemStack;", null, l14, l28, 13);
        			mv.visitLocalVariable("time", "J", null, l15, l28, 14);
        			mv.visitLocalVariable("currentTime", "J", null, l16, l28, 16);
        			// Max stack 7 comes from the sound call, which pushes world, the null player,
        			// pos, the event, the category and two floats; max locals 18 covers slots 0 to
        			// 13 plus two longs of two slots each.
        			mv.visitMaxs(7, 18);
        			mv.visitEnd();
            		// Returning null gives the original method's instructions no visitor, so they
            		// are not written and only the body above remains.
            		return null;
                }
                // Every other method is forwarded unchanged to the writer.
                return super.visitMethod(access, name, desc, signature, exceptions);
			}
        };
        // Tell the ClassReader to transform the class using your ClassVisitor.
        cr.accept(cv, Opcodes.ASM4);

        // Get the transformed class bytes! 
        return writer.toByteArray();
    }
}
