// Stand-in for Forge's IForgeRegistry: the entries of one kind, by registry name.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public class IForgeRegistry<V extends IForgeRegistryEntry<V>> {
    private final List<V> values = new ArrayList<>();

    public void register(V value) {
        if (getValue(value.getRegistryName()) != null)
            throw new IllegalArgumentException("Duplicate registry name " + value.getRegistryName());
        values.add(value);
    }

    public V getValue(ResourceLocation name) {
        for (V value : values)
            if (value.getRegistryName().equals(name)) return value;
        return null;
    }

    /** The id the registry gives an entry, -1 when it holds none. */
    public int getID(V value) {
        return values.indexOf(value);
    }
}
