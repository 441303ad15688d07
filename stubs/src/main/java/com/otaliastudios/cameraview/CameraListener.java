// Stand-in for CameraView 1.x's CameraListener, written from the app's calls: the app overrides
// the events it wants.
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }

    public void onCameraClosed() {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onPictureTaken(byte[] jpeg) {
    }
}
