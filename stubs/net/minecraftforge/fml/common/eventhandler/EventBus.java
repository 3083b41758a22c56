// Stand-in for Forge's EventBus: calls each listener whose parameter type the posted event is.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object[]> listeners = new ArrayList<>();

    /** A Class registers its static listeners, any other object its instance listeners. */
    public void register(Object target) {
        Class<?> owner = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method method : owner.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)
                    || Modifier.isStatic(method.getModifiers()) != (target instanceof Class)) continue;
            Type param = method.getGenericParameterTypes()[0];
            Type generic = param instanceof ParameterizedType
                    ? ((ParameterizedType) param).getActualTypeArguments()[0] : null;
            listeners.add(new Object[] {method, target, generic instanceof Class ? generic : null});
        }
    }

    /** Returns whether a listener cancelled the event. */
    public boolean post(Event event) {
        // Listeners run in registration order, and once the event is cancelled no later listener
        // sees it; Forge's bus orders listeners by priority and still calls those that opt in with
        // receiveCanceled.
        for (Object[] listener : new ArrayList<>(listeners)) {
            Method method = (Method) listener[0];
            if (event.isCanceled() || !method.getParameterTypes()[0].isInstance(event)) continue;
            if (listener[2] != null && ((GenericEvent<?>) event).getGenericType() != listener[2]) continue;
            try {
                method.invoke(listener[1] instanceof Class ? null : listener[1], event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }
}
