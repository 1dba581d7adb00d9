// Stand-in for the GalleryFinal SDK: the gallery's colours (kept; the gallery screen is the device's part).
package cn.finalteam.galleryfinal;

import android.graphics.Color;

import java.io.Serializable;

public class ThemeConfig implements Serializable {
    public static final ThemeConfig DEFAULT = new Builder().build();

    private final int titleBarBgColor;
    private final int checkSelectedColor;
    private final int fabNornalColor;
    private final int fabPressedColor;

    private ThemeConfig(Builder b) {
        titleBarBgColor = b.titleBarBgColor;
        checkSelectedColor = b.checkSelectedColor;
        fabNornalColor = b.fabNornalColor;
        fabPressedColor = b.fabPressedColor;
    }

    public static class Builder {
        private int titleBarBgColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int checkSelectedColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int fabNornalColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int fabPressedColor = Color.rgb(0x30, 0x3F, 0x9F);

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            fabNornalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            fabPressedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
