// Stand-in for the host class net.minecraft.client.multiplayer.MultiPlayerGameMode: the client's attacks, block breaking and block use, passed to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The client's attack: posted on the client, then carried out by the server player. */
    public void attack(Player player, Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) return;
        ServerPlayer attacker = minecraft.serverPlayer;
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(attacker, target))) return;
        float damage = (float) attacker.m_21133_(Attributes.f_22281_);
        if (target.m_6469_(attacker.m_269291_().m_269075_(attacker), damage) && target instanceof LivingEntity living) {
            ItemStack weapon = attacker.m_21205_();
            weapon.m_41720_().m_7579_(weapon, living, attacker);
        }
    }

    /** Starts breaking a block unless the client or the server cancels the click. */
    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(minecraft.player))) return false;
        ServerPlayer player = minecraft.serverPlayer;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player))) return false;
        player.gameMode.handleBlockBreakAction(pos, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, face, player.level().getMaxBuildHeight(), 0);
        return true;
    }

    /** A right click on a block, posted on the client and then on the server. */
    public boolean useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player))) return false;
        return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(minecraft.serverPlayer));
    }
}
