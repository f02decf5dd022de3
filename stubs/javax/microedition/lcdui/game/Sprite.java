/*
 * Our own small Sprite, ahead of MicroEmulator's on the class path.
 * MicroEmulator's Sprite (2.0.1 to 2.0.4) finds a frame's place in its
 * image by rows where it should use columns, so its pixel-level collision
 * throws for every frame after the first of a one-row strip. This one
 * holds only the members the game calls.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

    private Image image;
    private int columns;
    private int[] sequence;
    private int frame;

    // Frames laid out left to right, then top to bottom
    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        this.image = image;
        columns = image.getWidth() / frameWidth;
        sequence = new int[columns * (image.getHeight() / frameHeight)];
        for (int i = 0; i < sequence.length; i++) {
            sequence[i] = i;
        }
    }

    public void setFrameSequence(int[] sequence) {
        this.sequence = sequence;
        frame = 0;
    }

    /**
     * No range check here; MIDP's Sprite throws IndexOutOfBoundsException for an index outside the
     * sequence.
     */
    public void setFrame(int sequenceIndex) {
        frame = sequenceIndex;
    }

    // Next frame, back to the first after the last
    public void nextFrame() {
        frame = (frame + 1) % sequence.length;
    }

    // Draws the current frame at the sprite's position
    public final void paint(Graphics g) {
        g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(), Graphics.TOP | Graphics.LEFT);
    }

    // Frames overlap; at pixel level, some pixel of the overlap is opaque in both
    public final boolean collidesWith(Sprite other, boolean pixelLevel) {
        int left = Math.max(getX(), other.getX());
        int top = Math.max(getY(), other.getY());
        int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
        int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (!pixelLevel) {
            return true;
        }
        int[] mine = pixels(left, top, width, height);
        int[] theirs = other.pixels(left, top, width, height);
        for (int i = 0; i < mine.length; i++) {
            if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
                return true;
            }
        }
        return false;
    }

    // ARGB pixels of the current frame under the given screen area
    private int[] pixels(int x, int y, int width, int height) {
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, frameX() + x - getX(), frameY() + y - getY(), width, height);
        return rgb;
    }

    private int frameX() {
        return sequence[frame] % columns * getWidth();
    }

    private int frameY() {
        return sequence[frame] / columns * getHeight();
    }
}
