package io.github.solrefen.babyanimals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The stand-in host as the tests start it: FML's start of the mod, worlds the client has joined,
 * and launch class loaders in which the game's classes load rewritten by the coremod.
 */
public final class Host {
    private static boolean started;

    private Host() {
    }

    /** FML's client start of the mod in the tests' own class loader, once per run. */
    public static synchronized void start() throws Exception {
        // Guarded by the synchronized method, so the mods load once however many tests call start.
        if (!started) {
            Loader.loadMods(Side.CLIENT);
            started = true;
        }
    }

    /** A server world at this temperature, joined by the one client. */
    public static World join(float temperature) {
        // Cleared so each joined world has only the one client.
        FMLCommonHandler.instance().connectedPlayers.clear();
        World server = new World(false, new Biome(temperature));
        Minecraft.func_71410_x().joinWorld(server, new Biome(temperature));
        return server;
    }

    /** Places the entity at (x, 64, 0) and adds it to the world. */
    public static <T extends Entity> T spawn(World world, T entity, double x) {
        entity.func_70012_b(x, 64.0D, 0.0D, 0.0F, 0.0F);
        world.func_72838_d(entity);
        return entity;
    }

    /** Adds the entity to the server world and then its copy to the client world, as tracking does. */
    public static <T extends Entity> T spawnTracked(World world, T entity, double x) throws Exception {
        spawn(world, entity, x);
        Minecraft.func_71410_x().spawnFromServer(entity);
        return entity;
    }

    /** One tick of the server world, then of the client's. */
    public static void tick(World server) {
        server.tick();
        Minecraft.func_71410_x().runTick();
    }

    /** The client's copy of a server entity. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> T clientCopy(T entity) {
        for (Entity copy : Minecraft.func_71410_x().field_71441_e.field_72996_f)
            if (copy.func_110124_au().equals(entity.func_110124_au())) return (T) copy;
        return null;
    }

    /** Calls a method that the game declares protected, as the game itself would. */
    public static Object call(Object target, String name, Object... args) throws Exception {
        // The walk climbs the superclasses because getDeclaredMethods leaves out inherited
        // methods. The first match by name and count wins, the subclass's first, and argument
        // types are not compared, which is why nulls can be passed.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass())
            for (Method method : type.getDeclaredMethods())
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
        throw new NoSuchMethodException(name);
    }

    /** Makes the animal a baby for one in-game day, as the game's breeding does. */
    public static <T extends EntityAgeable> T baby(T animal) {
        animal.func_70873_a(-24000);
        return animal;
    }

    /** Gives the entity the random source its draws come from. */
    public static void setRandom(Entity entity, Random random) throws Exception {
        // The field is looked up on Entity, where it is declared; getDeclaredField on a subclass
        // would not find it.
        Field rand = Entity.class.getDeclaredField("field_70146_Z");
        rand.setAccessible(true);
        rand.set(entity, random);
    }

    /** A random source whose every nextInt(bound) draw is 0. */
    public static Random zeroDraws() {
        // Only nextInt(int) is overridden, so other kinds of draw still come from a real random
        // source.
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
    }

    /** Whether the class loader has already defined the class. */
    public static boolean isLoaded(ClassLoader classLoader, String name) throws Exception {
        // findLoadedClass is protected. It neither delegates nor loads, so asking has no effect on
        // the answer.
        Method findLoadedClass = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
        findLoadedClass.setAccessible(true);
        return findLoadedClass.invoke(classLoader, name) != null;
    }

    /** What the host printed while the task ran. */
    public static String output(Task task) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush ensures nothing is left buffered, and the charset matches the decoding below.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            task.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    /** A launch class loader as the launcher boots it, with FML's start of the mod for the side inside it. */
    public static LaunchClassLoader launch(Side side) throws Exception {
        LaunchClassLoader classLoader = Launch.boot();
        // Loader is reached by reflection so the copy inside the launch loader starts the mod, not
        // the test loader's copy.
        Class.forName("net.minecraftforge.fml.common.Loader", true, classLoader)
                .getMethod("loadMods", Side.class).invoke(null, side);
        return classLoader;
    }

    /** Runs a public static method of the test class inside the launch class loader. */
    public static void inside(LaunchClassLoader classLoader, Class<?> test, String method) throws Throwable {
        Launch.classLoader = classLoader;
        try {
            // Loading the test class through classLoader gives a second copy, whose method bodies
            // resolve the game's classes there. Launch.classLoader is left pointing at this loader
            // afterwards.
            Class.forName(test.getName(), true, classLoader).getMethod(method).invoke(null);
        } catch (InvocationTargetException e) {
            // The cause is unwrapped so an assertion failing inside the loader reports as the
            // test's own failure.
            throw e.getCause();
        }
    }

    public interface Task {
        void run() throws Exception;
    }
}
