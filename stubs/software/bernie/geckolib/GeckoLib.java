// Stand-in for GeckoLib's main class, which the mod looks up by name to know the library is there.
package software.bernie.geckolib;

public class GeckoLib {
    public static final String MOD_ID = "geckolib";
}
