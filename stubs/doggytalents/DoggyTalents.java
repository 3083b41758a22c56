// Stand-in for the Doggy Talents mod: its mod class, so that the host counts it as loaded.
package doggytalents;

import net.minecraftforge.fml.common.Mod;

@Mod(modid = "doggytalents")
public class DoggyTalents {
}
