/*
 * Client-side input handling for the mod's firearms. Each client tick reads both hands and the
 * four key mappings, lowers mouse sensitivity and swaps movement modifiers while aiming, and sends
 * reload, aim-state and shoot packets to the server. Melee is two-stage: onMouseInput records an
 * accepted attack-key click as pending with a start time, and a later END-phase tick runs
 * executeAttack once the weapon's delay has passed. State shared between calls is the singleton's
 * saved sensitivity and the static pendingAttack and attackStartTime pair. doMeleeAttack is a
 * separate helper that swings and starts breaking the targeted block.
 */
package net.Jalrolia.muzzleloadermod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "muzzleloadermod", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)

public class KeyBindings
{
    /**
     * Single instance that the static handlers use to reach the key mappings and the saved
     * sensitivity; the private constructor keeps it the only one.
     */
    public static final KeyBindings INSTANCE = new KeyBindings();
    /**
     * Wall-clock milliseconds of the last accepted melee click, set in onMouseInput and compared
     * in onClientTick; pendingAttack guards its use, so the initial -1 is never measured against.
     */
    public static long attackStartTime = -1;
    private static boolean pendingAttack = false;

    /**
     * Translation key for the group these mappings appear under in the controls screen.
     */
    private static final String CATEGORY = "key.categories.muzzleloadermod";

    private KeyBindings()
    {
    }

    /**
     * Sensitivity before aiming began; null means no aim adjustment is in effect, which stops the
     * division from compounding every tick and tells the restore branch whether anything needs
     * putting back.
     */
    private Float originalSensitivity = null;

