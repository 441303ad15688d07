// Stand-in for CameraView 1.x's CameraException, written from the app's calls.
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
}
