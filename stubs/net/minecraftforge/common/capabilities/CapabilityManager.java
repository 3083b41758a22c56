// Stand-in for Forge's CapabilityManager: registering a capability fills its @CapabilityInject fields.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CapabilityManager {
    public static final CapabilityManager INSTANCE = new CapabilityManager();

    /** Each entry: the injected type's name, the owning class's name, the field's name. */
    private final List<String[]> injections = new ArrayList<>();

    /** FML hands over the @CapabilityInject fields it found among the mod's classes. */
    public void injectCapabilities(List<String[]> fields) {
        injections.addAll(fields);
    }

    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        // The factory is ignored here; Forge keeps it to make default instances.
        Capability<T> capability = new Capability<>(storage);
        try {
            for (String[] injection : injections) {
                if (injection[0].equals(type.getName()))
                    Class.forName(injection[1], true, type.getClassLoader())
                            .getField(injection[2]).set(null, capability);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to inject capability " + type.getName(), e);
        }
    }
}
