/*
 * Triangle walls: a static body at the cell's lower-left corner with three edge fixtures, and the
 * asset id chooses which of four triangles inside the cell's width and height they outline. An id
 * that matches no branch leaves the body with no fixtures and no user data. render draws the
 * sprite at x, y as its lower-left corner, with no rotation. It keeps drawing even after the
 * off-screen check deactivates the body.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.DoodleAsset;

public class DoodleTriangleBlock extends Doodle {


	public DoodleTriangleBlock(DoodleAsset asset, SpriteBatch spriteBatch, Body me) {
		super(asset, spriteBatch, me);
	}
	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params) {
		BodyDef myBodyDef = new BodyDef();
		float left = col;
		float bottom = row;

		myBodyDef.type = BodyDef.BodyType.StaticBody;
		// Unlike the other pieces, no half-size offset is added, because the edges are given in
		// local coordinates starting at (0, 0).
		myBodyDef.position.set(left, bottom);
		Body wallBody = world.createBody(myBodyDef);
		
		Doodle doodle = new DoodleTriangleBlock(asset, sb, wallBody);
		
		EdgeShape edgeShape = new EdgeShape();
		
		FixtureDef myFixtureDef = new FixtureDef();
		myFixtureDef.shape = edgeShape;
		
		// each triangle variant is built from three edges, the asset id picks the corner
		if (DoodlesAssets.TriangleTR == asset.mId) {
			// Outline (0,0), (w,0), (0,h). The shared EdgeShape is reset before each
			// createFixture, because every fixture copies the shape as it is at that moment.
			edgeShape.set(0, 0, asset.mWidth, 0);
			wallBody.createFixture(myFixtureDef);
			edgeShape.set(asset.mWidth, 0, 0, asset.mHeight);
			wallBody.createFixture(myFixtureDef);
			edgeShape.set(0, asset.mHeight, 0, 0);
			wallBody.createFixture(myFixtureDef);
			wallBody.setUserData(doodle);
		}
		else if (DoodlesAssets.TriangleTL == asset.mId) {
			// Outline (0,0), (w,0), (w,h).
			edgeShape.set(0, 0, asset.mWidth, 0);
			wallBody.createFixture(myFixtureDef);
			edgeShape.set(asset.mWidth, 0, asset.mWidth, asset.mHeight);
			wallBody.createFixture(myFixtureDef);
			edgeShape.set(asset.mWidth, asset.mHeight, 0, 0);
			wallBody.createFixture(myFixtureDef);
			wallBody.setUserData(doodle);
		}
		else if (DoodlesAssets.TriangleBL == asset.mId) {
			// Outline (w,0), (w,h), (0,h).
			edgeShape.set(asset.mWidth, 0, asset.mWidth, asset.mHeight);
			wallBody.createFixture(myFixtureDef);
			edgeShape.set(asset.mWidth, asset.mHeight, 0, asset.mHeight);
			wallBody.createFixture(myFixtureDef);
			edgeShape.set(0, asset.mHeight, asset.mWidth, 0);
			wallBody.createFixture(myFixtureDef);
			wallBody.setUserData(doodle);
		}
		else if (DoodlesAssets.TriangleBR == asset.mId) {
			// Outline (w,h), (0,h), (0,0).
			edgeShape.set(asset.mWidth, asset.mHeight, 0, asset.mHeight);
			wallBody.createFixture(myFixtureDef);
			edgeShape.set(0, asset.mHeight, 0, 0);
			wallBody.createFixture(myFixtureDef);
			edgeShape.set(0, 0, asset.mWidth, asset.mHeight);
			wallBody.createFixture(myFixtureDef);
			wallBody.setUserData(doodle);
		}
		// Disposed only after all three fixtures of the chosen branch are created.
		edgeShape.dispose();
		
		return doodle;
	}
	
	@Override
	public void render(float deltaTime, float x, float y, float angle) {
		// This is the same rule as the base render: the sprite's top above the screen height
		// switches the body off.
		if (mAutoDisable) {
			if (mImage.getHeight() + y > mTopScreen) {
				mBody.setActive(false);
			}
		}
		// x, y is used as the sprite's lower-left corner, matching the body's origin at the cell
		// corner, and the draw is not tied to whether the body is active.
		mImage.setPosition(x, y);
		mImage.draw(mSpriteBatch);
	}

}
