// Stand-in for Minecraft's Entity: ids, position, motion, Forge's entity data and attached capabilities.
package net.minecraft.entity;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Entity state whose capabilities are gathered once from Forge's attach event at construction; it
 * does far less than the game's Entity.
 */
public class Entity implements ICapabilitySerializable<NBTTagCompound> {
    private static int nextEntityId;

    public World field_70170_p;
    protected Random field_70146_Z = new Random();
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public int field_70173_aa;
    public boolean field_70128_L;
    private boolean invisible;
    private final int entityId = nextEntityId++;
    private UUID entityUniqueID = UUID.randomUUID();
    private NBTTagCompound customEntityData;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;

    public Entity(World worldIn) {
        this.field_70170_p = worldIn;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities();
    }

    // Played through the world, which prints what would be heard.
    public void playSound(SoundEvent soundIn, float volume, float pitch) {
        // Unlike the game, there is no silent check, and the category is always NEUTRAL.
        field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, soundIn,
                SoundCategory.NEUTRAL, volume, pitch);
    }

    public EntityItem dropItem(Item itemIn, int size) {
        // Unlike the game, there is no empty-stack check and no pickup delay on the dropped item.
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v,
                new ItemStack(itemIn, size));
        field_70170_p.func_72838_d(item);
        return item;
    }

    /** One game tick. */
    public void onUpdate() {
        ++field_70173_aa;
    }

    public UUID func_110124_au() {
        return entityUniqueID;
    }

    public void func_184221_a(UUID uniqueId) {
        this.entityUniqueID = uniqueId;
    }

    public int func_145782_y() {
        return entityId;
    }

    public BlockPos func_180425_c() {
        return new BlockPos(field_70165_t, field_70163_u, field_70161_v);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    public void func_70103_a(byte id) {
    }

    public void func_70106_y() {
        this.field_70128_L = true;
    }

    public boolean func_82150_aj() {
        return invisible;
    }

    public void func_82142_c(boolean invisible) {
        this.invisible = invisible;
    }

    /** Forge's persistent data of the entity. */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
        for (ICapabilityProvider provider : capabilities.values())
            if (provider.hasCapability(capability, facing)) return true;
        return false;
    }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        for (ICapabilityProvider provider : capabilities.values()) {
            T value = provider.getCapability(capability, facing);
            if (value != null) return value;
        }
        return null;
    }

    /** What the game saves of the entity: Forge's entity data and each serializable capability. */
    @Override
    @SuppressWarnings("unchecked")
    public NBTTagCompound serializeNBT() {
        // Only Forge data and capabilities are written, the data always; the game also saves id,
        // position, motion, rotation and UUID.
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74782_a("ForgeData", getEntityData());
        NBTTagCompound caps = new NBTTagCompound();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> cap : capabilities.entrySet())
            if (cap.getValue() instanceof ICapabilitySerializable)
                caps.func_74782_a(cap.getKey().toString(),
                        ((ICapabilitySerializable<NBTBase>) cap.getValue()).serializeNBT());
        nbt.func_74782_a("ForgeCaps", caps);
        return nbt;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deserializeNBT(NBTTagCompound nbt) {
        // Both keys must be present; the game checks for each first and restores the full saved
        // state.
        customEntityData = (NBTTagCompound) nbt.func_74781_a("ForgeData");
        NBTTagCompound caps = (NBTTagCompound) nbt.func_74781_a("ForgeCaps");
        for (Map.Entry<ResourceLocation, ICapabilityProvider> cap : capabilities.entrySet()) {
            NBTBase tag = caps.func_74781_a(cap.getKey().toString());
            if (tag != null) ((ICapabilitySerializable<NBTBase>) cap.getValue()).deserializeNBT(tag);
        }
    }
}
