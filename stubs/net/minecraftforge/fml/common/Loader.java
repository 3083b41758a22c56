// Stand-in for FML's Loader: finds the mods in the jars or folders whose manifest says they hold one,
// constructs them, fills their proxies, registers their event subscribers, posts the registry events and
// runs their lifecycle, as FML does.
package net.minecraftforge.fml.common;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;

public class Loader {
    public static final Set<String> LOADED_MODS = new HashSet<>();

    public static boolean isModLoaded(String modname) {
        return LOADED_MODS.contains(modname);
    }

    public static void loadMods(Side side) throws Exception {
        ClassLoader loader = Loader.class.getClassLoader();
        List<Object> mods = new ArrayList<>();
        List<String[]> capabilityFields = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (ClassNode node : scanModClasses(loader)) {
            String name = Type.getObjectType(node.name).getClassName();
            AnnotationNode mod = annotation(node.visibleAnnotations, "Lnet/minecraftforge/fml/common/Mod;");
            if (mod != null) {
                System.out.println("[FML] Constructing mod " + mod.values.get(1) + " (" + name + ")");
                LOADED_MODS.add((String) mod.values.get(1));
                mods.add(construct(Class.forName(name, true, loader), side));
            }
            AnnotationNode subscriber = annotation(node.visibleAnnotations,
                    "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;");
            // A subscriber is registered on either side here, while FML skips a subscriber whose
            // annotation lists only sides other than the current one.
            if (subscriber != null) subscribers.add(Class.forName(name, true, loader));
            for (FieldNode field : node.fields) {
                AnnotationNode inject = annotation(field.visibleAnnotations,
                        "Lnet/minecraftforge/common/capabilities/CapabilityInject;");
                if (inject != null) capabilityFields.add(
                        new String[] {((Type) inject.values.get(1)).getClassName(), name, field.name});
            }
        }
        CapabilityManager.INSTANCE.injectCapabilities(capabilityFields);
        for (Class<?> subscriber : subscribers) MinecraftForge.EVENT_BUS.register(subscriber);
        // Only the item and sound registries are posted, and before preInit; FML posts every
        // registry, blocks first, right after preInit.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(SoundEvent.class, ForgeRegistries.SOUND_EVENTS));
        lifecycle(mods, new FMLPreInitializationEvent());
        if (side == Side.CLIENT) RenderingRegistry.loadEntityRenderers(Minecraft.func_71410_x().getRenderManager());
        lifecycle(mods, new FMLInitializationEvent());
        lifecycle(mods, new FMLPostInitializationEvent());
    }

    private static Object construct(Class<?> modClass, Side side) throws Exception {
        Object mod = modClass.newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy == null) continue;
            String proxyClass = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
            System.out.println("[FML] Proxy for " + side + ": " + proxyClass);
            field.set(null, Class.forName(proxyClass, true, modClass.getClassLoader()).newInstance());
        }
        return mod;
    }

    private static void lifecycle(List<Object> mods, Object event) throws Exception {
        for (Object mod : mods)
            for (Method method : mod.getClass().getMethods())
                if (method.isAnnotationPresent(Mod.EventHandler.class)
                        && method.getParameterTypes()[0] == event.getClass())
                    method.invoke(mod, event);
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String desc) {
        if (annotations != null)
            for (AnnotationNode annotation : annotations)
                if (annotation.desc.equals(desc)) return annotation;
        return null;
    }

    /** The classes of each jar or folder whose manifest has FMLCorePluginContainsFMLMod, read without loading them. */
    private static List<ClassNode> scanModClasses(ClassLoader loader) throws Exception {
        List<ClassNode> classes = new ArrayList<>();
        Enumeration<URL> manifests = loader.getResources("META-INF/MANIFEST.MF");
        for (URL url : Collections.list(manifests)) {
            try (InputStream in = url.openStream()) {
                if (!"true".equals(new Manifest(in).getMainAttributes().getValue("FMLCorePluginContainsFMLMod")))
                    continue;
            }
            String location = url.toString();
            URI root = URI.create(location.substring(0, location.length() - "META-INF/MANIFEST.MF".length()));
            try (FileSystem jar = "jar".equals(root.getScheme())
                    ? FileSystems.newFileSystem(root, Collections.<String, Object>emptyMap()) : null;
                    Stream<Path> files = Files.walk(jar != null ? jar.getPath("/") : Paths.get(root))) {
                for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                    if (!file.toString().endsWith(".class")) continue;
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node,
                            ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                    classes.add(node);
                }
            }
        }
        return classes;
    }
}
