/*
 * Launches the splash activity, follows it to the home dashboard, and checks that the app name
 * appears among the visible texts once the config has loaded. It also prints those texts and
 * renders the laid-out window to target/home.png. NATIVE graphics mode makes Robolectric draw real
 * pixels, so the PNG is an actual picture of the screen.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start (also the README's start command): the launcher opens the home screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeDashboard.class.getName(), next.getComponent().getClassName());
        // The splash screen must finish itself after it starts the home screen.
        assertTrue(splash.isFinishing());

        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class, next).setup().get();
        // The texts are read only after the config is loaded.
        waitUntil(() -> com.config.config.ConfigManager.getInstance().isConfigLoaded());
        View root = home.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Home screen shows:" + texts);
        // The app name is resolved from resources, so the check follows whatever string the build
        // defines.
        assertTrue(texts.toString().contains(home.getString(com.previousyearpaper.R.string.app_name)));

        // Drawing needs a measured and laid-out tree: views of zero size draw nothing into the
        // bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Unlike texts in NcertScreensTest, this does no layout and puts each text on its own indented
     * line for readable console output.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
