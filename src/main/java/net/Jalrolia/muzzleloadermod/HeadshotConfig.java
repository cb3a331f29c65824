package net.Jalrolia.muzzleloadermod;

/**
 * The mod's configuration holder. MuzzleloaderMod builds it while loading; no code reads a setting
 * from it yet.
 */
public class HeadshotConfig {
}
