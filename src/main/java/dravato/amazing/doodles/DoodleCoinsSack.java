package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;

/**
 * A sensor sack of coins. When hit it is counted, and on its next render it bursts into
 * COINS_IN_SACK coins at its cell that fly off and are counted as collected.
 */
public class DoodleCoinsSack extends Doodle {

	private World mWorld;
	private DoodleAsset mCoinAsset;
	private Vector2 mCell;
	private boolean mDone = false;

	public DoodleCoinsSack(DoodleAsset asset, SpriteBatch spriteBatch, Body me, World world, DoodleAsset coinAsset, Vector2 cell) {
		super(asset, spriteBatch, me);
		mWorld = world;
		mCoinAsset = coinAsset;
		mCell = cell;
	}

	/**
	 * params[0] is the coin asset.
	 */
	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params) {
		Body body = DoodleHole.createSensor(world, asset, row, col);
		Doodle doodle = new DoodleCoinsSack(asset, sb, body, world, (DoodleAsset) params[0], new Vector2(col, row));
		body.setUserData(doodle);
		return doodle;
	}

	@Override
	public void byebye() {
		super.byebye();
		AMazingGame.mGameStateInfo.hitCoinsSack();
	}

	@Override
	public void render(float deltaTime, float x, float y, float angle) {
		if (mByeBye && !mDone) {
			mDone = true;
			ArrayList<Vector2> cells = new ArrayList<Vector2>();
			for (int i = 0; i < AMazingGame.COINS_IN_SACK; i++) {
				cells.add(mCell);
			}
			ArrayList<Body> coins = DoodleCoin.create(mWorld, mSpriteBatch, mCoinAsset, -1, -1, cells);
			for (int i = 0; i < coins.size(); i++) {
				((Doodle) coins.get(i).getUserData()).byebye(0.5f + i, 15.5f, 3f);
			}
			mBody.setActive(false);
		}
		super.render(deltaTime, x, y, angle);
	}
}
