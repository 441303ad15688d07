// Stand-in for GifView's GifImageType, written from the app's calls: what to show while a GIF is
// decoded (wait for all frames, frames as they come, or the first frame as a cover). Movie
// decodes the whole GIF at once, so all three show the first frame straight away.
package com.ant.liao;

public enum GifImageType {
    WAIT_FINISH, SYNC_DECODER, COVER
}
