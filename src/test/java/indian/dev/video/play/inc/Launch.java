/*
 * The run has two phases. First it prints each list row's title, size and duration text and saves
 * the drawn list as a PNG. Then, only if a row is named, it taps that row and builds the player
 * from the intent the app fired. Native graphics mode is needed so that drawing the decor view
 * produces real pixels.
 */
package indian.dev.video.play.inc;

import static indian.dev.video.play.inc.MainActivityTest.insertVideo;
import static indian.dev.video.play.inc.MainActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import host.media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on the Robolectric host, doing the device's part: fills the media store from
 * -Dvideos=PATH=MS,..., launches MainActivity, and with -Dopen=N taps row N and opens the player
 * that the app started. Run: mvn -q test -Dtest=Launch -Dvideos=PATH=MS,PATH=MS [-Dopen=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws IOException {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // An absent property gives an empty string, whose split yields one empty item that the
        // next check skips.
        for (String video : System.getProperty("videos", "").split(",")) {
            if (video.isEmpty()) {
                continue;
            }
            // The duration follows the last '=', so a path that contains '=' stays whole:
            // /sdcard/x=1.mp4=5000 gives that path and 5000 ms. An item with no '=' gives -1, and
            // substring throws.
            int eq = video.lastIndexOf('=');
            File file = new File(video.substring(0, eq));
            // The size is the local file's length, which is 0 if no such file exists.
            insertVideo(file.getPath(), file.length(),
                    Long.parseLong(video.substring(eq + 1)));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs posted work, such as the ad's load callback, before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.video_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built straight from the adapter with no recycled view, so this also covers
            // rows the list has not laid out.
            View row = adapter.getView(i, null, list);
            System.out.println("row " + i + ": " + text(row, R.id.txtTitle) + " |"
                    + text(row, R.id.txtSize) + " | " + text(row, R.id.txtduration));
        }
        snapshot(main, "target/list.png");

        String open = System.getProperty("open");
        if (open == null) {
            return;
        }
        // A value of open that is not a number throws NumberFormatException here.
        shadowOf(list).performItemClick(Integer.parseInt(open));
        // Robolectric only records the start, so the player is built from the recorded intent.
        Videoview player = Robolectric.buildActivity(Videoview.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("plays: " + shadowOf(player.videoView).getVideoPath());
        System.out.println("duration: " + player.durationView.getText());
        snapshot(player, "target/player.png");
    }

    private static void snapshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
