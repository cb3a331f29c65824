package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod.EventBusSubscriber(modid = "muzzleloadermod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerEvents {
    /**
     * On the side that sends packets, holding a gun with the shoot key down asks the server to
     * cancel the block break. On the other side, any gun in the main hand cancels it.
     */
    @SubscribeEvent
    public static void mineBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();

        if (player.m_9236_().f_46443_) {
            // Verifica se o jogador está segurando uma arma de fogo e apertando a tecla de tiro
            if ((player.m_21205_().m_41720_() instanceof BlunderbussItem ||
                    player.m_21205_().m_41720_() instanceof MusketItem ||
                    player.m_21205_().m_41720_() instanceof PistolItem) &&
                            KeyBindings.INSTANCE.shootKey.m_90857_()) {
                ModNetworking.CHANNEL.sendToServer(new CancelBlockBreakMessage());
            }
        }

        if (!player.m_9236_().f_46443_) {
            // Verifica se o jogador está segurando uma arma de fogo
            if (player.m_21205_().m_41720_() instanceof BlunderbussItem ||
                    player.m_21205_().m_41720_() instanceof MusketItem ||
                    player.m_21205_().m_41720_() instanceof PistolItem) {
                // Cancela a quebra do bloco no servidor
                event.setCanceled(true);

            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick fires in two phases. Checking only END makes the body run once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        // Same side test as in mineBlock. The inventory changes below are made on the other side
        // only.
        if (player.m_9236_().f_46443_) return; // Ignora se for no cliente

        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof MusketItem ||
                main.m_41720_() instanceof BlunderbussItem) {

            ItemStack offHand = player.m_21206_();

            // While a musket or blunderbuss is in the main hand, the off hand is kept empty.
            if (!offHand.m_41619_()) {
                // The copy is taken before the slot is cleared. The stack then ends up either in
                // the inventory or, when it does not fit, dropped via m_36176_.
                ItemStack copy = offHand.m_41777_();
                player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);

                if (!player.m_150109_().m_36054_(copy)) {
                    player.m_36176_(copy, false);
                }
            }
        }
    }
    @SubscribeEvent
    public static void AttackInput(AttackEntityEvent event) {
        Player player = event.getEntity();

        // Cancels the attack when a gun is in the main hand and the shoot or aim key is down; for
        // a player whose keys are elsewhere, when the server has them aiming.
        if (((player != null && player.m_21205_().m_41720_() instanceof BlunderbussItem) ||
                (player != null && player.m_21205_().m_41720_() instanceof MusketItem) ||
                (player != null && player.m_21205_().m_41720_() instanceof PistolItem)) &&
                        (keysBelongTo(player) ? KeyBindings.INSTANCE.shootKey.m_90857_() || KeyBindings.INSTANCE.aimKey.m_90857_() : AimTracker.isPlayerAiming(player))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();

        // Same rule for right-clicking a block, but only aiming cancels it.
        if (((player.m_21205_().m_41720_() instanceof BlunderbussItem) ||
                (player.m_21205_().m_41720_() instanceof MusketItem) ||
                (player.m_21205_().m_41720_() instanceof PistolItem)) &&
                        (keysBelongTo(player) ? KeyBindings.INSTANCE.aimKey.m_90857_() : AimTracker.isPlayerAiming(player))) {
            event.setCanceled(true);
        }
    }

    /**
     * The key bindings are this machine's: they speak for a player only on a client, and only for
     * that client's own player (also as the integrated server's copy of it).
     */
    private static boolean keysBelongTo(Player player) {
        return FMLEnvironment.dist.isClient() && player.m_20148_().equals(Minecraft.m_91087_().f_91074_.m_20148_());
    }
}
