/*
 * Victory layer with an image button that returns to the selection scene, plus a repeating
 * fireworks burst. One particle system is built on the first scheduled call, then moved and
 * restarted every 2 seconds.
 */
package com.DordaLia.BingoAdventure.scene.game;

import com.DordaLia.BingoAdventure.scene.SelectScene;

import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public class SuccessLayer extends CCLayer {
	private Random rnd=new Random();
	private CCParticleSystem fireworks=null;
	
	public SuccessLayer() {
		this.setAnchorPoint(0, 0);
		
		CCMenuItemImage btnBingo = CCMenuItemImage.item("img/bingocard_sucess.png", "img/bingocard_sucess.png", this, "onBingo");

		// Evaluates to (1024, 768) in layer coordinates.
		btnBingo.setPosition(64 * 16, 48 * 16);
		CCMenu menu= CCMenu.menu(btnBingo);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		this.addChild(menu);
		
		// With no interval this fires on the next frame, so the first burst comes almost at once.
		this.schedule("init");


	}
	// fires a burst at a random spot, then reschedules itself every 2 seconds
	public void init(float frame){
		if(fireworks==null){
			initParticle("img/stars.png");
		}
		// Replaces the per-frame schedule with a 2-second one.
		unschedule("init");
		// x falls in 512–1535 and y in 668–867.
		int x=rnd.nextInt(1024) + 512;
		int y=rnd.nextInt(200) - 100 + 768;
		addFireworks(CGPoint.ccp(x,y));
		
		this.schedule("init", 2.0f);
	}
	private void initParticle(String strImageFile)
	{
		fireworks=new CCQuadParticleSystem(200);
		// With 200 particles, the rate set below is 200 / 0.1 = 2000 per second, so the whole pool
		// is emitted within the 0.1 s burst.
		fireworks.setDuration(0.1f);
		// gravity mode
		fireworks.setEmitterMode(0);

		fireworks.setGravity(CGPoint.make(0,-180f));

		fireworks.setRadialAccel(0f);
		fireworks.setRadialAccelVar(0f);

		fireworks.setSpeed(280);
		fireworks.setSpeedVar(160);

		fireworks.setAngle(90f);
		// A 360° variance sends particles in every direction around the 90° base angle.
		fireworks.setAngleVar(360f);

		fireworks.setLife(1.5f);
		fireworks.setLifeVar(0);
		
		fireworks.setEmissionRate(fireworks.getTotalParticles() / fireworks.getDuration());
		
		fireworks.setStartColor(new ccColor4F(0.7f, 0.1f, 0.2f, 1f));
		fireworks.setStartColorVar(new ccColor4F(0.5f, 0.5f, 0.5f, 0f));
		fireworks.setEndColor(new ccColor4F(0.5f, 0.5f, 0.5f, 0f));
		fireworks.setEndColorVar(new ccColor4F(0.5f, 0.5f, 0.5f, 0f));
		
		fireworks.setStartSize(60f);
		fireworks.setStartSizeVar(0f);
		fireworks.setEndSize(0f);
		fireworks.setTexture(CCTextureCache.sharedTextureCache().addImage(strImageFile));
		fireworks.setBlendAdditive(false);
		
		fireworks.setTangentialAccel(0f);
		fireworks.setTangentialAccelVar(0f);
		// Keeps the finished system attached so resetSystem can replay it at each new position.
		fireworks.setAutoRemoveOnFinish(false);
		addChild(fireworks);
	}
	private void addFireworks(CGPoint ptPos){
		fireworks.setPosition(ptPos);
		fireworks.resetSystem();
	}

	public void onBingo( Object sender ){
		CCDirector.sharedDirector().replaceScene(SelectScene.scene());
	}

}
