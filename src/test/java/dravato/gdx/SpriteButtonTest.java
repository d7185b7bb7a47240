/*
 * Checks touch handling on SpriteButton and SpriteButtonsGang. Each button is 10 by 10 at a chosen
 * x and uses three regions on different mocked textures, so getTexture shows whether it is
 * enabled, pressed or disabled. The gang tests show which clicks it reports for which buttons.
 */
package dravato.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

public class SpriteButtonTest {
	private final TextureRegion enabled = new TextureRegion(mock(Texture.class)), pressed = new TextureRegion(mock(Texture.class)),
			disabled = new TextureRegion(mock(Texture.class));

	/**
	 * No fourth argument is passed to the button.
	 */
	private SpriteButton button(int id, float x) {
		SpriteButton bt = new SpriteButton(id, enabled, pressed, disabled, null);
		bt.setSize(10, 10);
		bt.setPosition(x, 0);
		return bt;
	}

	@Test
	public void pressDragOffDragOnAndRelease() {
		SpriteButton bt = button(1, 0);
		// A press inside shows the pressed look and dragging out restores the enabled look.
		// Release outside is no click, while dragging back in and releasing is one; a second
		// release with no press is not.
		assertTrue(bt.touchDown(5, 5));
		assertSame(pressed.getTexture(), bt.getTexture());
		assertTrue(bt.touchDragged(20, 5));
		assertSame(enabled.getTexture(), bt.getTexture());
		assertFalse(bt.touchUp(20, 5));
		assertTrue(bt.touchDragged(5, 5));
		assertTrue(bt.touchUp(5, 5));
		assertFalse(bt.touchUp(5, 5));
	}

	@Test
	public void inactiveOrHiddenButtonsTakeNoTouch() {
		SpriteButton bt = button(1, 0);
		bt.setActive(false);
		assertSame(disabled.getTexture(), bt.getTexture());
		assertFalse(bt.touchDown(5, 5));
		assertFalse(bt.touchDragged(5, 5));
		bt.setActive(true);
		bt.setVisibility(false);
		assertFalse(bt.touchDown(5, 5));
		bt.setVisibility(true);
		assertTrue(bt.touchDown(5, 5));
	}

	@Test
	public void gangReportsEachClickOnceAndSkipsInactiveButtons() {
		SpriteButtonsGang gang = new SpriteButtonsGang();
		gang.addButton(button(1, 0));
		gang.addButton(button(2, 20));
		gang.setActive(1, false);
		gang.touchDown(5, 5);
		assertEquals(-1, gang.touchUp(5, 5));
		gang.touchDown(25, 5);
		gang.touchDragged(26, 6);
		assertEquals(2, gang.touchUp(25, 5));
		assertEquals(2, gang.getClickId());
		assertEquals(-1, gang.getClickId());

		gang.setVisibility(2, false);
		gang.touchDown(25, 5);
		gang.touchUp(25, 5);
		assertEquals(-1, gang.getClickId());
	}
}
