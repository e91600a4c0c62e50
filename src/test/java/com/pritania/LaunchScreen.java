package com.pritania;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.core.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test: surefire's pattern leaves it out): starts the backend stand-in,
 * launches the app from MainActivity, waits for the home tab's welfare types and products, and
 * prints the screen's view tree, as for a user who agreed to the terms before. Run it with
 * `mvn -B -q test -Dtest=LaunchScreen`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {

    @Test
    public void launch() {
        System.out.println("Backend stand-in on port " + TestSupport.SERVER.port());
        TestSupport.agreeToTerms();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestSupport.idleUntil(() -> {
            List<View> found = new ArrayList<>();
            collect(root, found);
            int loadedTabs = 0;
            boolean products = false;
            for (View view : found) {
                if (view instanceof TabLayout && ((TabLayout) view).getTabCount() > 0) loadedTabs++;
                if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) products = true;
            }
            return loadedTabs >= 2 && products;
        });
        System.out.println("Launched " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** One line per view on screen: class, id, text, size. */
    private static void print(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) { // generated ids have no name
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']'));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
