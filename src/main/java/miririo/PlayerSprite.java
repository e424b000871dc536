/*
 * Turns key codes into a player pose and moves the shared player position, then paints that pose
 * by clipping a small window and sliding a sprite sheet behind it. handleKey sets state and, for
 * left and right, calls moveLeft or moveRight. These change game.playerX and game.playerY
 * directly, and may reset state to 0 at a wall or call game.kick() instead of moving. paint reads
 * state, frame, game.crouched and game.tick, so a key must be handled before the next paint for
 * the drawn pose to match it. Both walking states share one frame counter.
 */
package miririo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class PlayerSprite {

    /**
     * Pose set by handleKey and read by paint: 0 standing, 1 for up or down, 2 walking left, 3
     * walking right; 4, 5 and 6 come from key codes 14, 15 and 16.
     */
    int state = 0;
    /**
     * Walk-cycle column from 0 to 3, advanced in paint on even ticks and wrapped back to 0 once it
     * reaches 4.
     */
    int frame;

    GameCanvas game;

    public PlayerSprite(GameCanvas game) {
	try{
	    this.game = game;
	}catch(Exception ex){
		System.out.println(ex.toString());
        }
    }

    public void handleKey(int key) {
        // Keys not listed here leave state unchanged; UP, DOWN, LEFT, RIGHT and FIRE are the MIDP
        // game-action constants, so key is compared with game-action values.
        switch (key) {
            case 0:
                state = 0;
                break;
            case Canvas.RIGHT:
                // State is set before moving so that moveRight can override it with 0 when the
                // player is stopped at the right edge.
                state = 3;
		moveRight();
                break;
            case 14:
                state = 4;
                break;
            case Canvas.LEFT:
                state = 2;
		moveLeft();
                break;
            case 15:
                state = 5;
                break;
            case 16:
                state = 6;
                break;
	    case Canvas.UP:
		state = 1;
		break;
	    case Canvas.DOWN:
		state = 1;
		break;
	    case Canvas.FIRE:
		state = 0;
		break;
        }
    }

    public void paint(Graphics g) {
        if (state == 0) {
            // The clip is a 23 by 40 window running from playerX - 12 and ending at playerY;
            // drawing the sheet at playerX - 104 lines its fifth 23 px column (4 × 23 + 12) up
            // with that window.
            g.setClip(game.playerX - 12, game.playerY - 40, 23, 40);
	    g.drawImage(game.midlet.sedat1Image, game.playerX - 104, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
            // Restores the full 128 by 128 clip so later drawing is not cut to the player box;
            // every branch ends this way.
            g.setClip(0, 0, 128, 128);
        } else if (state == 3) {
            if (game.crouched) {
                g.setClip(game.playerX - 12, game.playerY - 40, 23, 40);
                g.drawImage(game.midlet.sedat3Image, game.playerX - 35, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
	    } else {
                g.setClip(game.playerX - 12, game.playerY - 40, 23, 40);
                // Wraps before drawing so that a frame left at 4 by the previous paint shows
                // column 0 rather than nothing.
                if (frame >= 4) frame = 0;
                // Columns step by 23 px: offsets 12, 35, 58 and 81 select columns 0 to 3 of the
                // sheet.
                if (frame == 0)
                    g.drawImage(game.midlet.sedat1Image, game.playerX - 12, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
                else if (frame == 1)
                    g.drawImage(game.midlet.sedat1Image, game.playerX - 35, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
                else if (frame == 2)
                    g.drawImage(game.midlet.sedat1Image, game.playerX - 58, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
                else if (frame == 3)
                    g.drawImage(game.midlet.sedat1Image, game.playerX - 81, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
                // Advancing only on even ticks holds each walk frame for two ticks when tick rises
                // by one per paint.
                if (game.tick % 2 == 0) frame++;
            }
            g.setClip(0, 0, 128, 128);
	} else if (state == 2) {
            if (game.crouched) {
                g.setClip(game.playerX - 12, game.playerY - 39, 23, 39);
                g.drawImage(game.midlet.sedat3Image, game.playerX - 35, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
	    } else {
                g.setClip(game.playerX - 12, game.playerY - 40, 23, 40);
                if (frame >= 4) frame = 0;
                if (frame == 0)
                    g.drawImage(game.midlet.sedat1Image, game.playerX - 12, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
                else if (frame == 1)
                    g.drawImage(game.midlet.sedat1Image, game.playerX - 35, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
                else if (frame == 2)
                    g.drawImage(game.midlet.sedat1Image, game.playerX - 58, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
                else if (frame == 3)
                    g.drawImage(game.midlet.sedat1Image, game.playerX - 81, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
                if (game.tick % 2 == 0) frame++;
            }
            g.setClip(0, 0, 128, 128);
        } else if (state == 1) {
            g.setClip(game.playerX - 12, game.playerY - 39, 23, 39);
            g.drawImage(game.midlet.sedat3Image, game.playerX - 35, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
            g.setClip(0, 0, 128, 128);
        } else if (state == 4) {
	    g.setClip(game.playerX - 12, game.playerY - 39, 23, 39);
            g.drawImage(game.midlet.sedat1Image, game.playerX - 12, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
            g.setClip(0, 0, 128, 128);
        } else if (state == 5) {
            // sedat2Image uses a wider 36 by 42 window; offset 18 picks its first column and
            // offset 54 its second.
            g.setClip(game.playerX - 18, game.playerY - 42, 36, 42);
            g.drawImage(game.midlet.sedat2Image, game.playerX - 54, game.playerY, Graphics.LEFT + Graphics.BOTTOM);
            g.setClip(0, 0, 128, 128);
	} else if (state == 6) {
            g.setClip(game.playerX - 18, game.playerY - 42, 36, 42);
            // Drawn 5 px lower than the other poses, so the bottom 5 rows of the frame fall below
            // the clip.
            g.drawImage(game.midlet.sedat2Image, game.playerX - 18, game.playerY + 5, Graphics.LEFT + Graphics.BOTTOM);
            g.setClip(0, 0, 128, 128);
	}
    }

    private void moveLeft() {
	// Move Left
        if (game.crouched) {
            // Crouched movement uses half speed (integer division, so a speedLimit of 5 moves 2)
            // and two floor heights: right of 104 + half the feet rest at y 119, between 67 + half
            // and that at 116, one pixel higher on even ticks for a bob; past that game.kick() is
            // called instead of moving.
            if (game.playerX > 104 + game.speedLimit/2) {
                game.playerX = game.playerX - game.speedLimit/2;
                game.playerY = 119;
                if (game.tick % 2 == 0) game.playerY = 118;
            } else if (game.playerX > 67 + game.speedLimit/2) {
                game.playerX = game.playerX - game.speedLimit/2;
                game.playerY = 116;
                if (game.tick % 2 == 0) game.playerY = 115;
            } else {
                game.kick();
            }
        // Hit the left wall
        } else if (game.playerX > 8 + game.speedLimit){
            // Walking stops at x 8 + speedLimit: with speedLimit 4 the last step starts from x 13
            // and lands on 9, and from 12 or less state drops to standing.
            game.playerX = game.playerX - game.speedLimit;
        } else  {
            state = 0;
        }
    }

    private void moveRight() {
	// Move Right
        if (game.crouched) {
            // Mirror of moveLeft with the heights swapped: left of 104 - half the feet sit at 116,
            // up to 116 - half at 119, and beyond that game.kick() is called.
            if (game.playerX < 104 - game.speedLimit/2) {
                game.playerX = game.playerX + game.speedLimit/2;
                game.playerY = 116;
                if (game.tick % 2 == 0) game.playerY = 115;
            } else if (game.playerX < 116 - game.speedLimit/2) {
                game.playerX = game.playerX + game.speedLimit/2;
                game.playerY = 119;
                if (game.tick % 2 == 0) game.playerY = 118;
            } else {
                game.kick();
            }
        // Hit the right wall
        } else if (game.playerX < 120 - game.speedLimit){
            // With speedLimit 4 the player moves while x < 116, so a step from 115 lands on 119;
            // at 116 or more state returns to standing.
            game.playerX = game.playerX + game.speedLimit;
        } else {
            state = 0;
        }
    }
}
