/*
 * Holds the model, texture and animation locations for five weapon variants, three constants each,
 * all in the muzzleloadermod namespace. The constants are built once when the class initializes.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.resources.ResourceLocation;

public class EntityResources {

    /**
     * Each path is relative to the namespace's asset folder. It must use only lowercase letters,
     * digits, slash, dot, underscore or dash, or the ResourceLocation constructor throws during
     * class initialization.
     */
    public static final ResourceLocation MUSKET_MODEL = new ResourceLocation("muzzleloadermod",
            "geo/shooting.geo.json");
    public static final ResourceLocation MUSKET_TEXTURE = new ResourceLocation("muzzleloadermod",
            "textures/item/mosquete.png");
    public static final ResourceLocation MUSKET_ANIMATION = new ResourceLocation("muzzleloadermod",
            "animations/model.animation.json");

    public static final ResourceLocation MUSKETBAYONET_MODEL = new ResourceLocation("muzzleloadermod",
            "geo/shooting_bayonet.geo.json");
    /**
     * The bayonet variant points at the same texture file as the plain musket, so only its model
     * and animation differ.
     */
    public static final ResourceLocation MUSKETBAYONET_TEXTURE = new ResourceLocation("muzzleloadermod",
            "textures/item/mosquete.png");
    public static final ResourceLocation MUSKETBAYONET_ANIMATION = new ResourceLocation("muzzleloadermod",
            "animations/modelbayonet.animation.json");

    public static final ResourceLocation PISTOL_MODEL = new ResourceLocation("muzzleloadermod",
            "geo/pistol.geo.json");
    /**
     * The pistol shares that texture file too, so editing that one PNG changes all three weapons.
     */
    public static final ResourceLocation PISTOL_TEXTURE = new ResourceLocation("muzzleloadermod",
            "textures/item/mosquete.png");
    public static final ResourceLocation PISTOL_ANIMATION = new ResourceLocation("muzzleloadermod",
            "animations/pistol.animation.json");

    public static final ResourceLocation BLUNDERBUSS_MODEL = new ResourceLocation("muzzleloadermod",
            "geo/blunderbuss.geo.json");
    public static final ResourceLocation BLUNDERBUSS_TEXTURE = new ResourceLocation("muzzleloadermod",
            "textures/item/bacamarte.png");
    public static final ResourceLocation BLUNDERBUSS_ANIMATION = new ResourceLocation("muzzleloadermod",
            "animations/blunderbuss.animation.json");

    public static final ResourceLocation BLUNDERBUSSBAYONET_MODEL = new ResourceLocation("muzzleloadermod",
            "geo/blunderbuss_bayonet.geo.json");
    /**
     * The blunderbuss bayonet shares its texture with the plain blunderbuss.
     */
    public static final ResourceLocation BLUNDERBUSSBAYONET_TEXTURE = new ResourceLocation("muzzleloadermod",
            "textures/item/bacamarte.png");
    public static final ResourceLocation BLUNDERBUSSBAYONET_ANIMATION = new ResourceLocation("muzzleloadermod",
            "animations/blunderbuss_bayonet.animation.json");

}
