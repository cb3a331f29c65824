// Stand-in for the host class net.minecraft.client.Minecraft: one JVM holding the client and the integrated server, its tick, input and render frame.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoader;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

public class Minecraft implements Executor {
    public static final int FULL_BRIGHT = 15728880;
    private static Minecraft instance;
    public final Options f_91066_ = new Options();
    public final Options options = f_91066_;
    public final Window window = new Window(480, 270);
    private final User user = new User("Player");
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public List<ModLoader.LoadedMod> mods = List.of();
    public LocalPlayer f_91074_;
    public LocalPlayer player;
    public Level level;
    public ServerLevel serverLevel;
    public ServerPlayer serverPlayer;
    public HitResult hitResult;
    public MultiPlayerGameMode gameMode;
    private volatile boolean paused;
    private MinecraftServer singleplayerServer;
    /** The game's thread: the one that started the game, which also ticks it. */
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** What one rendered frame came to. */
    public record Frame(double fov, List<InteractionHand> drawnHands, Map<InteractionHand, Matrix4f> itemPoses,
                        Map<InteractionHand, HumanoidModel.ArmPose> armPoses, boolean hudHidden, GuiGraphics gui, MultiBufferSource.BufferSource buffers) {
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public static Minecraft getInstance() {
        return m_91087_();
    }

    /** Starts the game once per JVM: the client, then the mods through the loader. */
    public static synchronized Minecraft launch() {
        if (instance == null) {
            instance = new Minecraft();
            instance.mods = ModLoader.loadMods(instance);
        }
        return instance;
    }

    /** Opens a new single-player world: an integrated server level and the player on both sides. */
    public void openWorld() {
        serverLevel = new ServerLevel();
        singleplayerServer = new MinecraftServer(serverLevel);
        level = new Level(serverLevel);
        LocalPlayer local = new LocalPlayer(level);
        setPlayer(local);
        serverPlayer = new ServerPlayer(singleplayerServer, serverLevel, local);
        serverLevel.m_7967_(serverPlayer);
        gameMode = new MultiPlayerGameMode(this);
        hitResult = null;
        paused = false;
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    private void setPlayer(LocalPlayer player) {
        this.f_91074_ = player;
        this.player = player;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** On the game's thread a task runs at once; from any other thread it waits for the next turn of the game's loop. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == gameThread) task.run();
        else tasks.add(task);
    }

    public boolean m_91104_() {
        return paused;
    }

    public boolean isPaused() {
        return m_91104_();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public User m_91094_() {
        return user;
    }

    // ---- input ----

    public void pressKey(int glfwKey) {
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(glfwKey);
        KeyMapping.set(key, true);
        KeyMapping.click(key);
    }

    public void releaseKey(int glfwKey) {
        KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(glfwKey), false);
    }

    public void pressMouse(int button) {
        InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button);
        KeyMapping.set(key, true);
        KeyMapping.click(key);
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton(button, GLFW.GLFW_PRESS));
    }

    public void releaseMouse(int button) {
        KeyMapping.set(InputConstants.Type.MOUSE.getOrCreate(button), false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton(button, GLFW.GLFW_RELEASE));
    }

    // ---- tick ----

    public void tick() {
        // Each turn of the game's loop first runs the tasks handed to it, and the integrated server
        // runs its own between its ticks; neither waits for the pause to end.
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (singleplayerServer != null) singleplayerServer.runAllTasks();
        if (paused || player == null) return;
        pick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        handleKeybinds();
        tickPlayer(player);
        // Here the server copy of the player is copied from the client one, and the server's work
        // runs inside the client's tick. In the game, the integrated server ticks on its own
        // thread and learns the player's movement from packets.
        serverPlayer.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        serverPlayer.m_20256_(player.m_20184_());
        serverPlayer.m_6858_(player.m_20142_());
        serverPlayer.setOnGround(player.m_20096_());
        serverPlayer.f_19789_ = player.f_19789_;
        tickPlayer(serverPlayer);
        serverPlayer.gameMode.tick();
        player.m_36335_().tick();
        serverLevel.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The game's loop draws a frame after every tick.
        renderFrame(1.0F);
    }

    private void tickPlayer(Player ticked) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, ticked));
        ticked.m_8119_();
        for (int slot = 0; slot < ticked.m_150109_().m_6643_(); slot++) {
            ItemStack stack = ticked.m_150109_().m_8020_(slot);
            if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, ticked.m_9236_(), ticked, slot, slot == ticked.m_150109_().selected);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, ticked));
    }

    private void handleKeybinds() {
        while (options.keyAttack.m_90859_()) {
            if (hitResult instanceof EntityHitResult entityHit) {
                gameMode.attack(player, entityHit.getEntity());
            } else if (hitResult instanceof BlockHitResult blockHit && blockHit.m_6662_() == HitResult.Type.BLOCK) {
                gameMode.startDestroyBlock(blockHit.getBlockPos(), blockHit.getDirection());
            }
            player.swing(InteractionHand.MAIN_HAND);
        }
        if (!options.keyAttack.m_90857_() && serverPlayer.gameMode.isDestroyingBlock()) {
            serverPlayer.gameMode.handleBlockBreakAction(serverPlayer.gameMode.getDestroyPos(), ServerboundPlayerActionPacket.Action.ABORT_DESTROY_BLOCK,
                    Direction.DOWN, serverLevel.getMaxBuildHeight(), 0);
        }
        // A use click acts only on a block under the crosshair here. The game's use key also uses
        // the item in the air or on an entity.
        while (options.keyUse.m_90859_()) {
            if (hitResult instanceof BlockHitResult blockHit && blockHit.m_6662_() == HitResult.Type.BLOCK) {
                gameMode.useItemOn(player, InteractionHand.MAIN_HAND, blockHit);
            }
        }
    }

    /** The crosshair target: a living thing within 3 blocks, else a block within 4.5, else a miss. */
    public void pick() {
        Vec3 eye = player.m_20299_(1.0F);
        BlockHitResult block = level.clip(eye, eye.add(player.m_20154_().scale(4.5)));
        double entityReach = Math.min(3.0, block.getLocation().distanceTo(eye));
        Vec3 end = eye.add(player.m_20154_().scale(entityReach));
        Entity nearest = null;
        Vec3 nearestPoint = null;
        for (Entity entity : level.getAllEntities()) {
            if (!(entity instanceof LivingEntity) || entity.m_20148_().equals(player.m_20148_()) || entity.m_213877_()) continue;
            var point = entity.getBoundingBox().clip(eye, end);
            if (point.isPresent() && (nearestPoint == null || point.get().distanceTo(eye) < nearestPoint.distanceTo(eye))) {
                nearest = entity;
                nearestPoint = point.get();
            }
        }
        hitResult = nearest != null ? new EntityHitResult(nearest, nearestPoint) : block;
    }

    // ---- render frame ----

    public Frame renderFrame(float partialTick) {
        ViewportEvent.ComputeFov fovEvent = new ViewportEvent.ComputeFov(options.fov().get());
        MinecraftForge.EVENT_BUS.post(fovEvent);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        List<InteractionHand> drawn = new ArrayList<>();
        Map<InteractionHand, Matrix4f> itemPoses = new EnumMap<>(InteractionHand.class);
        Map<InteractionHand, HumanoidModel.ArmPose> armPoses = new EnumMap<>(InteractionHand.class);
        PlayerRenderer playerRenderer = (PlayerRenderer) entityRenderDispatcher.m_114382_(player);
        float swing = player.f_20911_ ? Math.max(0, player.f_20913_ + partialTick) / 6.0F : 0.0F;
        if (options.m_92176_().m_90612_()) {
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = player.m_21120_(hand);
                PoseStack poseStack = new PoseStack();
                float handSwing = hand == InteractionHand.MAIN_HAND ? swing : 0.0F;
                if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, poseStack, buffers, FULL_BRIGHT))) continue;
                drawn.add(hand);
                renderArmWithItem(playerRenderer, hand, stack, poseStack, buffers, partialTick, handSwing, itemPoses);
            }
        }
        playerRenderer.getModel().m_6973_(player, 0, 0, player.f_19797_ + partialTick, 0, player.m_146909_());
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            HumanoidModel.ArmPose pose = IClientItemExtensions.of(stack).getArmPose(player, hand, stack);
            if (pose == null) continue;
            armPoses.put(hand, pose);
            pose.applyTransform(playerRenderer.getModel(), player, hand == InteractionHand.MAIN_HAND ? player.m_5737_() : opposite(player.m_5737_()));
        }
        GuiGraphics gui = new GuiGraphics();
        boolean hudHidden = MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, gui));
        return new Frame(fovEvent.getFOV(), drawn, itemPoses, armPoses, hudHidden, gui, buffers);
    }

    private void renderArmWithItem(PlayerRenderer playerRenderer, InteractionHand hand, ItemStack stack, PoseStack poseStack,
                                   MultiBufferSource buffers, float partialTick, float swing, Map<InteractionHand, Matrix4f> itemPoses) {
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.m_5737_() : opposite(player.m_5737_());
        if (stack.m_41619_()) {
            if (hand == InteractionHand.MAIN_HAND) {
                if (arm == HumanoidArm.RIGHT) playerRenderer.m_117770_(poseStack, buffers, FULL_BRIGHT, player);
                else playerRenderer.m_117813_(poseStack, buffers, FULL_BRIGHT, player);
            }
            return;
        }
        IClientItemExtensions extensions = IClientItemExtensions.of(stack);
        poseStack.m_85836_();
        if (!extensions.applyForgeHandTransform(poseStack, player, arm, stack, partialTick, 0.0F, swing)) {
            // Without a custom transform, the item gets only this fixed offset here. The game's
            // hand renderer also applies equip and swing motion.
            poseStack.m_252880_(arm == HumanoidArm.RIGHT ? 0.56F : -0.56F, -0.52F, -0.72F);
        }
        itemPoses.put(hand, new Matrix4f(poseStack.m_85850_().m_252922_()));
        BlockEntityWithoutLevelRenderer renderer = extensions.getCustomRenderer();
        if (renderer != null) {
            renderer.renderByItem(stack, arm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                    poseStack, buffers, FULL_BRIGHT, OverlayTexture.f_118083_);
        }
        poseStack.m_85849_();
    }

    private static HumanoidArm opposite(HumanoidArm arm) {
        return arm == HumanoidArm.RIGHT ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
    }
}
