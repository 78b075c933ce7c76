/*
 * Checks the list screen against a media store provider that is registered again before each test.
 * The tests cover the row texts built from the stored values, an empty store, and a tap that must
 * end in a start of the player with the row's extras. insertVideo and text are package-static so
 * that Launch can reuse them.
 */
package indian.dev.video.play.inc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import host.media.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void registerMediaStore() {
        // Registering before each test gives every test a new provider with an empty in-memory
        // table, and MainActivity's query in onCreate needs a provider under this authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    static void insertVideo(String path, long size, long durationMs) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, path);
        // The display name is the part after the last slash; a path with no slash gives -1 + 1 =
        // 0, so the whole path is used.
        row.put(MediaStore.Video.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        row.put(MediaStore.Video.Media.SIZE, size);
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTitleSizeAndDurationOfEachVideo() {
        insertVideo("/sdcard/Movies/a.mp4", 2048, 125000);
        insertVideo("/sdcard/Movies/long.mkv", 99, 3725000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.video_list);

        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("a.mp4", text(first, R.id.txtTitle));
        // The expected size text is the stored number unchanged after the label: 2048 stays 2048.
        assertEquals(" Size(KB):2048", text(first, R.id.txtSize));
        // 125000 ms is 125 s, which is 2 min 5 s, so 02:05.
        assertEquals("02:05", text(first, R.id.txtduration));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("long.mkv", text(second, R.id.txtTitle));
        assertEquals(" Size(KB):99", text(second, R.id.txtSize));
        // 3725000 ms is 3725 s; minutes are not carried into hours, so the text is 62:05 and not
        // 1:02:05.
        assertEquals("62:05", text(second, R.id.txtduration));
    }

    @Test
    public void emptyStoreGivesEmptyList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onCreate must cope with an empty cursor and leave zero rows.
        assertEquals(0, ((ListView) main.findViewById(R.id.video_list)).getCount());
    }

    @Test
    public void tapOpensPlayerWithThatRow() {
        insertVideo("/sdcard/a.mp4", 1, 125000);
        insertVideo("/sdcard/b.mp4", 1, 61000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the posted ad load callback before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        Object firstAd = main.fullScreenAd;

        // Taps the second row, position 1, so a wrong row cannot pass by matching the first.
        shadowOf((ListView) main.findViewById(R.id.video_list)).performItemClick(1);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Videoview.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/b.mp4", started.getStringExtra("videofilename"));
        // 61000 ms shows as 01:01, and the extra carries the row's displayed text.
        assertEquals("01:01", started.getStringExtra("durations"));
        assertEquals("1", started.getStringExtra("pos2"));
        // After a tap there must be a newly built ad ready for the next tap.
        assertNotSame(firstAd, main.fullScreenAd);
    }
}
