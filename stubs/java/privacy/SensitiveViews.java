// Stand-in for the Facebook SDK's check that keeps password and other private fields out of the
// scan.
package privacy;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

public final class SensitiveViews {
    public static boolean isSensitive(View view) {
        if (!(view instanceof EditText)) {
            return false;
        }
        int variation = ((EditText) view).getInputType() & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_PERSON_NAME;
    }
}
