package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered only on the client's Forge event bus.
 */
@Mod.EventBusSubscriber(modid = "muzzleloadermod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class ClientEventHandler {

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // Obtém o jogador do cliente
        Player player = Minecraft.m_91087_().f_91074_;
        // There is no local player outside a world.
        if (player == null) return;

        // Obtém os itens na mão principal e na off-hand
        ItemStack mainHandItem = player.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack offHandItem = player.m_21120_(InteractionHand.OFF_HAND);

        // Se o item na mão principal for uma arma, esconde a off-hand
        if (isWeapon(mainHandItem) || (ClientReloadData.isReloading() && mainHandItem.m_41720_() instanceof PistolItem)) {
            // A pistol in the main hand counts only while reloading; when this branch matches, the
            // off-hand rule below is never checked.
            if (event.getHand() == InteractionHand.OFF_HAND) {
                event.setCanceled(true);
            }
        }
        // Se a off-hand tiver uma pistola e estiver recarregando, esconde a mão principal
        else if (ClientReloadData.isReloading() && offHandItem.m_41720_() instanceof PistolItem) {
            // The reload flag is not tied to a hand, so any reload with an off-hand pistol hides
            // the main hand here.
            if (event.getHand() == InteractionHand.MAIN_HAND) {
                event.setCanceled(true);
            }
        }
    }



    // Função auxiliar para checar se o item é uma arma
    private static boolean isWeapon(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof MusketItem || itemStack.m_41720_() instanceof BlunderbussItem;
    }
}
