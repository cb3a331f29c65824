/*
 * Listens on the Forge event bus, on the client only, and runs on every client tick event with no
 * phase check. When a local player exists, either checked stack holds a MusketItem, and aimKey's
 * m_90857_ returns true, it calls m_90859_ on that same key.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "muzzleloadermod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeHandler {
    private static final Component EXAMPLE_KEY_PRESSED = Component.m_237115_("Press R to reload");
    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event){
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        // The null test comes first so the && chain stops before any stack is read while no player
        // is loaded, such as on the title screen.
        if (player != null && (player.m_21205_().m_41720_() instanceof MusketItem || player.m_21206_().m_41720_() 
				instanceof MusketItem) && KeyBindings.INSTANCE.aimKey.m_90857_()) {
            KeyBindings.INSTANCE.aimKey.m_90859_();
        }
    }
}
