/*
 * Supplies the save and load logic for skin data, plus a provider that exposes one SkinData per
 * entity. The provider's serializeNBT and deserializeNBT go through the registered capability, and
 * the capability hands off to STORAGE. The whole state is therefore saved as a single NBT integer
 * and read back into the same instance.
 */
package io.github.solrefen.babyanimals.capability;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

public class SkinDataCapability {

    public static final Capability.IStorage<ISkinData> STORAGE =
            new Capability.IStorage<ISkinData>() {

        @Override
        public NBTBase writeNBT(
                Capability<ISkinData> capability,
                ISkinData instance,
                EnumFacing side) {
            // The skin type is the only state, so a bare int tag carries all of it, with no
            // compound tag around it.
            return new NBTTagInt(instance.getSkinType());
        }

        @Override
        public void readNBT(
                Capability<ISkinData> capability,
                ISkinData instance,
                EnumFacing side,
                NBTBase nbt) {
            // Expects the NBTTagInt that writeNBT produces; a tag of any other type fails the
            // cast.
            instance.setSkinType(
                    ((NBTTagInt) nbt).func_150287_d());
        }
    };

    public static class Provider
            implements ICapabilitySerializable<NBTBase> {

        /**
         * Created once per provider and returned by reference from getCapability, so changes made
         * through the capability are what serializeNBT later saves.
         */
        private final ISkinData instance;

        public Provider() {
            this.instance = new SkinData();
        }

        @Override
        public boolean hasCapability(
                Capability<?> capability,
                @Nullable EnumFacing facing) {
            // The facing is ignored, so the answer is the same from every side.
            return capability == CapabilityHandler.SKIN_DATA_CAP;
        }

        @Override
        public <T> T getCapability(
                Capability<T> capability,
                @Nullable EnumFacing facing) {
            if (capability == CapabilityHandler.SKIN_DATA_CAP)
                return (T) instance;
            // Any other capability gets null, matching hasCapability returning false for it.
            return null;
        }

        @Override
        public NBTBase serializeNBT() {
            // The side is null because the data has no sides; the capability passes the call on to
            // STORAGE.
            return CapabilityHandler.SKIN_DATA_CAP.writeNBT(
                    instance, null);
        }

        @Override
        public void deserializeNBT(
                NBTBase nbt) {
            CapabilityHandler.SKIN_DATA_CAP.readNBT(
                    instance, null, nbt);
        }
    }
}
