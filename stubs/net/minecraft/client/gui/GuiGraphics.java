// Stand-in for the host class net.minecraft.client.gui.GuiGraphics: keeps the fills and blits of a frame, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    public final List<Object> drawn = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Fill(x1, y1, x2, y2, color));
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add(new Blit(texture, x, y, u, v, width, height));
    }
}
