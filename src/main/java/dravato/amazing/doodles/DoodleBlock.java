/*
 * Builds box-shaped wall bodies sized from the asset. The EmptyBlock id gets a light dynamic body
 * with no bounce, and every other id gets a static body. Drawing and the off-screen disable come
 * from Doodle.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.DoodleAsset;

public class DoodleBlock extends Doodle {
	
	public DoodleBlock(DoodleAsset asset, SpriteBatch spriteBatch, Body me) {
		super(asset, spriteBatch, me);
	}
	
	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params) {
		boolean isEmpty = false;
		if (DoodlesAssets.EmptyBlock == asset.mId) {
			isEmpty = true;
		}

		PolygonShape blockBoxShape = new PolygonShape();
		// setAsBox takes half extents, so a 1 by 1 asset gives a box from -0.5 to 0.5 around the
		// body centre.
		blockBoxShape.setAsBox(asset.mWidth * 1.0f / 2.0f, asset.mHeight * 1.0f / 2.0f);

		FixtureDef blockFixtureDef = new FixtureDef();
		blockFixtureDef.shape = blockBoxShape;
		blockFixtureDef.friction = 1f;
		// Non-empty blocks keep the FixtureDef defaults for density and restitution; a static body
		// does not use density.
		if (isEmpty) {
			blockFixtureDef.density = .5f;
			blockFixtureDef.restitution = 0f;
		}

		BodyDef blockBodyDef = new BodyDef();
		blockBodyDef.type = isEmpty ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
		// The same centring as the other pieces: column 3 with width 1 puts the centre at x 3.5.
		blockBodyDef.position.set(col + (float)Math.ceil(asset.mWidth ) * 1.0f / 2.0f, row + (float)Math.ceil(asset.mHeight) * 1.0f / 2.0f);
		Body blockBody = world.createBody(blockBodyDef);

		Doodle doodle = new DoodleBlock(asset, sb, blockBody);
		blockBody.createFixture(blockFixtureDef);
		blockBoxShape.dispose();
		blockBody.setUserData(doodle);

		return doodle;
	}

}
