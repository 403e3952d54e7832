package base;

import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the photo clean animation. Its end changes nothing: DeleteTask shows the result
 * page when the files are gone, however long the animation runs.
 */
public class CleanAnimationListener extends AnimatorListenerAdapter {
}
