// Stand-in for CameraView 1.x's CameraOptions, written from the app's calls: what the opened
// camera can do, handed to onCameraOpened. The app reads none of it.
package com.otaliastudios.cameraview;

public class CameraOptions {
}
