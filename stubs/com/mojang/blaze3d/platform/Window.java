// Stand-in for Mojang's com.mojang.blaze3d.platform.Window: the window's GUI-scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    private int guiScaledWidth;
    private int guiScaledHeight;

    /**
     * Fixed here; the game's Window recomputes it on each rescale.
     */
    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int getGuiScaledWidth() {
        return m_85445_();
    }

    public int m_85446_() {
        return guiScaledHeight;
    }

    public int getGuiScaledHeight() {
        return m_85446_();
    }
}
