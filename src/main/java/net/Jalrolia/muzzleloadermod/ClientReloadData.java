/*
 * Holds one static reloading flag, set through setReloading and read by ClientEventHandler during
 * hand rendering.
 */
package net.Jalrolia.muzzleloadermod;

public class ClientReloadData {
    private static boolean isReloading = false;

    public static boolean isReloading() {
        return isReloading;
    }

    public static void setReloading(boolean reloading) {
        isReloading = reloading;
    }
}
