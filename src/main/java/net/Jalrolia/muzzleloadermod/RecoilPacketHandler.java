package net.Jalrolia.muzzleloadermod;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class RecoilPacketHandler {
    private final float recoilAmount;

    public RecoilPacketHandler(float recoilAmount) {
        this.recoilAmount = recoilAmount;
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                // Every recoil is undone over a fixed 650 ms, whatever recoilAmount is.
                applyRecoil(player, recoilAmount, 650L);  // Tempo padronizado aqui (650ms)
            }
        });
        return true;
    }


    /**
     * One shared thread times the return steps of every recoil and hands each to the game thread,
     * where steps from overlapping shots take turns with the rest of the game.
     */
    private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Adds recoilAmount once to the value passed to m_146926_, then takes it back in 20 equal
     * parts. For example, 650 ms / 20 gives 32 ms (integer division), so steps fire at 0, 32, …
     * 608 ms. An amount of 5.0 is removed 0.25 at a time.
     */
    public void applyRecoil(Player player, float recoilAmount, long durationMs) {
        int steps = 20;  // Definir um número fixo de etapas para suavizar o recuo/retorno
        long stepDuration = durationMs / steps;

        // Aplica o recuo inicial (subida da mira)
        player.m_146926_(player.m_146909_() + recoilAmount);

        // Agora, vamos aplicar o retorno ao longo do tempo especificado (descida suave da mira)
        float recoilStep = recoilAmount / steps;

        // Agendando o retorno ao longo de durationMs
        for (int i = 0; i < steps; i++) {
            // The scheduler thread only times these steps; the game thread applies them. The step
            // at i = 0 is handed over with no delay.
            scheduler.schedule(() -> Minecraft.m_91087_().execute(() -> {
                if (player != null) {
                    // Retorno gradual: diminui o ângulo de recuo a cada etapa
                    player.m_146926_(player.m_146909_() - recoilStep);
                }
            }), i * stepDuration, TimeUnit.MILLISECONDS);
        }
    }
}
