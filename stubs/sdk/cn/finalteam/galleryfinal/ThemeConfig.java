// Stand-in for the GalleryFinal SDK: the gallery's colours (not kept; the gallery screen is the device's part).
package cn.finalteam.galleryfinal;

import java.io.Serializable;

public class ThemeConfig implements Serializable {
    public static final ThemeConfig DEFAULT = new Builder().build();

    private ThemeConfig() {
    }

    public static class Builder {
        public Builder setTitleBarBgColor(int color) {
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            return this;
        }

        public Builder setFabNornalColor(int color) {
            return this;
        }

        public Builder setFabPressedColor(int color) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
