/*
 * Drives and draws one sprite that crosses the screen on a fixed timer and, between crossings,
 * reacts to the player's position and keys. update advances frameCount and sets posX, facing,
 * speed and state; paint only reads them, choosing a 35 px column of a normal or mirrored sprite
 * sheet. The sign of speed follows facing: facing 0 goes with a positive speed and facing 1 with a
 * negative one, because every change of facing also negates speed. update must run before paint
 * for the pose to reflect the current frame.
 */
package miririo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Walker {

    GameCanvas game;

    /**
     * Horizontal center of the sprite; it starts at 168, to the right of the 128 px clip.
     */
    int posX;
    /**
     * Bottom edge of the sprite, used as the BOTTOM anchor when painting.
     */
    int posY = 128;
    int speed;
    /**
     * Pose read by paint: 0 standing, 1 the pose used while the player crouches or holds UP, 2
     * walking, 3 stunned.
     */
    int state;
    int facing;
    int frameCount;
    boolean moving = true;
    boolean stunned = false;
    int timer;

    DirectGraphics directGraphics;

    public Walker(GameCanvas game) {
	try{
            this.game = game;
            facing = 0;
            speed = 2;
            posX = 168;
        }catch(Exception ex){
            System.out.println(ex.toString());
        }
    }

    public void update() {
        frameCount++;
        // 10000 is a multiple of 500, so wrapping keeps the 500-frame cycle in step.
        if (frameCount == 10000) {
            frameCount = 0;
        }

	// Each 500-frame cycle stops the walk and turns around at frame 100 and resumes walking at
	// 250, so between those frames the sprite follows the player instead.
	if (frameCount % 500 == 250 && moving == false) {
	    moving = true;
	    timer = 0;
	}

	if (moving) {
            // walk across the screen until reaching the edge
	    if ( (facing == 0 && posX < 168) || (facing == 1 && posX > -40)) {
                posX += speed;
                state = 2;
	    } else {
                state = 0;
	    }
	    if (frameCount % 500 == 100) {
                // turn around
                moving = false;
                if (facing == 0) {
                    facing = 1;
                } else {
                    facing = 0;
                }
                speed = -speed;
            }
        } else if (stunned) {
	    state = 3;
        } else if (game.keyState == 0) {
            // Within 15 px of the player it stands; otherwise it turns toward the player and
            // steps.
            if (Math.abs(posX - game.playerX) < 15) {
                state = 0;
            } else {
		state = 2;
                if (posX > game.playerX && facing != 1) {
                    facing = 1;
                    speed = -speed;
                }
                if (posX < game.playerX && facing != 0) {
                    facing = 0;
                    speed = -speed;
                }
                posX += speed;
            }
        } else if (game.crouched == false && game.keyState != Canvas.UP) {
            // player moving left
            if (game.keyState == Canvas.LEFT) {
                state = 2;
                // Turns left only when the player is to its left; otherwise it keeps its facing
                // and the step below follows that facing.
                if (posX > game.playerX && facing != 1) {
                    facing = 1;
                    speed = -speed;
                }
                // Player against the left wall: stop
                if (game.playerX < 8 + game.speedLimit) {
                    // Stops while the player is pinned at the left wall, the same 8 + speedLimit
                    // bound that moveLeft uses.
                    state = 0;
		} else if (Math.abs(posX - game.playerX) >= 15) {
                    posX += speed;
                }
            // player moving right
            } else if (game.keyState == Canvas.RIGHT) {
                state = 2;
                if (posX < game.playerX && facing != 0) {
                    facing = 0;
                    speed = -speed;
                }
                // Player against the right wall: stop
                if (game.playerX > 120 - game.speedLimit) {
                    state = 0;
		} else if (Math.abs(posX - game.playerX) >= 15) {
                    posX += speed;
                }
            // any other key: stand
            } else {
                state = 0;
            }
	} else {
	    // Reached when the player crouches or holds UP.
	    state = 1;
	}
    }

    public void paint(Graphics g) {
	if (directGraphics == null) {
	    // Obtained from the first Graphics passed in and kept for later calls.
	    directGraphics = DirectUtils.getDirectGraphics(g);
        }
        if (state == 0) {
	    // The 35 by 22 clip spans posX - 18 to posX + 16 and the 22 rows above posY; sheet offsets
	    // 18, 53, 88 and 123 select columns 0 to 3.
	    g.setClip(posX - 18, posY - 22, 35, 22);
	    if (facing == 0) {
		g.drawImage(game.midlet.dogImage,posX - 88, posY, Graphics.LEFT + Graphics.BOTTOM);
            } else {
		// The mirrored sheet reverses column order, so column k of one matches column 3 - k of the
		// other; column 1 here mirrors column 2 above.
		g.drawImage(game.midlet.dogFlipImage,posX - 53, posY, Graphics.LEFT + Graphics.BOTTOM);
            }
        } else if (state == 1) {
	    g.setClip(posX - 18, posY - 22, 35, 22);
	    if (facing == 0) {
		g.drawImage(game.midlet.dogImage,posX - 53, posY, Graphics.LEFT + Graphics.BOTTOM);
            } else {
		g.drawImage(game.midlet.dogFlipImage,posX - 88, posY, Graphics.LEFT + Graphics.BOTTOM);
            }
        } else if (state == 3) {
	    g.setClip(posX - 18, posY - 22, 35, 22);
	    if (facing == 0) {
		g.drawImage(game.midlet.dogImage,posX - 18, posY, Graphics.LEFT + Graphics.BOTTOM);
            } else {
		g.drawImage(game.midlet.dogFlipImage,posX - 123, posY, Graphics.LEFT + Graphics.BOTTOM);
            }
        } else {
	    g.setClip(posX - 18, posY - 22, 35, 22);
	    if (facing == 0) {
		// Alternates two columns on frameCount parity, so the image changes on every update.
		if (frameCount % 2 == 0) {
		    g.drawImage(game.midlet.dogImage,posX - 88, posY, Graphics.LEFT + Graphics.BOTTOM);
		} else {
		    g.drawImage(game.midlet.dogImage,posX - 123, posY, Graphics.LEFT + Graphics.BOTTOM);
		}
	    } else {
		// draw dog flipped
		if (frameCount % 2 == 0) {
		    g.drawImage(game.midlet.dogFlipImage,posX - 18, posY, Graphics.LEFT + Graphics.BOTTOM);
		} else {
		    g.drawImage(game.midlet.dogFlipImage,posX - 53, posY, Graphics.LEFT + Graphics.BOTTOM);
		}
	    }
        }
        g.setClip(0, 0, 128, 128);
    }
}
