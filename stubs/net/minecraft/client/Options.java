// Stand-in for the host class net.minecraft.client.Options: mouse sensitivity, field of view, camera type and the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public class Options {
    private final OptionInstance<Double> sensitivity = new OptionInstance<>(0.5);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public final KeyMapping keyAttack = new KeyMapping("key.attack", KeyConflictContext.UNIVERSAL, InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_LEFT), "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", KeyConflictContext.UNIVERSAL, InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_RIGHT), "key.categories.gameplay");
    /**
     * Real Options keeps key mappings in a fixed array and loads and saves settings from disk;
     * here they are a growable list, and nothing is loaded or saved.
     */
    public final List<KeyMapping> keyMappings = new CopyOnWriteArrayList<>(List.of(keyAttack, keyUse));

    public OptionInstance<Double> sensitivity() {
        return sensitivity;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public CameraType m_92176_() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public void addKeyMapping(KeyMapping mapping) {
        keyMappings.add(mapping);
    }
}
