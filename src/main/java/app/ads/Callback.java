package app.ads;

/** Called once when an ad step is over, whether or not an ad was shown. */
public interface Callback {
    void onComplete();

    // The ad code calls call(); the screens implement onComplete(). Both name the same step.
    default void call() {
        onComplete();
    }
}
