package utils;

import android.util.Patterns;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Checks form fields; a failed check shows its message on the field's layout.
 */
public class FormValidator {

    /**
     * type "VALIDATE_EMAIL" checks an e-mail address, "VALIDATE_MOBILE" a phone number.
     */
    public static boolean validate(EditText editText, TextInputLayout layout, String errorMessage, String type) {
        String text = editText.getText().toString().trim();
        boolean valid;
        if ("VALIDATE_MOBILE".equals(type)) {
            valid = Patterns.PHONE.matcher(text).matches();
        } else {
            valid = Patterns.EMAIL_ADDRESS.matcher(text).matches();
        }
        return showResult(layout, valid, errorMessage);
    }

    public static boolean validatePassword(EditText editText, TextInputLayout layout, String errorMessage) {
        return showResult(layout, isValid(editText), errorMessage);
    }

    /**
     * True when the field holds more than blanks.
     */
    public static boolean isValid(EditText editText) {
        return editText.getText() != null && !editText.getText().toString().trim().isEmpty();
    }

    private static boolean showResult(TextInputLayout layout, boolean valid, String errorMessage) {
        if (valid) {
            layout.setError(null);
            layout.setErrorEnabled(false);
        } else {
            layout.setErrorEnabled(true);
            layout.setError(errorMessage);
        }
        return valid;
    }
}
