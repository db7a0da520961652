// Stand-in for the dueeeke video player's (DKVideoPlayer 2.x) PlayerConfig (library not served).
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public final boolean isLooping;
    public final boolean addToPlayerManager;
    public final boolean disableAudioFocus;
    public final boolean usingSurfaceView;

    private PlayerConfig(Builder builder) {
        isLooping = builder.isLooping;
        addToPlayerManager = builder.addToPlayerManager;
        disableAudioFocus = builder.disableAudioFocus;
        usingSurfaceView = builder.usingSurfaceView;
    }

    public static class Builder {
        private boolean isLooping;
        private boolean addToPlayerManager;
        private boolean disableAudioFocus;
        private boolean usingSurfaceView;

        /** Plays the video again from the start when it ends. */
        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        /** Marks the player as the one the app manages (kept for the callers; no effect here). */
        public Builder addToPlayerManager() {
            addToPlayerManager = true;
            return this;
        }

        /** Plays without asking for audio focus. */
        public Builder disableAudioFocus() {
            disableAudioFocus = true;
            return this;
        }

        /** Renders on a SurfaceView instead of a TextureView. */
        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
