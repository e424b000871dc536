/*
 * Moves one obstacle from startX toward endX while it falls along a parabola, animates it, and
 * tests it against the player held by the shared GameCanvas. The constructor fixes the sprite size
 * and the per-move step. update, called once per tick, advances frame, x, y and direction.
 * checkHit reads playerX, playerY, sliding and kicking, and draw picks an image column by frame or
 * direction, mirroring it when endX is not greater than startX.
 */
package miririo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Hazard {
    Image image;
    public int type;
    GameCanvas game; 
    int direction;
    
    int x;
    int y;
    int width, height;
    int step = 0;
    int frame = 0;
    boolean hit = false;
    int startX, endX, baseY;

    public Hazard() {}

    public Hazard(GameCanvas game, int type, int startX, int endX, int baseY, Image image) {
        this.type = type;
        this.game = game;
        this.image = image;
        this.startX = startX;
        this.endX = endX;
        this.baseY = baseY;
        this.x = startX;
        // The travel is split into 24 moves with truncating division: startX 0 and endX 120 give
        // 5, while a span under 24 pixels gives 0 and the hazard never moves sideways.
        this.step = (endX - startX) / 24;
        
        // Hazard tipine göre boyutları ayarla
        if (type == 0) {
            this.width = 10;
            this.height = 19;
        } else if (type == 1) {
            this.width = 9;
            this.height = 26;
        } else if (type == 2) {
            this.width = 12;
            this.height = 18;
        } else if (type == 3) {
            this.width = 26;
            this.height = 17;
        } else if (type == 4) {
            this.width = 13;
            this.height = 14;
        } else if (type == 5) {
            this.width = 17;
            this.height = 18;
        } else if (type == 6) {
            this.width = 15;
            this.height = 19;
        } else if (type == 7) {
            this.width = 17;
            this.height = 24;
        } else if (type == 8) {
            this.width = 44;
            this.height = 31;
        } else if (type == 9) {
            this.width = 20;
            this.height = 24;
        }

        // Types 0-2 are drawn bottom-anchored, so baseY drops by the sprite height: type 1 with
        // baseY 40 starts its fall from 66.
        if (type < 3) {
            this.baseY += height;
        }
    }

    int getDirection() {
        return direction;
    }

    /**
     * Returns 0 unless all of these hold: the player is within hitRange pixels horizontally, y
     * lies in the 40 pixels above playerY, and the player is neither sliding nor kicking. In that
     * case it returns 2 for types 0-2 and 1 for the rest. Setting hit makes each later call return
     * 0, so a hazard counts at most once.
     */
    public int checkHit() {
        int hitRange = (type == 8) ? 20 : 12;

        if (Math.abs(game.playerX - x) <= hitRange && y >= game.playerY - 40 && y < game.playerY) {
            if (!hit && !game.sliding && !game.kicking) {
                hit = true;
                this.direction = 3;
                return (type < 3) ? 2 : 1;
            }
        }
        return 0;
    }

    /**
     * direction comes from frame and the y of the previous move: 3 once y passes 128, else 0 for
     * frames 1-26, 1 up to 38, then 2; types 3 and 5 draw by it.
     */
    public void update() { 
        frame++;
        if (y > 128) {
            direction = 3;
        } else if (frame <= 26) {
            direction = 0;
        } else if (frame <= 38) {
            direction = 1;
        } else {
            direction = 2;
        }

        // x and y change only on even frames; y is baseY plus frame*frame/5, so frame 10 gives
        // baseY+20 and frame 20 gives baseY+80.
        if (frame % 2 == 0) {
            x += step;
            y = baseY + (frame * frame) / 5;
        }
    }

    public void draw(Graphics graphics) {
        if (type < 3) {
            graphics.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER);
        } else if (type == 4 || type == 6) {
            // The clip is a width by height box with its bottom centre at (x, y). Shifting the
            // image anchor left by one width brings the next width-wide column of the image into
            // it, stepping through three columns for two ticks each.
            graphics.setClip(x - width / 2, y - height, width, height);
            if (startX < endX) {
                if (frame % 6 < 2) {
                    graphics.drawImage(image, x + width, y, Graphics.BOTTOM | Graphics.HCENTER);
                } else if (frame % 6 < 4) {
                    graphics.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    graphics.drawImage(image, x - width, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            } else {
                // FLIP_HORIZONTAL mirrors the image and so reverses its column order, hence the
                // negated offsets for leftward travel.
                DirectGraphics dg = DirectUtils.getDirectGraphics(graphics);
                if (frame % 6 < 2) {
                    dg.drawImage(image, x - width, y, Graphics.BOTTOM | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
                } else if (frame % 6 < 4) {
                    dg.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    dg.drawImage(image, x + width, y, Graphics.BOTTOM | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
                }
            }
            // Restores the full 128 by 128 clip so later drawing is not confined to this box.
            graphics.setClip(0, 0, 128, 128);
        } else if (type < 7) {
            graphics.setClip(x - width / 2, y - height, width, height);
            if (startX < endX) {
                if (direction == 0) {
                    graphics.drawImage(image, x + width, y, Graphics.BOTTOM | Graphics.HCENTER);
                } else if (direction == 1) {
                    graphics.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER);
                } else if (direction == 2) {
                    graphics.drawImage(image, x - width, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            } else {
                DirectGraphics dg = DirectUtils.getDirectGraphics(graphics);
                if (direction == 0) {
                    dg.drawImage(image, x - width, y, Graphics.BOTTOM | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
                } else if (direction == 1) {
                    dg.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
                } else if (direction == 2) {
                    dg.drawImage(image, x + width, y, Graphics.BOTTOM | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
                }
            }
            graphics.setClip(0, 0, 128, 128);
        } else if (type == 7) {
            graphics.setClip(x - width / 2, y - height, width, height);
            // Two columns alternate every two ticks, half a width either side of x.
            if (frame % 4 < 2) {
                graphics.drawImage(image, x + width / 2, y, Graphics.BOTTOM | Graphics.HCENTER);
            } else {
                graphics.drawImage(image, x - width / 2, y, Graphics.BOTTOM | Graphics.HCENTER);
            }
            graphics.setClip(0, 0, 128, 128);
        } else {
            // Types 8 and above draw the whole image unclipped.
            if (startX < endX) {
                graphics.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER);
            } else {
                DirectUtils.getDirectGraphics(graphics).drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
    }
}
