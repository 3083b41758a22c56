// Stand-in for Minecraft's EntityLivingBase: age, held items, jumping and the hurt and death sounds.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class EntityLivingBase extends Entity {
    public float field_191988_bg;
    public float field_70702_br;
    private final Map<EnumHand, ItemStack> heldItems = new EnumMap<>(EnumHand.class);

    public EntityLivingBase(World worldIn) {
        super(worldIn);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        onLivingUpdate();
    }

    public void onLivingUpdate() {
    }

    public boolean func_70631_g_() {
        return false;
    }

    public Random func_70681_au() {
        return field_70146_Z;
    }

    public ItemStack func_184586_b(EnumHand hand) {
        ItemStack stack = heldItems.get(hand);
        return stack == null ? ItemStack.field_190927_a : stack;
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) {
        heldItems.put(hand, stack);
    }

    /** Any hurt plays the hurt sound; the stand-in keeps no health. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        SoundEvent sound = getHurtSound(source);
        if (sound != null) playSound(sound, 1.0F, 1.0F);
        return true;
    }

    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    /**
     * Always rises by 0.42 here, unlike the game's jump, which adds the Jump Boost effect and a
     * forward push while sprinting.
     */
    public void func_70664_aZ() {
        this.field_70181_x = 0.42D;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }
}
