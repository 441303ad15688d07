// Stand-in for CameraView 1.x's Size, written from the app's calls: a picture's width and height.
package com.otaliastudios.cameraview;

public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
