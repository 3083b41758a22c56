// Stand-in for LaunchWrapper's LaunchClassLoader: defines the game's and the mods' classes itself, each
// run through every registered transformer; the JDK, the launcher and the libraries come from its parent.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LaunchClassLoader extends ClassLoader {
    private static final String[] PARENT_PACKAGES = {"java.", "javax.", "sun.", "jdk.", "net.minecraft.launchwrapper.",
            "net.minecraftforge.fml.relauncher.", "org.objectweb.asm.", "org.apache.logging.", "io.netty."};

    private final List<IClassTransformer> transformers = new ArrayList<>();

    public LaunchClassLoader(ClassLoader parent) {
        super(parent);
    }

    public void registerTransformer(String transformerClassName) {
        try {
            transformers.add((IClassTransformer) loadClass(transformerClassName).newInstance());
            System.out.println("[LaunchWrapper] Registered transformer " + transformerClassName);
        } catch (ReflectiveOperationException e) {
            // Throws here, unlike LaunchWrapper, which logs the failure and goes on.
            throw new RuntimeException("Unable to register transformer " + transformerClassName, e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_PACKAGES)
            if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            byte[] bytes = readClass(name);
            // Passes the same name twice, unlike LaunchWrapper, whose rename transformer can give
            // a different transformed name.
            for (IClassTransformer transformer : transformers) bytes = transformer.transform(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    private byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int read; (read = in.read(chunk)) != -1; ) out.write(chunk, 0, read);
            return out.toByteArray();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
