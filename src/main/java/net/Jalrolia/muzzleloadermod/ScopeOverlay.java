package net.Jalrolia.muzzleloadermod;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "muzzleloadermod", value = Dist.CLIENT)
public class ScopeOverlay {

    // Textura do spyglass (substitua por sua textura personalizada de mira)
    private static final ResourceLocation SCOPE_TEXTURE = new ResourceLocation("muzzleloadermod", "textures/misc/spyglass_scope.png");
    /**
     * The overlay draws only while this is true.
     */
    public static boolean isAiming = false; // Variável global para controlar estado de mira

    // Tamanho original do scope (ajuste conforme a textura)
    private static final int ORIGINAL_SCOPE_SIZE = 256;

    // Fator de escala para ajustar o tamanho
    private static final float SCOPE_SCALE = 1.0F; // Ajuste o valor (0.5 = metade do tamanho original)

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        long currentTime = System.currentTimeMillis();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Drawing starts only once more than 250 ms have passed since MusketItem.lastAimTime, and
        // never during a reload.
        if (isAiming && (currentTime - MusketItem.lastAimTime > MusketItem.AIM_DURATION) && !ClientReloadData.isReloading()) {
            assert player != null;
            if (!player.f_20911_) { // Verifica se o jogador NÃO está balançando a mão

                // Renderizar a mira do spyglass
                renderScopeOverlay(event.getGuiGraphics(), event.getWindow().m_85445_(), event.getWindow().m_85446_());
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void renderScopeOverlay(GuiGraphics guiGraphics, int width, int height) {
        // Depth test and depth writes are off while drawing. They are restored at the end so that
        // later HUD layers draw as usual.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Tamanho e posição centralizada da mira
        int scopeSize = ORIGINAL_SCOPE_SIZE;
        int scopeX = (width - scopeSize) / 2;
        int scopeY = (height - scopeSize) / 2;

        // Renderizar a mira (spyglass)
        RenderSystem.setShaderColor(0.0F, 0.0F, 0.0F, 1.0F);
        guiGraphics.m_280509_(0, 0, width, scopeY, 0xFF000000); // Topo
        guiGraphics.m_280509_(0, scopeY + scopeSize, width, height, 0xFF000000); // Base
        guiGraphics.m_280509_(0, scopeY, scopeX, scopeY + scopeSize, 0xFF000000); // Esquerda
        guiGraphics.m_280509_(scopeX + scopeSize, scopeY, width, scopeY + scopeSize, 0xFF000000); // Direita
        // Reset to white before the texture. Otherwise the black shader colour set above would
        // tint the scope image.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, SCOPE_TEXTURE);
        guiGraphics.m_280218_(SCOPE_TEXTURE, scopeX, scopeY, 0, 0, scopeSize, scopeSize);

        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }
}
