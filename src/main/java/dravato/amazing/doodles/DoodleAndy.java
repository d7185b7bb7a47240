/*
 * The player's ball: create builds a dynamic circle at a grid cell, and hitBinladen reacts to
 * contacts with hole and BadClock pieces. Touching a hole clears mApplyAccelerometer, pulls the
 * ball toward the hole and starts a shrink that render advances every INTERVAL seconds. When the
 * scale drops below 0.2, render restores the scale and the flag and moves the body back to its
 * start position. mRenderWhenDisabled is set, so the ball is still drawn after the base render
 * deactivates its body.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleAndy extends Doodle {

	public boolean		mApplyAccelerometer	= true;

	private float		mPassedTime;
	private boolean	mVanishing				= false;
	private float		mScaleStep		= 0.25f;
	/**
	 * Copied from the body when the ball is built, and used as the respawn point after a vanish.
	 */
	private Vector2	mStartPos;
	private final float	INTERVAL					= 0.1f;

	public DoodleAndy(DoodleAsset asset, SpriteBatch spriteBatch, Body me) {
		super(asset, spriteBatch, me);
		mStartPos = new Vector2(me.getPosition());
		mRenderWhenDisabled = true;
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params) {
		CircleShape ballShape = new CircleShape();
		ballShape.setRadius(asset.mWidth / 2.0f);

		FixtureDef ballFixtureDef = new FixtureDef();
		ballFixtureDef.shape = ballShape;
		ballFixtureDef.density = 1f;
		ballFixtureDef.friction = 1f;
		ballFixtureDef.restitution = 0f;

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.DynamicBody;
		// The centre is the cell corner plus half the rounded-up size; a width of 0.8 rounds up to
		// 1 and gives col + 0.5.
		ballBodyDef.position.set(col + (float)Math.ceil(asset.mWidth) * 1.0f / 2.0f, row + (float)Math.ceil(asset.mHeight) * 1.0f / 2.0f);
		Body ballBody = world.createBody(ballBodyDef);

		Doodle doodle = new DoodleAndy(asset, sb, ballBody);
		ballBody.createFixture(ballFixtureDef);
		// Box2D copies the shape into the fixture, so the shape can be disposed right after
		// createFixture.
		ballShape.dispose();
		// Contact handling can get from a body back to its Doodle through the user data.
		ballBody.setUserData(doodle);

		return doodle;
	}
	
	@Override
	public void byebye(float xDir, float yDir, float velocity) {
		super.byebye(xDir, yDir, velocity);
	}
	
	@Override
	public void byebye() {
		super.byebye();
	}

	@Override
	public void render(float deltaTime, float x, float y, float angle) {
		if (mVanishing) {
			mPassedTime += deltaTime;
			if (mPassedTime >= INTERVAL) {
				// With a step of 0.25 every 0.1 s the scale goes 1, 0.75, 0.5, 0.25, 0.0, so the
				// reset comes after four steps, about 0.4 s.
				mImage.scale(-mScaleStep);
				mPassedTime = 0.0f;
			}
			if (mImage.getScaleX() < 0.2f) {
				mVanishing = false;
				mApplyAccelerometer = true;
				mImage.setScale(1.0f);
				mBody.setTransform(mStartPos, 0.0f);
				// The caller's position is replaced so that this frame draws at the start position
				// instead of the old one.
				x = mStartPos.x;
				y = mStartPos.y;
			}
		}
		super.render(deltaTime, x, y, angle);
	}

	public void hitBinladen(Doodle otherDoodle, Body otherBody) {

		// The !mVanishing check keeps a second hole contact from restarting the pull while the
		// ball is shrinking.
		if (!mVanishing && DoodlesAssets.Hole == otherDoodle.mAsset.mId) {
			mApplyAccelerometer = false;
			mVanishing = true;

			Vector2 dir = new Vector2(otherBody.getPosition());
			dir.sub(mBody.getPosition());

			// The velocity is twice the offset to the hole's centre, so the pull is stronger the
			// farther away the hole is.
			mBody.setLinearVelocity(dir.scl(2.0f));

			AudioPlayer.play(AMazingGame.mAssets.mSoundHole);
		}
		else if(!mVanishing && DoodlesAssets.BadClock == otherDoodle.mAsset.mId) {
			// A BadClock piece is only flagged; it is not flung.
			otherDoodle.byebye();
		}
	}
}
