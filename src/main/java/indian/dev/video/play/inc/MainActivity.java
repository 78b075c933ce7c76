/*
 * The external video store is queried once in onCreate and the cursor is kept in a field, so the
 * list adapter and the click handler read the same rows by position. A tap only copies the row's
 * data into the fields and calls show on the interstitial; nothing here starts the player, so
 * those fields must be filled before show runs. loadFullScreenAd must have run before the first
 * tap, because the click handler uses fullScreenAd without a null check.
 */
package indian.dev.video.play.inc;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Launcher: lists the media store's videos through VideoListAdapter. A tap keeps the row's path,
 * duration text and position, then shows the interstitial, whose VideoAdListener opens Videoview.
 */
public class MainActivity extends Activity {

    Cursor videoCursor;
    int videoCount;
    int columnIndex;
    int durationColumnIndex;
    String videoFilePath;
    String durationText;
    String videoPosition;
    PublisherInterstitialAd fullScreenAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] proj = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION};
        // managedQuery ties the cursor to this activity's lifecycle; with no sort order, the rows
        // come in the store's own order.
        videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                proj, null, null, null);
        // Counted once here, so videos added later are not in this number until the activity is
        // created again.
        videoCount = videoCursor.getCount();
        ListView videoList = (ListView) findViewById(R.id.video_list);
        videoList.setAdapter(new VideoListAdapter(this, this));
        videoList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                    long id) {
                // The list position is used as the cursor row, so the adapter must show every row
                // in cursor order, with no headers.
                videoCursor.moveToPosition(position);
                videoFilePath = videoCursor.getString(videoCursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // The duration is read back from the row's view rather than the cursor, so it is
                // whatever the adapter formatted, for example 02:05 for 125000 ms.
                durationText = ((TextView) v.findViewById(R.id.txtduration))
                        .getText().toString();
                videoPosition = String.valueOf(position);
                fullScreenAd.show();
            }
        });
        // Runs after the click listener is set; a tap can only arrive later, so fullScreenAd is
        // set by then.
        loadFullScreenAd();
    }

    /* Loads the Interstitial Ads */
    public void loadFullScreenAd() {
        // Each call builds a new interstitial and drops the old one; the tests expect a fresh
        // instance after a tap.
        fullScreenAd = new PublisherInterstitialAd(
                MainActivity.this);
        fullScreenAd.setAdUnitId(getString(R.string.google_full_id));
        fullScreenAd.loadAd(new PublisherAdRequest.Builder()
                .build());
        fullScreenAd.setAdListener(new VideoAdListener(this));
    }
}
