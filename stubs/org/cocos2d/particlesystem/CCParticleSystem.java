// Stand-in for the cocos2d-android engine's particle system: it keeps its settings, resetSystem starts a new burst,
// and a burst that has ended removes the system from its parent when it is set to. No particle is simulated or drawn.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public abstract class CCParticleSystem extends CCNode {
	private int totalParticles;
	private int emitterMode;
	private float duration, emissionRate, life, lifeVar, speed, speedVar, angle, angleVar;
	private float radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar, startSize, startSizeVar, endSize;
	private CGPoint gravity;
	private ccColor4F startColor, startColorVar, endColor, endColorVar;
	private CCTexture2D texture;
	private boolean blendAdditive, autoRemoveOnFinish;
	// seconds since the burst began
	private float elapsed = 0;

	protected CCParticleSystem(int totalParticles) {
		this.totalParticles = totalParticles;
		schedule("update");
	}

	/**
	 * Each setting below is only stored; none changes timing or removal except duration, life and
	 * lifeVar.
	 */
	public int getTotalParticles() { return totalParticles; }
	public float getDuration() { return duration; }
	public void setDuration(float duration) { this.duration = duration; }
	public void setEmitterMode(int emitterMode) { this.emitterMode = emitterMode; }
	public void setGravity(CGPoint gravity) { this.gravity = gravity; }
	public void setRadialAccel(float radialAccel) { this.radialAccel = radialAccel; }
	public void setRadialAccelVar(float radialAccelVar) { this.radialAccelVar = radialAccelVar; }
	public void setTangentialAccel(float tangentialAccel) { this.tangentialAccel = tangentialAccel; }
	public void setTangentialAccelVar(float tangentialAccelVar) { this.tangentialAccelVar = tangentialAccelVar; }
	public void setSpeed(float speed) { this.speed = speed; }
	public void setSpeedVar(float speedVar) { this.speedVar = speedVar; }
	public void setAngle(float angle) { this.angle = angle; }
	public void setAngleVar(float angleVar) { this.angleVar = angleVar; }
	public void setLife(float life) { this.life = life; }
	public void setLifeVar(float lifeVar) { this.lifeVar = lifeVar; }
	public void setEmissionRate(float emissionRate) { this.emissionRate = emissionRate; }
	public void setStartColor(ccColor4F startColor) { this.startColor = startColor; }
	public void setStartColorVar(ccColor4F startColorVar) { this.startColorVar = startColorVar; }
	public void setEndColor(ccColor4F endColor) { this.endColor = endColor; }
	public void setEndColorVar(ccColor4F endColorVar) { this.endColorVar = endColorVar; }
	public void setStartSize(float startSize) { this.startSize = startSize; }
	public void setStartSizeVar(float startSizeVar) { this.startSizeVar = startSizeVar; }
	public void setEndSize(float endSize) { this.endSize = endSize; }
	public void setTexture(CCTexture2D texture) { this.texture = texture; }
	public void setBlendAdditive(boolean blendAdditive) { this.blendAdditive = blendAdditive; }
	public void setAutoRemoveOnFinish(boolean autoRemoveOnFinish) { this.autoRemoveOnFinish = autoRemoveOnFinish; }

	public void resetSystem() {
		elapsed = 0;
	}

	// a burst emits for its duration, and its last particles live on for their life
	public void update(float dt) {
		elapsed += dt;
		// The end of a burst comes from elapsed time alone, not from a count of live particles.
		// With duration 0.5, life 1 and lifeVar 0.25, the system is removed once 1.75 seconds have
		// passed.
		if (autoRemoveOnFinish && elapsed >= duration + life + lifeVar)
			removeFromParentAndCleanup(true);
	}
}
