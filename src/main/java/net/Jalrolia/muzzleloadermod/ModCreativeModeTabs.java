package net.Jalrolia.muzzleloadermod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "muzzleloadermod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModCreativeModeTabs {
    /**
     * Stays null until the MOD-bus registration event of the creative tab registry fires; reading
     * it earlier yields null.
     */
    public static CreativeModeTab MUZZLELOADER_TAB;
    @SubscribeEvent
    public static void registerCreativeModeTabs(RegisterEvent event)
    {
        // The event fires once per registry; the tab is built and registered only for the creative
        // tab registry. The icon supplier is a lambda, so ModItem.BucknBall.get() is not called at
        // registration, only when the icon is built.
        event.register(Registries.CREATIVE_MODE_TAB, new ResourceLocation("muzzleloadermod", "tutorial_tab"),
                () -> MUZZLELOADER_TAB = CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItem.BucknBall.get())).m_257941_(Component.m_237115_("creativemodetab.tutorial_tab")).build());
    }
}
