// Stand-in for CameraView 1.x, written from the app's calls. No camera device is here: the view
// opens and closes with its lifecycle owner (resume/pause) and tells the listeners, keeps the
// facing, and a capture hands the listeners a JPEG picture the size of the preview, showing
// what the preview shows (nothing: a dark frame).
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private static final int PREVIEW_COLOR = 0xff202020;

    private final List<CameraListener> listeners = new ArrayList<>();
    private Facing facing = Facing.BACK;
    private boolean open;
    private LifecycleOwner lifecycleOwner;

    private final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                open();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                close();
            }
        }
    };

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PREVIEW_COLOR);
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** The camera opens while the owner is resumed. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
        lifecycleOwner = owner;
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    private void open() {
        if (!open) {
            open = true;
            for (CameraListener l : new ArrayList<>(listeners)) {
                l.onCameraOpened(new CameraOptions());
            }
        }
    }

    private void close() {
        if (open) {
            open = false;
            for (CameraListener l : new ArrayList<>(listeners)) {
                l.onCameraClosed();
            }
        }
    }

    public Facing getFacing() {
        return facing;
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    /** The size pictures have: the preview's; null while the camera is closed. */
    public Size getPictureSize() {
        return open ? new Size(getWidth(), getHeight()) : null;
    }

    /** Takes a picture; nothing happens while the camera is closed or the preview has no size. */
    public void capturePicture() {
        if (!open || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(PREVIEW_COLOR);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        final byte[] picture = jpeg.toByteArray();
        post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener l : new ArrayList<>(listeners)) {
                    l.onPictureTaken(picture);
                }
            }
        });
    }
}
