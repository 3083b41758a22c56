/*
 * Serves as a Forge coremod loading plugin for 1.12.2 that names one transformer class and keeps
 * the launch class loader for later use. Forge calls injectData at startup, which stores the
 * loader that retransformClass depends on. retransformClass reads a class's bytes from that
 * loader, runs them through a new ClassTransformer, and defines the result in the loader by
 * reflection.
 */
package io.github.solrefen.babyanimals.asm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

@IFMLLoadingPlugin.Name("BabyAnimalsASM")
@IFMLLoadingPlugin.MCVersion("1.12.2")
public class BALoadingPlugin implements IFMLLoadingPlugin {

    /**
     * Set by injectData; while it is null, retransformClass only logs and returns.
     */
    private static LaunchClassLoader classLoader;

    @Override
    public String[] getASMTransformerClass() {
        System.out.println("[BabyAnimals ASM] getASMTransformerClass called");
        return new String[]{"io.github.solrefen.babyanimals.asm.ClassTransformer"};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
        System.out.println("[BabyAnimals ASM] injectData called");
        // Falls back to Launch's static loader when the data map has no classLoader entry.
        classLoader = (LaunchClassLoader) data.get("classLoader");
        if (classLoader == null) {
            classLoader = Launch.classLoader;
        }
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }

    /**
     * Runs the transformer over a class's original bytes and defines the result through the launch class loader.
     * @param className The fully qualified name of the class (e.g. "net.minecraft.entity.animal.EntityHorse")
     */
    public static void retransformClass(String className) {
        if (classLoader == null) {
            System.err.println("[BabyAnimals ASM] ClassLoader is null!");
            return;
        }

        try {
            // 1. Get original bytes from the class loader
            String resourcePath = className.replace('.', '/') + ".class";
            InputStream is = classLoader.getResourceAsStream(resourcePath);
            // A missing class file is logged and ends the call without defining anything.
            if (is == null) {
                System.err.println("[BabyAnimals ASM] Cannot find class resource: " + resourcePath);
                return;
            }

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The stream is read in 4096-byte chunks until read returns -1, so a class of any size
            // ends up whole in buffer.
            byte[] chunk = new byte[4096];
            int read;
            while ((read = is.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            is.close();
            byte[] bytes = buffer.toByteArray();

            // 2. Run transformer
            ClassTransformer transformer = new ClassTransformer();
            byte[] transformed = transformer.transform(className, className, bytes);

            // 3. Define the transformed class
            Method defineMethod = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
            // defineClass is protected on ClassLoader, so setAccessible must open it before it can
            // be invoked on the loader.
            defineMethod.setAccessible(true);

            // The whole transformed array is defined, from offset 0 to its length. Any exception
            // from reading, transforming or defining is caught below, printed and not rethrown, so
            // callers cannot tell success from failure.
            defineMethod.invoke(classLoader, className, transformed, 0, transformed.length);
            System.out.println("[BabyAnimals ASM] \u9241\ufffd Retransformed: " + className);

        } catch (Exception e) {
            System.err.println("[BabyAnimals ASM] \u9242\ufffd Failed to retransform: " + className);
            e.printStackTrace();
        }
    }
}
