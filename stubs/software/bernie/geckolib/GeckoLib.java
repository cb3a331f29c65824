// Stand-in for GeckoLib's main class, which the mod looks up by name to know the library is there.
package software.bernie.geckolib;

public class GeckoLib {
}
