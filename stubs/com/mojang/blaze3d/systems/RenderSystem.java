// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem: render state, kept as plain values (nothing is drawn).
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static boolean depthTest = true;
    public static boolean depthMask = true;
    public static boolean blend = false;
    public static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    public static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures[unit] = texture;
    }
}
