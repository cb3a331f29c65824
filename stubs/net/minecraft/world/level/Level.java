// Stand-in for the host class net.minecraft.world.level.Level: entities, block states, and the sounds, particles and events it plays, kept in order.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final boolean f_46443_;
    public final boolean isClientSide;
    public final RandomSource f_46441_ = new RandomSource();
    private final Map<BlockPos, BlockState> blocks;
    protected final List<Entity> entities;
    private final DamageSources damageSources = new DamageSources();
    public final List<Sound> sounds = new CopyOnWriteArrayList<>();
    public final List<Particle> particles = new CopyOnWriteArrayList<>();
    public final List<LevelEvent> levelEvents = new CopyOnWriteArrayList<>();

    protected Level(boolean clientSide) {
        this(clientSide, new ConcurrentHashMap<>(), new CopyOnWriteArrayList<>());
    }

    /** A client level sees the blocks and entities of the server level it mirrors. */
    public Level(Level mirrored) {
        this(true, mirrored.blocks, mirrored.entities);
    }

    private Level(boolean clientSide, Map<BlockPos, BlockState> blocks, List<Entity> entities) {
        this.f_46443_ = clientSide;
        this.isClientSide = clientSide;
        this.blocks = blocks;
        this.entities = entities;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /** The height no block reaches, as in the overworld (from y -64, 384 blocks high). */
    public int getMaxBuildHeight() {
        return 320;
    }

    /**
     * Unset positions give air at any height; the game gives void air for a position outside the
     * build height.
     */
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /**
     * Always true here; the game's returns false outside the build height or when the state is
     * unchanged.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /**
     * Adds with no check and always returns true; the game's server level refuses an entity whose
     * UUID is already present.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public Entity m_6815_(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id) return entity;
        }
        return null;
    }

    /** Entities whose box meets the given box, leaving out the given one and its twin on the other side. */
    public List<Entity> getEntities(Entity except, AABB box) {
        // Excludes by UUID rather than by identity and keeps spectators, which the game's
        // two-argument overload filters out.
        UUID skip = except == null ? null : except.m_20148_();
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.m_213877_() && !entity.m_20148_().equals(skip) && entity.getBoundingBox().intersects(box)) found.add(entity);
        }
        return found;
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public boolean isInFluid(AABB box, Block fluid) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    if (m_8055_(new BlockPos(x, y, z)).m_60734_() == fluid) return true;
                }
            }
        }
        return false;
    }

    /** The first solid block on the segment, found in steps of 1/20 block, or a miss at its end. */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        double length = to.distanceTo(from);
        int steps = Math.max(1, (int) Math.ceil(length * 20));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(to.subtract(from).scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.f_82479_, point.f_82480_, point.f_82481_);
            if (pos.equals(last)) continue;
            last = pos;
            if (m_8055_(pos).m_60734_().isSolid()) return new BlockHitResult(point, faceEntered(from, to), pos, false);
        }
        return BlockHitResult.miss(to, faceEntered(from, to), BlockPos.containing(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static Direction faceEntered(Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        double ax = Math.abs(d.f_82479_), ay = Math.abs(d.f_82480_), az = Math.abs(d.f_82481_);
        if (ax >= ay && ax >= az) return d.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        if (ay >= az) return d.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        return d.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, new Vec3(x, y, z), volume, pitch));
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /**
     * The velocity is dropped and the particle is recorded on either side; the game's base Level
     * adds none, and only its client level draws one.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, new Vec3(x, y, z), 1));
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(type, pos, data));
    }

    public record Sound(SoundEvent sound, SoundSource source, Vec3 position, float volume, float pitch) {
    }

    public record Particle(ParticleOptions options, Vec3 position, int count) {
    }

    public record LevelEvent(int type, BlockPos pos, int data) {
    }
}
