package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * The pistol ball is drawn with the same ball as BuckandBallModel.
 */
public class SmallBuckandBallModel<T extends Entity> extends BuckandBallModel<T> {
    public SmallBuckandBallModel(ModelPart root) {
        super(root);
    }
}
