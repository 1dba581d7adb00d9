// Stand-in for the GalleryFinal SDK: what one pick may return (how many pictures, camera allowed).
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    private final int maxSize;
    private final boolean enableCamera;

    private FunctionConfig(Builder b) {
        maxSize = b.maxSize;
        enableCamera = b.enableCamera;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }

    public static class Builder {
        private int maxSize = 9;
        private boolean enableCamera;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
