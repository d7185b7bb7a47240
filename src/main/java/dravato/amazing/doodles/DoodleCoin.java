/*
 * Coins: a single create call builds one dynamic sensor body for each location in params[0] and
 * returns the bodies as a list rather than one Doodle. Each coin shows a sprite picked at random
 * from the asset's first five images. Both byebye forms add a coin hit to the game state and play
 * the coin sound on top of the base behaviour.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Random;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleCoin extends Doodle {

	public DoodleCoin(DoodleAsset asset, SpriteBatch spriteBatch, Body me) {
		// nextInt(5) gives an index from 0 to 4, so asset.mImages needs at least five entries.
		super(asset, asset.mImages.get(mRandom.nextInt(5)), spriteBatch, me);
		mHitSound = AMazingGame.mAssets.mSoundCoin;
	}

	static Random mRandom = new Random();

	public static ArrayList<Body> create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params) {
		ArrayList<Body> coinBodies = new ArrayList<Body>();
		// params[0] must be an ArrayList<Vector2> of cell corners.
		ArrayList<Vector2> locations = (ArrayList<Vector2>) params[0];
		CircleShape coinShape = new CircleShape();
		coinShape.setRadius(asset.mWidth / 2.0f);

		FixtureDef coinFixtureDef = new FixtureDef();
		coinFixtureDef.shape = coinShape;
		// As a sensor, a coin reports contacts without blocking the ball.
		coinFixtureDef.isSensor = true;
		
		// One FixtureDef and one shape serve every coin, because each fixture copies the shape; a
		// single dispose after the loop is enough.
		for (Vector2 pt : locations) {
			BodyDef coinBodyDef = new BodyDef();
			coinBodyDef.type = BodyDef.BodyType.DynamicBody;
			// Corner (2, 5) with a 1 by 1 asset gives the centre (2.5, 5.5).
			coinBodyDef.position.set(pt.x + (float)Math.ceil(asset.mWidth) * 1.0f / 2.0f, pt.y + (float)Math.ceil(asset.mHeight ) * 1.0f / 2.0f);
			Body coinBody = world.createBody(coinBodyDef);

			Doodle doodle = new DoodleCoin(asset, sb, coinBody);

			coinBody.createFixture(coinFixtureDef);
			coinBody.setUserData(doodle);
			coinBodies.add(coinBody);
		}
		coinShape.dispose();

		return coinBodies;
	}
	
	public void byebye(float xDir, float yDir, float velocity) {
		super.byebye(xDir, yDir, velocity);
		// Each call reports one coin hit and plays the sound once.
		AMazingGame.mGameStateInfo.hitCoin();
		AudioPlayer.play(mHitSound);
	}
	
	public void byebye() {
		super.byebye();
		AMazingGame.mGameStateInfo.hitCoin();
		AudioPlayer.play(mHitSound);
	}
}
