// Stand-in for LaunchWrapper's Launch, the game's launcher: the launch class loader, the coremods named in
// jar manifests, then the game itself inside that loader. Arguments: side (client or server), temperature.
package net.minecraft.launchwrapper;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Manifest;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

public class Launch {
    public static LaunchClassLoader classLoader;

    public static void main(String[] args) throws Exception {
        Class.forName("net.minecraft.server.MinecraftServer", true, boot())
                .getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** The launcher's part, which ends with the game's first classes loaded: NBTTagCompound, then Entity. */
    public static LaunchClassLoader boot() throws Exception {
        ClassLoader parent = Launch.class.getClassLoader();
        classLoader = new LaunchClassLoader(parent);
        Enumeration<URL> manifests = parent.getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            String plugin;
            try (InputStream in = manifests.nextElement().openStream()) {
                plugin = new Manifest(in).getMainAttributes().getValue("FMLCorePlugin");
            }
            if (plugin == null) continue;
            System.out.println("[FML] Loading coremod " + plugin);
            IFMLLoadingPlugin coremod = (IFMLLoadingPlugin) Class.forName(plugin, true, classLoader).newInstance();
            Map<String, Object> data = new HashMap<>();
            data.put("classLoader", classLoader);
            coremod.injectData(data);
            for (String transformer : coremod.getASMTransformerClass()) classLoader.registerTransformer(transformer);
        }
        Class.forName("net.minecraft.nbt.NBTTagCompound", true, classLoader);
        Class.forName("net.minecraft.entity.Entity", true, classLoader);
        return classLoader;
    }
}
