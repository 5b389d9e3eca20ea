/*
 * Builds the logo screen, where the player enters a name before reaching MainScene. It pauses
 * sound, calls bingo.load with an empty string and draws sprites on a scaled 2048x1536 canvas. A
 * Next button starts disabled. A native Android EditText is laid over the name field on the UI
 * thread, and its TextWatcher sets stateNext. update, scheduled every 0.1 s, copies stateNext onto
 * the button. onNext loads the typed name, clears the native views and switches scenes.
 */
package com.DordaLia.BingoAdventure.scene;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.DordaLia.BingoAdventure.Bingo;
import com.DordaLia.BingoAdventure.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class LogoScene extends CCLayer {
	private EditText inputName = null;
	private CCMenuItemImage nextBtn = null;
	private boolean stateNext =false;
	
	public static CCScene scene(){
		
		CCScene scene = CCScene.node();
		final LogoScene pLay = new LogoScene();
		
		scene.addChild(pLay);
		return scene;
	}
	
	public LogoScene(){
		init();
	}
	
	private void init(){
		CGSize size = CCDirector.sharedDirector().winSize();
		final float scaleX = size.width/2048;
		final float scaleY = size.height/1536;
		setScaleX(scaleX);
		setScaleY(scaleY);
		
		setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		setIsTouchEnabled(true);
		
		SoundManager.sharedSoundManager().pause();
		final Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		bingo.load("");
		
		CCSprite pSpBG = CCSprite.sprite("img/bingo_logo_screen.jpg");
		pSpBG.setPosition(CGPoint.ccp(2048 * 0.5f , 1536 * 0.5f));
		addChild(pSpBG,0);
		
		CCSprite pSpNameText = CCSprite.sprite("img/logo_name_textfield.png");
		// Positions are offsets from the canvas centre (1024, 768). This field's centre is at
		// (1080, 300), counted upward from the bottom.
		pSpNameText.setPosition(CGPoint.ccp(2048 * 0.5f +56, 1536 * 0.5f- 468));
		addChild(pSpNameText,0);
		
		CCSprite pSpNameLabel = CCSprite.sprite("img/logo_namelabel.png");
		pSpNameLabel.setPosition(CGPoint.ccp(2048 * 0.5f +96,1536 * 0.5f-353 ));
		addChild(pSpNameLabel,0);
		
		nextBtn = CCMenuItemImage.item("img/logo_next_button.png", "img/logo_next_button.png", this, "onNext");
		nextBtn.setPosition(CGPoint.ccp(2048 * 0.5f + 451,1536 * 0.5f-468 ));
		nextBtn.setIsEnabled(stateNext);
		
		
		
		
		CCMenu menu = CCMenu.menu(nextBtn);
		menu.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		menu.setPosition(CGPoint.ccp(0.0f, 0.0f));
		
		addChild(menu);
		
		// Android views may only be created and changed on the UI thread, so the EditText is built
		// inside runOnUiThread.
		bingo.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				FrameLayout layout = bingo.getLayout();
				LinearLayout tmpLayout = new LinearLayout(bingo);
					
				// Native text field placed over the name field, in 2048x1536 design coordinates scaled to the screen
				Rect rect = new Rect(844,1188,1310,1284);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams (
						(int)(rect.width() * scaleX), (int)(rect.height() * scaleY));
				// The padding pushes the field to the rectangle's edges. With a scale of 0.5, the
				// left padding is 422 and the right is (2048-1310)*0.5=369. Android counts y from
				// the top, so the rectangle spans 1188 to 1284, which covers the sprite centre at
				// 1536-300=1236.
				tmpLayout.setPadding((int)(rect.left * scaleX),
						(int)(rect.top * scaleY),
						(int)((2048-rect.right)*scaleX),
						(int)((1536-rect.bottom)*scaleY));
				
				inputName = new EditText(bingo);
				inputName.setPadding(0, 0, 0, 0);
				inputName.setSingleLine();
				tmpLayout.addView(inputName,params);
				layout.addView(tmpLayout);
				// A transparent background lets the text-field sprite show through.
				inputName.setBackgroundColor(0);
				
				inputName.addTextChangedListener(new TextWatcher(){
					@Override
					public void afterTextChanged(Editable s) {
						// This runs on the UI thread. The cocos side only reads stateNext through
						// polling in update.
						if(inputName.getText().toString().equals("") ){
							stateNext = false;
						}else{
							stateNext = true;
						}
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}
					
				});
			}
		});
		schedule("update",0.1f);
	}
	
	public void update(float dt){
		nextBtn.setIsEnabled(stateNext);
		final Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		bingo.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				FrameLayout layout = bingo.getLayout();
				// postInvalidate asks the native layout to redraw, which keeps the overlaid field
				// painted above the cocos view.
				layout.postInvalidate();
			}
		});
	}
	
	public void onNext(Object pSender){
		final Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		String strName = inputName.getText().toString();
		bingo.load(strName);
		
		bingo.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				FrameLayout layout = bingo.getLayout();
				// Removes every child of the activity's layout, which includes the name field, so
				// it does not stay over the next scene.
				layout.removeAllViews();

			}
		});
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
}
