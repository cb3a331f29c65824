package net.Jalrolia.muzzleloadermod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the mod's only creative tab, which is registered lazily through a deferred register.
 */
public class ModCreativeModTabs {

    /**
     * The namespace must match the mod id, giving the tab the id muzzleloadermod:muzzleloader_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "muzzleloadermod");

    /**
     * The icon is a supplier, so the item is looked up only after the item registry is filled.
     * Calling get() on a registry object earlier throws.
     */
    public static final RegistryObject<CreativeModeTab> MUZZLELOADER_TAB = CREATIVE_MODE_TABS.register("muzzleloader_tab",
            () -> CreativeModeTab.builder().icon(() -> new ItemStack((ItemLike) ModItem.BucknBall.get()))
                    .title(Component.translatable("creativetab.muzzleloader_tab"))
                    .displayItems((pParameters, pOutput) -> {
                        // The accept calls fix the order shown in the tab: ammunition first, then
                        // lock and stock parts, then the finished weapons. Each item may appear
                        // only once, because vanilla rejects a duplicate stack with an exception.
                        pOutput.accept((ItemLike) ModItem.BucknBall.get());
                        pOutput.accept((ItemLike) ModItem.CBuckandBalls.get());
                        pOutput.accept((ItemLike) ModItem.SBucknBall.get());
                        pOutput.accept((ItemLike) ModItem.MusketAmmo.get());
                        pOutput.accept((ItemLike) ModItem.PistolAmmo.get());
                        pOutput.accept((ItemLike) ModItem.Trigger.get());
                        pOutput.accept((ItemLike) ModItem.FlintlockCock.get());
                        pOutput.accept((ItemLike) ModItem.JawScrew.get());
                        pOutput.accept((ItemLike) ModItem.Jaws.get());
                        pOutput.accept((ItemLike) ModItem.Hammer.get());
                        pOutput.accept((ItemLike) ModItem.FrizzenSpring.get());
                        pOutput.accept((ItemLike) ModItem.Frizzen.get());
                        pOutput.accept((ItemLike) ModItem.MainSpring.get());
                        pOutput.accept((ItemLike) ModItem.Tumbler.get());
                        pOutput.accept((ItemLike) ModItem.Bridle.get());
                        pOutput.accept((ItemLike) ModItem.Sear.get());
                        pOutput.accept((ItemLike) ModItem.LockPlate.get());
                        pOutput.accept((ItemLike) ModItem.Flintlock.get());
                        pOutput.accept((ItemLike) ModItem.BlunderbussBarrel.get());
                        pOutput.accept((ItemLike) ModItem.MusketBarrel.get());
                        pOutput.accept((ItemLike) ModItem.PistolBarrel.get());
                        pOutput.accept((ItemLike) ModItem.PistolHandle.get());
                        pOutput.accept((ItemLike) ModItem.Handle.get());
                        pOutput.accept((ItemLike) ModItem.Stock.get());
                        pOutput.accept((ItemLike) ModItem.PistolStock.get());
                        pOutput.accept((ItemLike) ModItem.TrigguerGuard.get());
                        pOutput.accept((ItemLike) ModItem.Blunderbuss.get());
                        pOutput.accept((ItemLike) ModItem.Musket.get());
                        pOutput.accept((ItemLike) ModItem.MusketBayonet.get());
                        pOutput.accept((ItemLike) ModItem.Pistol.get());
                        pOutput.accept((ItemLike) ModItem.BlunderbussAmmo.get());
                        pOutput.accept((ItemLike) ModItem.BlunderbussBayonet.get());
                        pOutput.accept((ItemLike) ModItem.MusketScope.get());
                        pOutput.accept((ItemLike) ModItem.MusketBayonetScope.get());
                    })
                    .build());

    /**
     * This must receive the mod event bus before the registry events fire, or the tab is never
     * created.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
