/*
 * A bomb: a static sensor circle that holds the board grid passed as params[0]. byebye() raises
 * the flag and reports the hit to the game state. The next render turns the screen position into a
 * cell, plays the bomb sound, flings every non-null piece in the eight surrounding cells and
 * deactivates its own body. mDone makes this blast happen once.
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
import dravato.gdx.AudioPlayer;

public class DoodleBomb extends Doodle {

	boolean			mDone	= false;
	Doodle[][]		mBoardMap;
	/**
	 * Eight {row, col} offsets covering every cell around the bomb.
	 */
	static final int[][]	mNeighbors	= { { 1, 0 }, { 1, -1 }, { 0, -1 }, { -1, -1 }, { -1, 0 }, { -1, 1 }, { 0, 1 }, { 1, 1 } };

	public DoodleBomb(DoodleAsset asset, SpriteBatch spriteBatch, Body me, Doodle[][] boardMap) {
		super(asset, spriteBatch, me);
		mBoardMap = boardMap;
		mHitSound = AMazingGame.mAssets.mSoundBomb;
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params) {
		// params[0] must be the Doodle[][] grid, indexed [col][row] as render reads it.
		Doodle[][] boardMap = (Doodle[][]) params[0];

		CircleShape ballShape = new CircleShape();
		ballShape.setRadius(asset.mWidth / 2.0f);

		FixtureDef ballFixtureDef = new FixtureDef();
		ballFixtureDef.shape = ballShape;
		ballFixtureDef.isSensor = true;

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		ballBodyDef.position.set(col + (float)Math.ceil(asset.mWidth) * 1.0f / 2.0f, row + (float)Math.ceil(asset.mHeight ) * 1.0f / 2.0f);
		Body ballBody = world.createBody(ballBodyDef);

		Doodle doodle = new DoodleBomb(asset, sb, ballBody, boardMap);

		ballBody.createFixture(ballFixtureDef);
		ballShape.dispose();
		ballBody.setUserData(doodle);

		return doodle;
	}

	public void byebye() {
		super.byebye();
		AMazingGame.mGameStateInfo.hitBomb();
	}

	@Override
	public void render(float deltaTime, float x, float y, float angle) {
		if (mByeBye && !mDone) {
			// Pixel coordinates are divided by pixels per unit; y 130 with mPpuY 32 gives row 4.
			int row = (int) (y / AMazingGame.mPpuY);
			int col = (int) (x / AMazingGame.mPpuX);
			mDone = true;
			AudioPlayer.play(mHitSound);
			for (int i = 0; i < 8; ++i) {
				int checkCol = col + mNeighbors[i][1];
				int checkRow = row + mNeighbors[i][0];
				// The grid is taken as 14 rows by 10 columns; cells outside it are skipped.
				if (checkRow >= 0 && checkCol >= 0 && checkRow < 14.0f && checkCol < 10.0f) {
					Doodle neighbor = mBoardMap[checkCol][checkRow];
					if (neighbor != null) {
						// The point passed is the offset times 10 across and 14 up; offset {1, -1}
						// gives (-10, 14), and Doodle.byebye subtracts the neighbour's own
						// position from it.
						neighbor.byebye(mNeighbors[i][1] * 10.0f, mNeighbors[i][0] * 14.0f, 3.0f);
					}
				}
			}
			// Once the body is inactive, the base render stops drawing the bomb, because
			// mRenderWhenDisabled stays false.
			mBody.setActive(false);
		}
		super.render(deltaTime, x, y, angle);
	}
}
