/*
 * Declares the mod's single creative-menu tab through a deferred register and fills it with
 * ammunition, flintlock parts and finished firearms. The tab is built lazily: register() attaches
 * the deferred register to the mod event bus, and the builder supplier runs when creative tabs are
 * registered. Item lookups sit inside the icon and displayItems lambdas, so ModItem entries are
 * resolved only when the tab is built or shown, after items exist.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "muzzleloadermod");

    /**
     * Registry id "muzzleloader_tab" under the mod id; a BucknBall stack is the icon and the title
     * comes from a translation key.
     */
    public static final RegistryObject<CreativeModeTab> MUZZLELOADER_TAB = CREATIVE_MODE_TABS.register("muzzleloader_tab",
            () -> CreativeModeTab.builder().icon(() -> new ItemStack(ModItem.BucknBall.get()))
                    .title(Component.translatable("creativetab.muzzleloader_tab"))
                    .displayItems((pParameters, pOutput) -> {
                        // Items appear in the tab in the order accepted here: ammunition, then
                        // lock and stock parts, then the complete weapons, with BlunderbussAmmo
                        // placed among the weapons. A new item needs its own accept call to be
                        // listed in this tab.
                        pOutput.accept(ModItem.BucknBall.get());
                        pOutput.accept(ModItem.CBuckandBalls.get());
                        pOutput.accept(ModItem.SBucknBall.get());
                        pOutput.accept(ModItem.MusketAmmo.get());
                        pOutput.accept(ModItem.PistolAmmo.get());
                        pOutput.accept(ModItem.Trigger.get());
                        pOutput.accept(ModItem.FlintlockCock.get());
                        pOutput.accept(ModItem.JawScrew.get());
                        pOutput.accept(ModItem.Jaws.get());
                        pOutput.accept(ModItem.Hammer.get());
                        pOutput.accept(ModItem.FrizzenSpring.get());
                        pOutput.accept(ModItem.Frizzen.get());
                        pOutput.accept(ModItem.MainSpring.get());
                        pOutput.accept(ModItem.Tumbler.get());
                        pOutput.accept(ModItem.Bridle.get());
                        pOutput.accept(ModItem.Sear.get());
                        pOutput.accept(ModItem.LockPlate.get());
                        pOutput.accept(ModItem.Flintlock.get());
                        pOutput.accept(ModItem.BlunderbussBarrel.get());
                        pOutput.accept(ModItem.MusketBarrel.get());
                        pOutput.accept(ModItem.PistolBarrel.get());
                        pOutput.accept(ModItem.PistolHandle.get());
                        pOutput.accept(ModItem.Handle.get());
                        pOutput.accept(ModItem.Stock.get());
                        pOutput.accept(ModItem.PistolStock.get());
                        pOutput.accept(ModItem.TriggerGuard.get());
                        pOutput.accept(ModItem.Blunderbuss.get());
                        pOutput.accept(ModItem.Musket.get());
                        pOutput.accept(ModItem.MusketBayonet.get());
                        pOutput.accept(ModItem.Pistol.get());
                        pOutput.accept(ModItem.BlunderbussAmmo.get());
                        pOutput.accept(ModItem.BlunderbussBayonet.get());
                        pOutput.accept(ModItem.MusketScope.get());
                        pOutput.accept(ModItem.MusketBayonetScope.get());
                    })
                    .build());

    /**
     * Call once with the mod event bus during construction, or the tab is never created.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
