/*
 * A target: a dynamic sensor circle whose sprite pulses in size each frame until it is flagged.
 * After byebye it stops pulsing and is drawn by the base render until its bottom edge rises above
 * mTopBoundary. From then on it is only repositioned, not drawn.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;

public class DoodleTarget extends Doodle {

	float			mScaleStep		= .03f;
	boolean		mScaleDown		= true;
	/**
	 * Fourteen rows in pixels, computed when the target is built; mPpuY 32 gives 448.
	 */
	float			mTopBoundary	= 14.0f * AMazingGame.mPpuY;

	public DoodleTarget(DoodleAsset asset, SpriteBatch spriteBatch, Body me) {
		super(asset, spriteBatch, me);
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params) {
		CircleShape ballShape = new CircleShape();
		ballShape.setRadius(asset.mWidth / 2.0f);

		FixtureDef ballFixtureDef = new FixtureDef();
		ballFixtureDef.shape = ballShape;
		ballFixtureDef.isSensor = true;

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.DynamicBody;
		ballBodyDef.position.set(col + (float)Math.ceil(asset.mWidth) * 1.0f / 2.0f, row + (float)Math.ceil(asset.mHeight) * 1.0f / 2.0f);
		Body ballBody = world.createBody(ballBodyDef);

		Doodle doodle = new DoodleTarget(asset, sb, ballBody);
		ballBody.createFixture(ballFixtureDef);
		ballShape.dispose();
		ballBody.setUserData(doodle);

		return doodle;
	}
	
	public void byebye(float xDir, float yDir, float velocity) {
		super.byebye(xDir, yDir, velocity);
	}
	
	@Override
	public void render(float deltaTime, float x, float y, float angle) {
		if (!mByeBye) {
			if (mScaleDown) {
				// The scale drops by 0.03 per frame from 1 and turns back up after about 17
				// frames, once it reaches 0.5 or below; on the way up it turns down again at 1.
				if (mImage.getScaleX() > .5) {
					mImage.scale(-mScaleStep);
				}
				else {
					mScaleDown = false;
				}
			}
			else {
				if (mImage.getScaleX() < 1.0f) {
					mImage.scale(mScaleStep);
				}
				else {
					mScaleDown = true;
				}
			}
		}
		else {
			// The bottom edge is the centre y minus half the sprite height.
			if (y - mImage.getHeight()/2.0f > mTopBoundary) {
				mImage.setRotation(angle);
				mImage.setPosition(x - mImage.getWidth() / 2.0f, y - mImage.getHeight() / 2.0f);
				// Returning here skips the base render, so there is no draw and no auto-disable
				// check.
				return;
			}
		}
		super.render(deltaTime, x, y, angle);
	}
}
