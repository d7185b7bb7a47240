/*
 * Creates holes on the board, each a static circle sensor centred in its grid cell that other
 * bodies pass through instead of colliding with. The doodle is stored as the body's user data so
 * contact handling can get from the body to it. createSensor is shared with other sensor doodles
 * such as clocks and coin sacks.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.DoodleAsset;

/**
 * A sensor hole. DoodleAndy.hitBinladen pulls the ball in and sends it back to its start.
 */
public class DoodleHole extends Doodle {

	public DoodleHole(DoodleAsset asset, SpriteBatch spriteBatch, Body me) {
		super(asset, spriteBatch, me);
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params) {
		Body body = createSensor(world, asset, row, col);
		Doodle doodle = new DoodleHole(asset, sb, body);
		body.setUserData(doodle);
		return doodle;
	}

	/**
	 * A static circle sensor centred in its cell, as the bomb's.
	 */
	static Body createSensor(World world, DoodleAsset asset, int row, int col) {
		CircleShape shape = new CircleShape();
		shape.setRadius(asset.mWidth / 2.0f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = true;

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		// The centre is the cell corner plus half the asset size rounded up: a 0.8-wide asset at
		// col 3 gives 3 + 1/2 = 3.5, and a 2-wide one gives col + 1. The radius uses the unrounded
		// width.
		bodyDef.position.set(col + (float)Math.ceil(asset.mWidth) * 1.0f / 2.0f, row + (float)Math.ceil(asset.mHeight) * 1.0f / 2.0f);
		Body body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		// createFixture copies the shape, so it can be disposed once the fixture exists.
		shape.dispose();
		return body;
	}
}
