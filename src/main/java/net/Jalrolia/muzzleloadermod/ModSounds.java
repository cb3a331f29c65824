/*
 * Registers the mod's sound events through a deferred register and exposes each one as a
 * RegistryObject for playback code to resolve after registration. Every entry goes through
 * registerSoundEvents, which turns a short name into the id muzzleloadermod:name. register then
 * hooks the whole set onto the mod bus.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    /**
     * Declared before the entries so it is initialised first, since each static field below calls
     * registerSoundEvents, which dereferences it.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
            "muzzleloadermod");

    public static final RegistryObject<SoundEvent> MUSKET_SHOOTING = registerSoundEvents("musket_shooting");
    public static final RegistryObject<SoundEvent> PISTOL_SHOOTING = registerSoundEvents("pistol_shooting");
    public static final RegistryObject<SoundEvent> BLUNDERBUSS_SHOOTING = registerSoundEvents("blunderbuss_shooting");
    public static final RegistryObject<SoundEvent> RELOADING = registerSoundEvents("reloading");
    public static final RegistryObject<SoundEvent> GRENADE = registerSoundEvents("grenade");
    public static final RegistryObject<SoundEvent> NOAMMO = registerSoundEvents("noammo");
    public static final RegistryObject<SoundEvent> RELOADING1 = registerSoundEvents("reloading1");
    public static final RegistryObject<SoundEvent> RELOADING2 = registerSoundEvents("reloading2");
    public static final RegistryObject<SoundEvent> RELOADING3 = registerSoundEvents("reloading3");
    public static final RegistryObject<SoundEvent> RELOADING4 = registerSoundEvents("reloading4");
    public static final RegistryObject<SoundEvent> RELOADING5 = registerSoundEvents("reloading5");
    public static final RegistryObject<SoundEvent> RELOADING6 = registerSoundEvents("reloading6");
    public static final RegistryObject<SoundEvent> RELOADING7 = registerSoundEvents("reloading7");
    public static final RegistryObject<SoundEvent> RELOADING8 = registerSoundEvents("reloading8");
    public static final RegistryObject<SoundEvent> RELOADING6PISTOL = registerSoundEvents("reloading6pistol");
    public static final RegistryObject<SoundEvent> RELOADING10 = registerSoundEvents("reloading10");




    /**
     * The name serves as both the registry key and the location path, so RELOADING6PISTOL resolves
     * to muzzleloadermod:reloading6pistol. Because the supplier is deferred, the SoundEvent is
     * created only when the registry event runs.
     */
    private static RegistryObject<SoundEvent> registerSoundEvents(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("muzzleloadermod", name)));
    }

    /**
     * Must be called during mod setup, before sound registration happens, or get() on the fields
     * above fails.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
