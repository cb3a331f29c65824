// Stand-in for the host class net.minecraft.server.MinecraftServer: the integrated server's thread, the tasks handed to it and its players.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer implements Executor {
    /** The server's thread: the one that opened the world, which also ticks it. */
    private final Thread serverThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PlayerList playerList;

    public MinecraftServer(ServerLevel level) {
        this.playerList = new PlayerList(level);
    }

    /** On the server thread a task runs at once; from any other thread it waits for the server's next turn. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run();
        else tasks.add(task);
    }

    /** Runs the tasks handed to the server, as it does between its ticks, paused or not. */
    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
