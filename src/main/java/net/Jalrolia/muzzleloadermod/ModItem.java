/*
 * Declares every item in the muzzleloadermod namespace as a deferred registry entry and hands the
 * whole set to the mod event bus in one call. Each public field holds a RegistryObject whose
 * supplier runs only when Forge fires its item registry event, so the Item itself is built later.
 * Code must read it through get() after registration, not at class load. Most entries are plain
 * Item instances used as parts and ammunition, while the firearm entries construct their own Item
 * subclasses.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItem {
    /**
     * This must stay the first static field, because Java runs static initializers in textual
     * order and any entry declared above it would call register on a null ITENS. The namespace
     * string becomes the prefix of every id, so buckandball resolves to
     * muzzleloadermod:buckandball.
     */
    public static final DeferredRegister<Item> ITENS = DeferredRegister.create(
            ForgeRegistries.ITEMS, "muzzleloadermod");

    /**
     * Registry ids must be unique within ITENS and lowercase. Field names and id strings are
     * spelled differently (BucknBall versus buckandball), so lookups by id must use the string.
     */
    public static final RegistryObject<Item> BucknBall = ITENS.register("buckandball", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SBucknBall = ITENS.register("sbuckandball", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CBuckandBalls = ITENS.register("cbuckandballs", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> MusketAmmo = ITENS.register("musketammo", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PistolAmmo = ITENS.register("pistolammo", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CannonBall = ITENS.register("cannonball", () -> new Item(new Item.Properties()));

    /**
     * Trigger through Flintlock are bare Item instances with default properties and carry no
     * behaviour of their own here.
     */
    public static final RegistryObject<Item> Trigger = ITENS.register("trigger", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> FlintlockCock = ITENS.register("flintlockcock", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> JawScrew = ITENS.register("jawscrew", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> Jaws = ITENS.register("jaws", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> Hammer = ITENS.register("hammer", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> FrizzenSpring = ITENS.register("frizzenspring", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> Frizzen = ITENS.register("frizzen", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MainSpring = ITENS.register("mainspring", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> Tumbler = ITENS.register("tumbler", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> Bridle = ITENS.register("bridle", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> Sear = ITENS.register("sear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LockPlate = ITENS.register("lockplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> Flintlock = ITENS.register("flintlock", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> MusketBarrel = ITENS.register("musketbarrel", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BlunderbussBarrel = ITENS.register("blunderbussbarrel", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PistolBarrel = ITENS.register("pistolbarrel", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> PistolHandle = ITENS.register("pistolhandle", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> Handle = ITENS.register("handle", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> PistolStock = ITENS.register("pistolstock", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> Stock = ITENS.register("stock", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> TriggerGuard = ITENS.register("triggerguard", () -> new Item(new Item.Properties()));

    /**
     * Firearm entries differ from the rest in two ways: the supplier builds a dedicated Item
     * subclass, and the properties pass through m_41487_(1) before the constructor receives them.
     */
    public static final RegistryObject<Item> Blunderbuss = ITENS.register("blunderbuss", () -> new BlunderbussItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> BlunderbussAmmo = ITENS.register("blunderbussammo", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> Musket = ITENS.register("musket", () -> new MusketItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> MusketBayonet = ITENS.register("musket_bayonet", () -> new MusketBayonetItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> MusketScope = ITENS.register("musket_scope", () -> new MusketScope(new Item.Properties().m_41487_(1)));
    /**
     * The field name MusketBayonetScope and the id musket_scope_bayonet order their words
     * differently, so keep both in mind when searching for this entry.
     */
    public static final RegistryObject<Item> MusketBayonetScope = ITENS.register("musket_scope_bayonet", () -> new MusketScopeBayonet(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> BlunderbussBayonet = ITENS.register("blunderbuss_bayonet", () -> new BlunderbussBayonetItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> Pistol = ITENS.register("pistol", () -> new PistolItem(new Item.Properties().m_41487_(1)));



    /**
     * Attaches the deferred register to the given bus so its suppliers run during item
     * registration. It must be called during mod construction, before that registry event fires,
     * or none of the entries above will exist and get() on them will fail.
     */
    public static void register(IEventBus eventBus) {
        ITENS.register(eventBus);
    }
}
