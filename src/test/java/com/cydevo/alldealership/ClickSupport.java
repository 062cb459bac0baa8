package com.cydevo.alldealership;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Clicks on views bound by ButterKnife. Its DebouncingOnClickListener ignores every click until a
 * message it posts to the main looper has run; a test that ends before that message runs leaves all
 * later bound clicks in the same test JVM ignored, so each click here runs the looper after it, and
 * reset() undoes what an earlier test may have left.
 */
public final class ClickSupport {

    private ClickSupport() {
    }

    public static void click(View view) {
        reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void reset() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
