/*
 * Base for every board piece: it pairs a Box2D body with a sprite and draws that sprite centred on
 * the coordinates the caller passes to render, while subclasses' static create methods build the
 * body and hand it in. render switches the body off once the sprite's top would pass mTopScreen
 * and, by default, stops drawing it from then on. byebye either only raises the mByeBye flag or
 * also flings the body toward a point and turns its fixtures into sensors; isByebye reports the
 * flag.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;

public class Doodle {
	public enum DoodleType {
		BlockUN, BinLaden, YeePee, Ball, Coin, Target
	};

	protected boolean		mAutoDisable		= true;
	protected boolean		mRenderWhenDisabled	= false;
	public DoodleAsset	mAsset;
	public DoodleType		mType;
	protected Sprite		mImage;
	protected SpriteBatch mSpriteBatch;
	public Body				mBody;
	protected Sound		mHitSound;
	protected float	mTopScreen;
	protected boolean		mByeBye;

	public Doodle(DoodleAsset asset, SpriteBatch spriteBatch, Body me) {
		super();
		mAsset = asset;
		mType = asset.mType;
		mImage = asset.mImage;
		mSpriteBatch = spriteBatch;
		mBody = me;
		mTopScreen = AMazingGame.mScreenHeight;
	}
	
	public Doodle(DoodleAsset asset, Sprite image, SpriteBatch spriteBatch, Body me) {
		super();
		mAsset = asset;
		mType = asset.mType;
		mImage = image;
		mSpriteBatch = spriteBatch;
		mBody = me;
		mTopScreen = AMazingGame.mScreenHeight;
	}

	public void render(float deltaTime, float x, float y, float angle) {
		if (mAutoDisable) {
			// mTopScreen is the screen height read at construction; with height 40, y 450 and top
			// 480, 490 > 480 so the body is deactivated.
			if (mImage.getHeight() + y > mTopScreen) {
				mBody.setActive(false);
			}
		}
		if (mBody.isActive() || mRenderWhenDisabled) {
			mImage.setRotation(angle);
			// A sprite is positioned by its lower-left corner, so half its width and height are
			// subtracted to centre it on x, y.
			mImage.setPosition(x - mImage.getWidth() / 2.0f, y - mImage.getHeight() / 2.0f);
			mImage.draw(mSpriteBatch);
		}
	}

	public void byebye(float xDir, float yDir, float velocity) {
		Vector2 dir = new Vector2(xDir, yDir);
		// dir becomes the given point minus the body position; with point (10, 14), body (4, 7)
		// and velocity 3 the new velocity is (6, 7) * 3 = (18, 21).
		dir.sub(mBody.getPosition());
		// Box2D refuses a type change inside a contact callback, where the body is already dynamic.
		if (mBody.getType() != BodyDef.BodyType.DynamicBody)
			mBody.setType(BodyDef.BodyType.DynamicBody);
		mBody.setLinearVelocity(dir.scl(velocity));
		for (Fixture fix : mBody.getFixtureList()) {
			// Sensor fixtures still report contacts but no longer collide, so the flung piece
			// passes through the others.
			fix.setSensor(true);
		}
		mByeBye = true;
	}
	
	public void byebye() {
		// Only the flag is set; the body's type, velocity and fixtures stay unchanged.
		mByeBye = true;
	}
	
	public boolean isByebye() {
		return mByeBye;
	}
}
