// Stand-in for the GalleryFinal SDK: pauses the app's image loading while a picture list scrolls (the gallery screen's lists are the device's part, so it is never called).
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {
    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }

    public abstract void resume();

    public abstract void pause();
}
