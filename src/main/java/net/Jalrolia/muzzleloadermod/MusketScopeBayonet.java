package net.Jalrolia.muzzleloadermod;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Quaternionf;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * Musket variant with a bayonet. It swaps in its own main-hand modifier map, draws client-side
 * hand poses for aiming, reloading and the thrust, and deals its own extra damage on hit.
 */
public class MusketScopeBayonet extends MusketScope {
	public static final int BAYONET_DAMAGE = 4;
	public static final float BAYONET_SPEED = -2.8f;

	/**
	 * Built once in the constructor and shared by every stack of this item.
	 */
	public final Multimap<Attribute, AttributeModifier> bayonetAttributeModifiers;

	public MusketScopeBayonet(Item.Properties pProperties) {
		super(pProperties);
		ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
		// Both modifiers use ADDITION, so they add 4 and -2.8 to the holder's base values. They
		// reuse the inherited identifiers f_41374_ and f_41375_.
		builder.put(Attributes.f_22281_,
				new AttributeModifier(f_41374_, "Weapon modifier1", BAYONET_DAMAGE, AttributeModifier.Operation.ADDITION));
		builder.put(Attributes.f_22283_,
				new AttributeModifier(f_41375_, "Weapon modifier2", BAYONET_SPEED, AttributeModifier.Operation.ADDITION));
		this.bayonetAttributeModifiers = builder.build();
	}

	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
		// Java runs super(pProperties) before this field is assigned. The null check sends any
		// call made during that constructor to the parent's map instead.
		return slot == EquipmentSlot.MAINHAND && this.bayonetAttributeModifiers != null ? this.bayonetAttributeModifiers : super.m_7167_(slot);
	}

	private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

	private static final RawAnimation SHOOT_ANIM = RawAnimation.begin().thenPlay("atirando");

	// Constantes de duração de cada etapa do recarregamento (em milissegundos)
	private static final long STAGE_1_DURATION = 1200; // Tempo da primeira etapa
	private static final long STAGE_2_DURATION = 1450; // Tempo da segunda etapa
	private static final long STAGE_3_DURATION = 1350; // Tempo da terceira etapa

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			private AnimatedShootMusketScopeBayonetRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				if (this.renderer == null) {
					this.renderer = new AnimatedShootMusketScopeBayonetRenderer();
				}
				return renderer;
			}

			public static void animateLoadedPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {

				ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;
				ModelPart offArm = pRightHanded ? pLeftArm : pRightArm;
				// The +0.2 offset is not mirrored by handedness. With head yaw 0, the main arm
				// gets -0.1 when right-handed and 0.5 when left-handed.
				mainArm.f_104204_ = (pRightHanded ? -0.3F : 0.3F) + pHead.f_104204_ + 0.2F;
				float minYRot = -0.4F; // Local da mão esquerda na animação de carregamento
				float maxYRot = 1.2F;  // Mais próximo do centro para ajustar à arma
				// The off-arm yaw is clamped to [-0.4, 1.2]. Right-handed with head yaw 0 gives
				// 0.6 + 0.2 = 0.8, but head yaw 0.6 gives 1.4, which becomes 1.2. Left-handed with
				// head yaw -0.3 gives -0.7, which becomes -0.4.
				offArm.f_104204_ = Math.max(minYRot, Math.min((pRightHanded ? 0.6F : -0.6F) + pHead.f_104204_ + 0.2F, maxYRot));
				mainArm.f_104203_ = (-(float) Math.PI / 2F) + pHead.f_104203_;
				offArm.f_104203_ = -1.5F + pHead.f_104203_;

				pHead.f_104204_ += 0.0F;
				pHead.f_104203_ += 0.0F;
			}

			// Static members inside an anonymous class need Java 16 or later. Both poses are
			// created once, when the class loads.
			private static final HumanoidModel.ArmPose MUSKETLOADED =
					HumanoidModel.ArmPose.create("LOADED", true, (model, entity, arm) -> {
						boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
						animateLoadedPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
					});

			public static void animateAimPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {

				// Determina qual braço é o principal com base na mão do jogador.
				ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;   // Braço principal (onde a arma é segurada)
				ModelPart offArm = pRightHanded ? pLeftArm : pRightArm; // Braço secundário (segura a coronha)

				// Ajusta a posição do braço principal (segurando a arma)
				mainArm.f_104204_ = (pRightHanded ? -0.3F : 0.3F) + pHead.f_104204_ + 0.2F; // Posição horizontal
				// Unlike the loaded pose, the off-arm yaw is not clamped here.
				offArm.f_104204_ = (pRightHanded ? 0.6F : -0.6F) + pHead.f_104204_ + 0.2F;
				mainArm.f_104203_ = (-(float) Math.PI / 2F) + pHead.f_104203_; // Rotação vertical para apontar para frente
				offArm.f_104203_ = -1.5F + pHead.f_104203_;

				// Ajuste na cabeça para manter o alinhamento durante o aim
				pHead.f_104204_ += 0.25F; // Ajuste incremental para a posição da cabeça
				pHead.f_104203_ += 0.25F; // Ajuste de inclinação
			}

			private static final HumanoidModel.ArmPose AIM_POSE =
					HumanoidModel.ArmPose.create("AIM_POSE", true, (model, entity, arm) -> {
						boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
						animateAimPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
					});

			@Override
			public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
				// Verificar se a arma está sendo balançada ou atacada (swinging)
				boolean isSwinging = entityLiving.f_20913_ > 0;

				// Durante o ataque, a pose é LOADED.
				if (isSwinging) {
					return MUSKETLOADED;
				}
				// Verificar se o item é uma musket
				if (!itemStack.m_41619_() && itemStack.m_41720_() instanceof MusketItem) {
					// Descarregada e sem mirar
					if (!MusketItem.isCharged(itemStack) && !KeyBindings.INSTANCE.aimKey.m_90857_() && !isSwinging) {
						return MUSKETLOADED;
					}
				}

				// Verificar se a arma está carregada e pronta para ser mostrada corretamente
				if (MusketItem.isCharged(itemStack) && !KeyBindings.INSTANCE.aimKey.m_90857_()) {
					return MUSKETLOADED; // A musket está carregada e pronta
				} else if (KeyBindings.INSTANCE.aimKey.m_90857_() && !ClientReloadData.isReloading()) {
					return AIM_POSE; // Pose de mirar
				}
				return MUSKETLOADED; // Pose padrão
			}

			@Override
			public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
				int handSign = (arm == HumanoidArm.RIGHT) ? 1 : -1;
				// Recoil progress runs 0 to 1 over 250 ms after the last shot and is capped at 1.
				// For example, 125 ms after the shot it is 0.5.
				float progress = Math.min((System.currentTimeMillis() - MusketItem.lastMusketShotTime) / RECOIL_DURATION, 1f);

				//GERENCIAMENTO DA MIRA
				long currentTime = System.currentTimeMillis();
				boolean shouldAim = KeyBindings.INSTANCE.aimKey.m_90857_();
				// Aim state flips only on a change of the key, and only while not reloading and
				// f_20911_ is false. All three timestamps are reset together so the 250 ms blends
				// below restart from zero.
				if (shouldAim != MusketItem.isAiming && !ClientReloadData.isReloading() && !player.f_20911_) {
					MusketItem.isAiming = shouldAim;
					MusketItem.aimStartTime = System.currentTimeMillis();// Reinicia o tempo de animação
					RenderHandEventHandler.setLastAimTime(System.currentTimeMillis());
					MusketItem.lastAimTime = System.currentTimeMillis();
				}

				//ANIMAÇÕES
				// left/right
				// up/down
				// front/back
				poseStack.m_252880_(handSign * 0.35f, -0.665f, -0.48f);

				// INICIAR TRANSFORMAÇÃO DE RECARREGANDO (ABAIXAR A ARMA)
				if (player.m_21211_() == itemInHand && player.m_6117_() && !MusketItem.isCharged(itemInHand)) {
					// Faz a arma se mover para baixo enquanto está recarregando.
					poseStack.m_85837_(0.1D, -0.2D, -0.1D);
					poseStack.m_252781_(new Quaternionf(-0.2D, 0.5D, 0.5, 1));  // Rotação para simular o levante do canhão.
				}

				//LÓGICA DA AÇÃO DE MIRA DO CANHÃO!!
				if (KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketScope &&
						!ClientReloadData.isReloading() && (currentTime - MusketItem.lastAimTime) > AIM_DURATION && !player.f_20911_
				) {
					Quaternionf quaternion = new Quaternionf(0.0, 0.087, 0.0, 1.0);
					// Esconde a arma enquanto a luneta está em uso
					poseStack.m_252880_(0, -1000, 0);

					poseStack.m_252781_(quaternion);
					// The scope sound plays once, on the frame the scope comes up, for this player.
					if (!ScopeOverlay.isAiming) {
						player.m_9236_().m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_144231_, SoundSource.PLAYERS, 1.0F, 1.0F);
					}
					ScopeOverlay.isAiming = true;
				} else {
					ScopeOverlay.isAiming = false;
				}

				// AO PARAR DE MIRAR!!
				if (!KeyBindings.INSTANCE.aimKey.m_90857_()) {
					// Interpolating translation from 0.25 to 0
					float interpTranslateZ = MusketItem.lerp(0.25f, 0f, progress, 1);

					// Interpolating translation from 0.0075 to 0
					float interpTranslateY = MusketItem.lerp(0.0075f, 0f, progress, 1);

					// Define the interpolated translation
					poseStack.m_252880_(0, interpTranslateY, interpTranslateZ);
				} else {

					// Interpolating translation from 0.1 to 0
					float interpTranslateZ = MusketItem.lerp(0.1f, 0f, progress, 1);

					// Interpolating translation from 0.0075 to 0
					float interpTranslateY = MusketItem.lerp(0.0075f, 0f, progress, 1);

					// Define the interpolated translation
					poseStack.m_252880_(0, interpTranslateY, interpTranslateZ);

				}



				// Ataque - Inicia a transformação para o ataque usando múltiplas etapas
				float attackProgress = Math.min((currentTime - SwingListener.lastSwingTime) / 630f, 1f);
				// The thrust only plays within 600 ms of the last swing, and only while the
				// m_36335_ check reports false for this item.
				if (currentTime - SwingListener.lastSwingTime < 600 && !player.m_36335_().m_41519_(itemInHand.m_41720_())) {
					if (attackProgress < 1f / 3f) { // Primeiro terço da animação (curta)
						float stage1Progress = attackProgress / (1f / 3f);
						applyFirstStageAttackTransform(poseStack, stage1Progress); // Animação curta para o início
					} else if (attackProgress < 2f / 3f) { // Segundo terço da animação (curta)
						float stage2Progress = (attackProgress - (1f / 3f)) / (1f / 3f);
						applySecondStageAttackTransform(poseStack, stage2Progress); // Animação curta para o meio
					} else if (attackProgress < 1f) { // Último terço da animação (curta)
						float stage3Progress = (attackProgress - (2f / 3f)) / (1f / 3f);
						applyThirdStageAttackTransform(poseStack, stage3Progress); // Animação curta para o fim
					}

					// Finaliza a animação de ataque
					if (attackProgress >= 1.0) {
						SwingListener.isSwinging = false; // Desativa a animação de ataque
					}
					// Returning early here and in the reload branch skips the ammo message and the
					// aim blend below.
					return true;
				} else if (ClientReloadData.isReloading()) {
					// Recarregamento da arma
					float totalProgress = (currentTime - MusketItem.reloadMusketStartTime) / 4500f;
					if (totalProgress < STAGE_1_DURATION / 4500f) {
						float stage1Progress = totalProgress / (STAGE_1_DURATION / 4500f);
						// Stage progress is scaled by 15.5 before fastLerp. Halfway through stage
						// one (600 ms) it passes 7.75.
						applyFirstStageTransform(poseStack, stage1Progress * 15.5f);
					} else if (totalProgress < 2650f / 4500f) {
						float stage2Progress = (totalProgress - (STAGE_1_DURATION / 4500f)) / (STAGE_2_DURATION / 4500f);
						applySecondStageTransform(poseStack, handSign, stage2Progress * 10.5f);
					} else {
						float stage3Progress = (totalProgress - (2650f / 4500f)) / (STAGE_3_DURATION / 4500f);
						applyThirdStageTransform(poseStack, handSign, stage3Progress);
					}
					// The client clears the reload flag once 4500 ms have passed. On that frame
					// the third stage is still drawn.
					if (totalProgress >= 1.0) {ClientReloadData.setReloading(false);}
					return true;
				} else {
					// Reseta a hora do disparo da musket ao clicar
					if (MusketItem.isCharged(itemInHand) && KeyBindings.INSTANCE.shootKey.m_90857_()) {
						RenderHandEventHandler.setLastMusketShotTime(System.currentTimeMillis());
					}

					if (!MusketItem.isCharged(itemInHand) && KeyBindings.INSTANCE.reloadKey.m_90857_() && MusketItem.hasAmmo(player)) {
						// The reload timestamp is recorded only when the musket is empty, the
						// reload key is held and MusketItem.hasAmmo(player) is true.
						RenderHandEventHandler.setLastMusketReloadingTime(System.currentTimeMillis());
					}
				}
				if (MusketItem.isCharged(itemInHand)) {
					player.m_5661_(Component.m_237115_("AMMO 1/1(LOADED)"), true);
				} else if (!MusketItem.isCharged(itemInHand) && !player.m_6117_()){
					player.m_5661_(Component.m_237115_("AMMO 0/1(EMPTY)"), true);
				}

				// The aim blend runs over 250 ms. When not aiming it is reversed, so the offsets
				// ease back to zero. For example, 100 ms after pressing aim it is at 0.4. 100 ms
				// after releasing it is at 0.6 and falling.
				if (!ClientReloadData.isReloading()) {
					float aimProgress = Math.min((float) (currentTime - MusketItem.aimStartTime) / AIM_DURATION, 1f);

					if (!MusketItem.isAiming) {
						aimProgress = 1f - aimProgress;  // Quando não está mirando, começar no início
					}

					float translateX = MusketItem.lerp(0f, -0.4295f, aimProgress, 1f);
					float translateY = MusketItem.lerp(0f, 0.165f, aimProgress, 1f);
					float translateZ = MusketItem.lerp(0f, 0.08f, aimProgress, 1f);
					Quaternionf quaternion = new Quaternionf(0, MusketItem.lerp(0f, 0.087f, aimProgress, 1f), 0, 1f);

					poseStack.m_252880_(translateX, translateY, translateZ);
					poseStack.m_252781_(quaternion);
				}

				return true;
			}
		});
	}

	/**
	 * The thrust stages chain on Z: 0 to 0.7, then 0.7 to -0.15, then about -0.15 back to 0. Each
	 * stage's start value should match the previous stage's end, or the gun jumps between thirds.
	 */
	private void applyFirstStageAttackTransform(PoseStack poseStack, float progress) {
		float translateX = lerp(0.0f, 0.0f, progress, 1f);
		float translateY = lerp(0.0f, 0.0f, progress, 1f);
		float translateZ = lerp(0.0f, 0.7f, progress, 1f);

		float rotateX = lerp(0f, 0f, progress, 1f);
		float rotateY = lerp(0f, 0f, progress, 1f);
		float rotateZ = lerp(0f, 0f, progress, 1f);

		poseStack.m_252880_(translateX, translateY, translateZ);
		poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Rotação no eixo Y
		poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // Rotação no eixo X
		poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Rotação no eixo Z
	}

	private void applySecondStageAttackTransform(PoseStack poseStack, float progress) {
		// Movimentação de socar para frente de forma abrupta
		float translateX = lerp(0.0f, 0.0f, progress, 1f);
		float translateY = lerp(0.0f, 0.0f, progress, 1f);
		float translateZ = lerp(0.7f, -0.15f, progress, 1f);  // Movimento súbito para frente (soca para frente)

		float rotateX = lerp(0f, 0f, progress, 1f);
		float rotateY = lerp(0f, 0f, progress, 1f);
		float rotateZ = lerp(0f, 0f, progress, 1f);

		poseStack.m_252880_(translateX, translateY, translateZ);
		poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Rotação no eixo Y
		poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // Rotação no eixo X
		poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Rotação no eixo Z
	}

	private void applyThirdStageAttackTransform(PoseStack poseStack, float progress) {
		// Retorno suave para a posição original após o impacto
		float translateX = lerp(0.0f, 0.0f, progress, 1f);
		float translateY = lerp(0.0f, 0.0f, progress, 1f);
		float translateZ = lerp(-0.151f, 0.0f, progress, 1f);  // Retorno para trás

		float rotateX = lerp(0f, 0f, progress, 1f);
		float rotateY = lerp(0f, 0f, progress, 1f);
		float rotateZ = lerp(0f, 0f, progress, 1f);

		poseStack.m_252880_(translateX, translateY, translateZ);
		poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Rotação no eixo Y
		poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // Rotação no eixo X
		poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Rotação no eixo Z
	}

	private void applyFirstStageTransform(PoseStack poseStack, float progress) {
		float translateX = fastLerp(0f, -0.35f, progress, 1); // Mover lateralmente durante a primeira etapa - vai puxando o canhão abaixando
		float translateY = fastLerp(0f, 0.22f, progress, 1); // Mover para cima
		float translateZ = fastLerp(0f, -0.5f, progress, 1);
		float rotateX = fastLerp(0f, 5f, progress, 1); // Rotacionar no eixo X
		float rotateY = fastLerp(0f, 90f, progress, 1); // Rotacionar no eixo Y para alinhar com o canhão
		float rotateZ = fastLerp(0f, 80f, progress, 1); // Rotacionar no eixo Z para inclinar a arma

		// Aplicar transformações de translação
		poseStack.m_252880_(translateX, translateY, translateZ);

		// Aplicar transformações de rotação
		poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Rotação no eixo Y
		poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // Rotação no eixo X
		poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Rotação no eixo Z
	}

	/**
	 * Starts from the translation stage one ends at (-0.35, 0.22, -0.5) and holds the Y and Z
	 * rotations at 90 and 80.
	 */
	private void applySecondStageTransform(PoseStack poseStack, int armMultiplier, float progress) {
		float translateX = lerp(-0.35f, 0f, progress, 1); // Centraliza o canhão horizontalmente
		float translateY = lerp(0.22f, -0.875f, progress, 1); // Mover para baixo
		float translateZ = lerp(-0.5f, -0.75f, progress, 1);
		float rotateX = lerp(85f, 85f, progress, 1); // Manter a rotação no eixo X
		float rotateY = lerp(90f, 90f, progress, 1); // Manter a rotação no eixo Y para manter o alinhamento
		float rotateZ = lerp(80f, 80f, progress, 1); // Manter a inclinação no eixo Z

		// Aplicar transformações de translação
		poseStack.m_252880_(translateX, translateY, translateZ);

		// Aplicar transformações de rotação
		poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Rotação no eixo Y
		poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // Rotação no eixo X
		poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Rotação no eixo Z
	}

	/**
	 * Holds stage two's end pose unchanged for the last 1350 ms of the reload.
	 */
	private void applyThirdStageTransform(PoseStack poseStack, int armMultiplier, float progress) {
		float translateX = lerp(0f, 0f, progress, 1); // Manter o canhão centralizado
		float translateY = lerp(-0.875f, -0.875f, progress, 1); // Manter a posição vertical
		float translateZ = lerp(-0.75f, -0.75f, progress, 1); // Manter a posição em profundidade
		float rotateX = lerp(85f, 85f, progress, 1); // Manter a rotação no eixo X
		float rotateY = lerp(90f, 90f, progress, 1); // Manter a rotação no eixo Y
		float rotateZ = lerp(80f, 80f, progress, 1); // Manter a inclinação no eixo Z

		// Aplicar transformações de translação
		poseStack.m_252880_(translateX, translateY, translateZ);

		// Aplicar transformações de rotação
		poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Rotação no eixo Y
		poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // Rotação no eixo X
		poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Rotação no eixo Z
	}

	//mobEffects
	@Override
	public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pItemSlot, boolean pIsSelected) {
		super.m_6883_(pStack, pLevel, pEntity, pItemSlot, pIsSelected);

		if (pEntity instanceof Player && pIsSelected) {
			Player player = (Player) pEntity;

			// Se o jogador está correndo e não está lento, aplica FORÇA por um curto período
			if (player.m_20142_() && !player.m_21023_(MobEffects.f_19597_)) {
				player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 10, 5, true, false));
			}
		}
	}

	// Chamado quando a arma acerta uma entidade
	@Override
	public boolean m_7579_(ItemStack pStack, LivingEntity entity, LivingEntity attacker) {
		Level level = entity.m_9236_();

		// Verifica se o atacante é um jogador
		if (!(attacker instanceof Player player)) return false;

		// Inicializa o dano base
		float bonusDamage = 5.0f;

		// Verifica se o ataque é crítico
		boolean isCriticalHit = player.f_19789_ > 0.0F &&
				!player.m_20096_() &&
				!player.m_6147_() &&
				!player.m_20069_() &&
				!player.m_20077_() &&
				!player.m_20159_() &&
				!player.m_21023_(MobEffects.f_19610_) &&
				!player.m_20142_();

		// A critical hit raises the base 5 to 7.5.
		if (isCriticalHit) {
			bonusDamage *= 1.5f; // Dano crítico aumentado
		}

		// Se o jogador está com FORÇA (ganha ao correr), aplicar o ataque especial com SLOWNESS temporário de 5 segundos
		if (player.m_21023_(MobEffects.f_19600_)) {
			// Aplicar efeito de SLOWNESS temporário
			player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3, true, false)); // Duração de 5 segundos, nível IV

			// This replaces the critical value outright, so a special attack does 21 whether or
			// not it was critical. The crit sound and particles still play. The 100-tick f_19597_
			// applied here also blocks regaining f_19600_ from sprinting until it ends.
			bonusDamage = 21.0f; // Causa dano extra para o ataque especial

			// Reduz a fome em 2 pontos
			player.m_36324_().m_38707_(-2, 0.0f);
		}

		// The main blow has just made the target invulnerable, which would swallow a bonus no
		// larger than that blow.
		entity.f_19802_ = 0;
		// Aplica o dano total a entidade
		entity.m_6469_(level.m_269111_().m_269075_(player), bonusDamage);

		// Efeitos sonoros e de partículas para ataque crítico
		if (isCriticalHit) {
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_12313_, player.m_5720_(), 1.0F, 1.0F);
			player.m_5704_(entity); // Partículas de crítico
		}

		return true;
	}

}
