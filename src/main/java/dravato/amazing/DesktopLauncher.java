/*
 * Opens a fixed 480x800 desktop window titled aMazing that cannot be resized, and runs the game in
 * it with a request handler that only logs platform calls.
 */
package dravato.amazing;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game on a desktop, in a 480x800 window.
 */
public class DesktopLauncher
{
    public static void main(String[] args)
    {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("aMazing");
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        new Lwjgl3Application(new AMazingGame(new DesktopRequestHandler()), config);
    }
}
