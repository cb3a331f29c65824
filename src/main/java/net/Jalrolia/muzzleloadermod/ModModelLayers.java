/*
 * Defines a shared model layer key for the buckandball model, under the mod's namespace.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers
{
    /**
     * The same text serves as both the resource path and the layer name.
     */
    public static final ModelLayerLocation BUCKANDBALL_LAYER = new ModelLayerLocation(new ResourceLocation(MuzzleloaderMod.MODID, "buckandball_layer"), "buckandball_layer");


}