    /**
     * Default bindings: right mouse aims, R reloads, left mouse shoots, middle mouse starts a
     * melee attack; IN_GAME makes them act only while no screen is open.
     */
    public final KeyMapping aimKey = new KeyMapping(
            "key.muzzleloadermod.aimKey",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_2),
            CATEGORY
    );
    public final KeyMapping reloadKey = new KeyMapping(
            "key.muzzleloadermod.reloadKey",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_R),
            CATEGORY
    );

    public final KeyMapping shootKey = new KeyMapping(
            "key.muzzleloadermod.shootKey",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_1),
            CATEGORY
    );
    public final KeyMapping AttackKey = new KeyMapping(
            "key.muzzleloadermod.AttackKey",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_3),
            CATEGORY
    );

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event)
    {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        ItemStack mainHandItem = player.getMainHandItem();
        ItemStack offHandItem = player.getOffhandItem();

        // A pistol counts in either hand, but muskets and blunderbusses only in the main hand.
        boolean holdsWeapon = mainHandItem.getItem() instanceof MusketItem || mainHandItem.getItem() instanceof PistolItem || offHandItem.getItem() instanceof PistolItem || mainHandItem.getItem() instanceof BlunderbussItem;
        // A saved sensitivity means the last weapon was let go while aiming; the block runs once
        // more so the restore branch puts things back.
        if (holdsWeapon || INSTANCE.originalSensitivity != null)
        {
            if (holdsWeapon && INSTANCE.aimKey.isDown() && !SwingListener.isSwinging)
            {
                // Divides only on the first aiming tick: a sensitivity of 0.5 becomes about 0.143
                // with a scoped musket (÷3.5) or about 0.333 otherwise (÷1.5), and stays there
                // until restored.
                if (INSTANCE.originalSensitivity == null)
                {
                    INSTANCE.originalSensitivity = Minecraft.getInstance().options.sensitivity().get().floatValue();
                    if (mainHandItem.getItem() instanceof MusketScope)
                    {
                        Minecraft.getInstance().options.sensitivity().set((double) (INSTANCE.originalSensitivity / 3.5f));
                    }
                    else {
                        Minecraft.getInstance().options.sensitivity().set((double) (INSTANCE.originalSensitivity / 1.5f));
                    }
                }

                // One weapon's aim speed modifier is applied and the other two are removed, so
                // switching guns while aiming doesn't stack them; a pistol held only in the off
                // hand gets none.
                if (mainHandItem.getItem() instanceof MusketItem)
                {
                    MusketItem.applyAimSpeedModifier(player);
                    PistolItem.removeAimSpeedModifier(player);
                    BlunderbussItem.removeAimSpeedModifier(player);
                }
                else if (mainHandItem.getItem() instanceof PistolItem)
                {
                    PistolItem.applyAimSpeedModifier(player);
                    MusketItem.removeAimSpeedModifier(player);
                    BlunderbussItem.removeAimSpeedModifier(player);

                }
                else if (mainHandItem.getItem() instanceof BlunderbussItem)
                {
                    BlunderbussItem.applyAimSpeedModifier(player);
                    MusketItem.removeAimSpeedModifier(player);
                    PistolItem.removeAimSpeedModifier(player);

                }
            }
            else
            {
                // Reached when aiming stops, a swing starts or the weapon was let go; puts back
                // the saved sensitivity and strips every aim modifier.
                if (INSTANCE.originalSensitivity != null)
                {
                    Minecraft.getInstance().options.sensitivity().set((double) INSTANCE.originalSensitivity);
                    INSTANCE.originalSensitivity = null;
                }
                BlunderbussItem.removeAimSpeedModifier(player);
                MusketItem.removeAimSpeedModifier(player);
                PistolItem.removeAimSpeedModifier(player);
            }

            // This block has no phase check, so these sends run on both the START and END tick
            // events, and a held key keeps sending.
            if (INSTANCE.reloadKey.isDown()) {
                ModNetworking.CHANNEL.sendToServer(new ReloadMessage());
            }

            // One of the two aim packets goes out on every pass, so the server hears the aim state
            // continually, not only when it changes.
            if (INSTANCE.aimKey.isDown()) {
                ModNetworking.CHANNEL.sendToServer(new AimStatePacket(true));
            }
            if (!INSTANCE.aimKey.isDown()) {
                ModNetworking.CHANNEL.sendToServer(new AimStatePacket(false));
            }

            if (INSTANCE.shootKey.isDown()&& (mainHandItem.getItem() instanceof PistolItem || mainHandItem.getItem() instanceof MusketItem || mainHandItem.getItem() instanceof BlunderbussItem || offHandItem.getItem() instanceof PistolItem)) {
                ModNetworking.CHANNEL.sendToServer(new ShootMessage());
            }
        }

        // Pending melee clicks are resolved only in the END phase.
        if (event.phase != TickEvent.Phase.END) return;
        if (!pendingAttack) return;
        // A click whose gun was put away before it struck is dropped.
        if (!(mainHandItem.getItem() instanceof MusketItem) && !(mainHandItem.getItem() instanceof BlunderbussItem))
        {
            pendingAttack = false;
        }

        long elapsed = System.currentTimeMillis() - attackStartTime;

        // Bayonet weapons strike 420 ms after the click, plain muskets and blunderbusses after 50
        // ms; a click at 1000 ms lands a bayonet strike on the first END tick at or after 1420.
        if (elapsed >= 420 && (mainHandItem.getItem() instanceof MusketBayonetItem || mainHandItem.getItem() instanceof BlunderbussBayonetItem || mainHandItem.getItem() instanceof MusketScopeBayonet)) {
            executeAttack();
            pendingAttack = false;
        }

        if (elapsed >= 50) {
            if ((mainHandItem.getItem() instanceof MusketItem || mainHandItem.getItem() instanceof BlunderbussItem) &&
                    !(mainHandItem.getItem() instanceof MusketBayonetItem ) && !(mainHandItem.getItem() instanceof BlunderbussBayonetItem)&&
                    !(mainHandItem.getItem() instanceof MusketScopeBayonet))
            {
                executeAttack();
                pendingAttack = false;
            }
        }
    }

    private static void executeAttack()
    {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        ItemStack stack = player.getMainHandItem();
        // Cooldown is checked again at strike time because it can begin between the click and the
        // strike.
        if (player.getCooldowns().isOnCooldown(stack.getItem())) return;

        // Only non-bayonet weapons swing the arm in this method.
        if (!(stack.getItem() instanceof MusketBayonetItem) && !(stack.getItem() instanceof BlunderbussBayonetItem)&& !(stack.getItem() instanceof MusketScopeBayonet))
        {
           player.swing(InteractionHand.MAIN_HAND);
        }

        // Only a living entity under the crosshair gives a hit: a render flag is set and its
        // network id goes to the server, while blocks and misses send nothing.
        if (mc.hitResult instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof LivingEntity target)
        {
            RenderHandEventHandler.attackingamob = true;
            ModNetworking.CHANNEL.sendToServer(new MeleeAttackMessage(target.getId()));
        }
    }


    @SubscribeEvent
    public static void onMouseInput(InputEvent.MouseButton event)
    {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        ItemStack stack = player.getMainHandItem();
        // Clicks made while holding anything other than a musket or blunderbuss are not consumed
        // here.
        if (!(stack.getItem() instanceof MusketItem) && !(stack.getItem() instanceof BlunderbussItem)) return;

        // consumeClick takes one queued click per call; reloading, aiming or a cooldown discards
        // that click instead of queuing an attack.
        if (INSTANCE.AttackKey.consumeClick())
        {
            if (ClientReloadData.isReloading() || INSTANCE.aimKey.isDown()) return;
            if (player.getCooldowns().isOnCooldown(stack.getItem())) return;

            attackStartTime = System.currentTimeMillis();
            pendingAttack = true;
        }
    }

    public static void doMeleeAttack(Player player)
    {
        // A swing already in progress blocks a new one.
        if(player.swinging) return;

        player.swing(InteractionHand.MAIN_HAND);
        player.level();
        // Only a block hit acts, starting to break that block through the client game mode; entity
        // and miss results fall through to the default case.
        if(Minecraft.getInstance().hitResult !=null) {
            switch (Minecraft.getInstance().hitResult.getType())
            {
                case BLOCK:
                    if (Minecraft.getInstance().hitResult instanceof BlockHitResult blockHitResult)
                    {
                        Minecraft.getInstance().gameMode.startDestroyBlock(blockHitResult.getBlockPos(), blockHitResult.getDirection());
                    }break;
                default:
                    break;
            }
        }
    }
}
