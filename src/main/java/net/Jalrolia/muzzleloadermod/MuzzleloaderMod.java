/*
 * Entry point that Forge builds once at load: the constructor hooks the setup handlers onto the
 * mod event bus, starts the networking, creative tab, item, sound and entity registrations, and
 * registers this instance on the game bus. Common setup registers the network channel on the main
 * thread and starts the ServerEvents handlers. Client setup looks up the GeckoLib class by name
 * and logs an error if it is absent. The nested ClientModEvents class is client-only: it binds
 * renderers to three entity types and registers four key mappings.
 */
package net.Jalrolia.muzzleloadermod;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.slf4j.Logger;

// The value here should match an entry in the META-INF/mods.toml file
@Mod("muzzleloadermod")
public class MuzzleloaderMod {

    public static final String MODID = "muzzleloadermod";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Listeners added here only fire later, as Forge posts each loading stage, so everything that
     * must join those stages is attached before this constructor returns.
     */
    public MuzzleloaderMod() {
        // Initialize Forge's event bus and register listeners
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::setup);

        // Load configuration settings
        new HeadshotConfig();
        ModNetworking.register();

        // Register mod categories and items
        ModCreativeModTabs.register(modEventBus);
        ModItem.register(modEventBus);

        modEventBus.addListener(this::commonSetup); // Register common setup
        // Added by method reference because EVENT_BUS.register(this) below picks up only instance
        // handlers, and this handler is static and belongs on the mod bus anyway.
        modEventBus.addListener(MuzzleloaderMod::onRegisterLayerDefinitions);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        ModSounds.register(modEventBus);
        ModEntities.register(modEventBus);
        // Puts the instance @SubscribeEvent methods, such as onServerStarting, on the game event
        // bus.
        MinecraftForge.EVENT_BUS.register(this);


        // Register the creative tab contents listener
        modEventBus.addListener(this::addCreative);
    }

    /**
     * GeckoLib is detected by trying to load its class by name. A ClassNotFoundException only
     * leads to a logged error, so loading carries on without it.
     */
    public static void verificarGeckoLib() {
        try {
            Class.forName("software.bernie.geckolib.GeckoLib");
        } catch (ClassNotFoundException e) {
            exibirMensagemErro();
        }
    }
    private static void exibirMensagemErro() {
        LogManager.getLogger().error("SeuMod requer o GeckoLib para funcionar corretamente. Certifique-se de instalá-lo.");
    }

    public static EntityType<BuckandBallEntity> PROJECTIL_ENTITY_TYPE;

    // Handle common setup tasks, like network registration
    private void commonSetup(final FMLCommonSetupEvent event) {
        // Registra o pacote de rede no FMLCommonSetupEvent
        event.enqueueWork(ModNetworking::register);
        // ServerEvents joins the game bus only here, so its handlers begin receiving events once
        // common setup has run.
        MinecraftForge.EVENT_BUS.register(new ServerEvents());
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Ties the BUCKANDBALL_LAYER key to the mesh built by BuckandBallModel.createBodyLayer, so
        // a renderer that asks for that layer gets this model.
        event.registerLayerDefinition(ModModelLayers.BUCKANDBALL_LAYER, BuckandBallModel::createBodyLayer);
    }



    // Add mod items to the creative tab
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {

        }



    }


    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {

    }

    /**
     * FMLClientSetupEvent fires only on the client, so the GeckoLib check never runs on a
     * dedicated server.
     */
    private void setup(final FMLClientSetupEvent event) {
        verificarGeckoLib();  // Verifica GeckoLib
    }


    // Client-side event handlers
    @Mod.EventBusSubscriber(modid = MuzzleloaderMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {

            // Setup events can run in parallel across mods, so renderer binding is queued to run
            // on the main thread.
            event.enqueueWork(() -> {
                // Each .get() needs the entity type already registered; registration has finished
                // by client setup.
                EntityRenderers.m_174036_(ModEntities.BuckandBall.get(), BuckandBallRenderer::new);
                EntityRenderers.m_174036_(ModEntities.SBuckandBall.get(), SmallBuckandBallRenderer::new);
                EntityRenderers.m_174036_(ModEntities.BlunderBussBullets.get(), BlunderbussBulletsRenderer::new);
            });
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            // Other handlers poll these same KeyBindings objects, for example shootKey and aimKey
            // in ServerEvents, so the keys have to be registered here for those reads to reflect
            // input.
            event.register(KeyBindings.INSTANCE.aimKey);
            event.register(KeyBindings.INSTANCE.reloadKey);
            event.register(KeyBindings.INSTANCE.shootKey);
            event.register(KeyBindings.INSTANCE.AttackKey);
        }
    }
}
