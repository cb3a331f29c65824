package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Each blunderbuss pellet is drawn with the same ball as BuckandBallModel.
 */
public class BlunderbussBulletsModel extends BuckandBallModel<BlunderbussBulletsEntity> {
    public BlunderbussBulletsModel(ModelPart root) {
        super(root);
    }
}
