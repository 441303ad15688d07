// Stand-in for CameraView 1.x's Facing, written from the app's calls.
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
