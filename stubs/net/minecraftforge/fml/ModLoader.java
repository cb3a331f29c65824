// Stand-in for Forge's mod loader (FML): reads mods.toml, constructs each @Mod class, registers its subscribers and posts the loading events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /** Packages of the host itself, which share the build's class folder but are no mod's. */
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "software.bernie.");
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

    /** A loaded mod: its id, its instance and its mod bus. */
    public record LoadedMod(String modId, Object instance, IEventBus modEventBus) {
    }

    public static List<LoadedMod> loadMods(Minecraft minecraft) {
        List<LoadedMod> mods = new ArrayList<>();
        try {
            for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                List<Class<?>> classes = scanClasses(toml);
                for (String modId : readModIds(toml)) {
                    mods.add(constructMod(modId, classes));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to read the mod files", e);
        }
        for (LoadedMod mod : mods) {
            for (Registry<?> registry : BuiltInRegistries.ALL) {
                mod.modEventBus().post(new RegisterEvent(registry));
            }
        }
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keysInOrder()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
            ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
            mods.forEach(mod -> mod.modEventBus().post(new BuildCreativeModeTabContentsEvent(key, tab)));
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        }
        mods.forEach(mod -> mod.modEventBus().post(new RegisterKeyMappingsEvent(minecraft.options)));
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        // Each mod's bus gets the setup event in turn on the calling thread, and the enqueued work
        // runs straight after on that same thread; Forge instead dispatches these setup events to
        // mods in parallel.
        mods.forEach(mod -> mod.modEventBus().post(common));
        common.runEnqueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        mods.forEach(mod -> mod.modEventBus().post(client));
        client.runEnqueuedWork();
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions(minecraft.m_91290_().modelSet);
        mods.forEach(mod -> mod.modEventBus().post(layers));
        minecraft.m_91290_().createRenderers();
        return mods;
    }

    private static LoadedMod constructMod(String modId, List<Class<?>> classes) {
        Class<?> modClass = classes.stream().filter(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        IEventBus modBus = new EventBus();
        Object instance;
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        try {
            instance = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e.getCause() == null ? e : e.getCause());
        } finally {
            FMLJavaModLoadingContext.set(null);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null) continue;
            boolean ours = subscriber.modid().isEmpty() || subscriber.modid().equals(modId);
            if (ours && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        return new LoadedMod(modId, instance, modBus);
    }

    private static List<String> readModIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        try (InputStream in = toml.openStream()) {
            Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (matcher.find()) ids.add(matcher.group(1));
        }
        return ids;
    }

    /** The classes beside the mods.toml, loaded without running their static initializers. */
    private static List<Class<?>> scanClasses(URL toml) throws IOException, URISyntaxException {
        // Only a mods.toml inside a directory is accepted here, so a mod must be an unpacked class
        // folder; Forge itself also loads mods packaged as jar files.
        if (!"file".equals(toml.getProtocol())) throw new IllegalStateException("Only mod folders are loaded here: " + toml);
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
                if (HOST_PACKAGES.stream().anyMatch(name::startsWith)) continue;
                try {
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    throw new IllegalStateException("Failed to load " + name, e);
                }
            }
        }
        return classes;
    }
}
