/*
 * Starts a fresh world through Session and checks the counts and orders the mod leaves behind:
 * items, entity types, sounds, creative tabs and their display list, network messages, key
 * bindings, a model layer and entity renderers. One test method holds every assertion, so the
 * first mismatch stops it and hides any later ones.
 */
package net.Jalrolia.muzzleloadermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J1: the loader reads mods.toml, constructs the mod and posts the loading events. */
class LoadingTest {
    @Test
    void theModLoadsWithItsRegistriesTabsChannelKeysAndRenderers() {
        Minecraft minecraft = Session.newWorld();
        assertEquals(35, BuiltInRegistries.ITEM.getEntries().size());
        // Entity types are compared as an ordered list, so changing their registration order fails
        // this even if the same three names are registered.
        assertEquals(List.of("buck_and_ball", "sbuck_and_ball", "blunderbuss_bullets"),
                BuiltInRegistries.ENTITY_TYPE.keysInOrder().stream().map(ResourceLocation::getPath).toList());
        assertEquals(16, BuiltInRegistries.SOUND_EVENT.getEntries().size());

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(new ResourceLocation("muzzleloadermod", "muzzleloader_tab"));
        List<String> shown = tab.getDisplayItems().stream().map(ItemStack::getItem).map(Object::toString).toList();
        // The tab shows 34 stacks while the item registry holds 35 entries, so index 33, checked
        // below, is the last stack shown.
        assertEquals(34, shown.size());
        assertEquals(List.of("buckandball", "cbuckandballs", "sbuckandball"), shown.subList(0, 3));
        assertEquals("musket_scope_bayonet", shown.get(33));
        assertEquals(List.of("muzzleloader_tab", "tutorial_tab"), BuiltInRegistries.CREATIVE_MODE_TAB.keysInOrder().stream().map(ResourceLocation::getPath).toList());
        // The key tutorial_tab, not muzzleloader_tab, is the one expected to resolve to the
        // MUZZLELOADER_TAB field.
        assertSame(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(new ResourceLocation("muzzleloadermod", "tutorial_tab")), ModCreativeModeTabs.MUZZLELOADER_TAB);

        assertEquals(10, ModNetworking.CHANNEL.getMessageCount());
        assertTrue(Session.isMapped(minecraft, KeyBindings.INSTANCE.aimKey));
        assertTrue(Session.isMapped(minecraft, KeyBindings.INSTANCE.reloadKey));
        assertTrue(Session.isMapped(minecraft, KeyBindings.INSTANCE.shootKey));
        assertTrue(Session.isMapped(minecraft, KeyBindings.INSTANCE.AttackKey));
        assertTrue(minecraft.m_91290_().modelSet.has(ModModelLayers.BUCKANDBALL_LAYER));
        assertEquals(3, minecraft.m_91290_().getRenderers().size());
    }
}
