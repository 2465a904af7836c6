/*
 * The start command (see README): the host's part only. It starts the content API's stand-in
 * (stubs/server) with a catalog and starts the app in its host here, Robolectric, the way Android's
 * launcher does: the manifest's MAIN/LAUNCHER intent, with the real AppController. Once the splash
 * has given way and Home shows its loaded rows, it writes a PNG screenshot of the window and prints
 * the texts on screen. Not a test: surefire does not run it.
 *
 *   mvn -q exec:exec [-Dcatalog=stubs/server/catalog.json] [-Dscreenshot=target/start.png]
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import de.talretor.erf.R;
import de.talretor.erf.TestSupport;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class StartCommand {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {

        @Test
        public void launch() throws Exception {
            TestSupport.startApi(Paths.get(System.getProperty("catalog", "stubs/server/catalog.json")));
            // Android creates the manifest's providers before the app starts; Robolectric does not.
            Robolectric.setupContentProvider(PicassoProvider.class);
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(start, launch).setup().get();

            TestSupport.waitFor(() -> {
                View feed = activity.findViewById(R.id.progress_indicator);
                View saved = activity.findViewById(R.id.myListProgress);
                return feed != null && feed.getVisibility() == View.GONE && saved.getVisibility() == View.GONE;
            });
            // Time for the pictures to arrive.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }

            View window = activity.getWindow().getDecorView();
            Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screenshot));
            String file = System.getProperty("screenshot", "target/start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
            System.out.println("Toolbar: " + texts(window.findViewById(R.id.toolBarHeadline)));
            System.out.println("Drawer: " + texts(window.findViewById(R.id.Navigation)));
            System.out.println("Screen: " + texts(window.findViewById(R.id.contentFrame)));
            TestSupport.stopApi();
        }

        /**
         * The texts of the visible views below view; the closed drawer itself counts as visible.
         */
        private static List<String> texts(View view) {
            List<String> texts = new ArrayList<>();
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE) {
                        texts.addAll(texts(child));
                    }
                }
            }
            return texts;
        }
    }
}
