/*
 * Feeds a list with one row per video held in MainActivity's videoCursor, taking the row count
 * from the activity's videoCount. getView inflates a fresh list_single row on each call, moves the
 * shared cursor to the row's position, and fills in the title, the size and an mm:ss duration. It
 * then queries the media store by display name to find the video's id and sets that video's mini
 * thumbnail. The activity's columnIndex and durationColumnIndex fields serve as scratch state
 * while each row is built.
 */
package indian.dev.video.play.inc;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VideoListAdapter extends BaseAdapter {

    final MainActivity activity;
    private Context context;

    public VideoListAdapter(MainActivity mainActivity, Context ctx) {
        activity = mainActivity;
        context = ctx;
    }

    @Override
    public int getCount() {
        // getView moves videoCursor to each position below this count, so the count must not
        // exceed the cursor's row count.
        return activity.videoCount;
    }

    @Override
    public Object getItem(int position) {
        // Item and id are both the position itself, so callers map a row back to the cursor by
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.gc();
        View view = convertView;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.list_single,
                    parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleText = (TextView) view.findViewById(R.id.txtTitle);
            holder.sizeText = (TextView) view.findViewById(R.id.txtSize);
            holder.durationText = (TextView) view.findViewById(R.id.txtduration);
            holder.thumbnail = (ImageView) view.findViewById(R.id.imgIcon);
            // Fixes the thumbnail at 600 by 120 pixels.
            holder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(
                    600, 120));
            activity.columnIndex = activity.videoCursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            activity.videoCursor.moveToPosition(position);
            activity.durationColumnIndex = activity.videoCursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int durationMs = activity.videoCursor.getInt(activity.durationColumnIndex);
            // Whole minutes and leftover seconds, with no hour field: 125,000 ms gives 2 and 5,
            // shown as "02:05", and 5,400,000 ms gives "90:00".
            int minutes = (durationMs / 60000) % 60000;
            int seconds = (durationMs % 60000 / 1000);
            String durationString = String.format("%02d:%02d", minutes, seconds);
            activity.videoCursor.moveToPosition(position);
            // The name must be read before columnIndex is switched to the SIZE column on the next
            // line, because both reads share that one field.
            String displayName = activity.videoCursor.getString(activity.columnIndex);
            activity.columnIndex = activity.videoCursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            activity.videoCursor.moveToPosition(position);
            holder.titleText.setText(displayName);
            holder.sizeText.setText(" Size(KB):" + activity.videoCursor.getString(activity.columnIndex));
            holder.durationText.setText(durationString);

            String[] proj = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA};
            // Looks the video up again by display name; when two videos share a name, the first
            // matching row's id picks the thumbnail. The activity manages this cursor.
            Cursor cursor = activity.managedQuery(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                    MediaStore.Video.Media.DISPLAY_NAME + "=?",
                    new String[]{displayName}, null);
            cursor.moveToFirst();
            long id = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Video.Media._ID));
            ContentResolver crThumb = activity.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb,
                    id, MediaStore.Video.Thumbnails.MINI_KIND, options);
            holder.thumbnail.setImageBitmap(curThumb);
        } catch (IllegalArgumentException e1) {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing; the
            // row is then returned as filled so far.
            e1.toString();
        }
        return view;
    }

}
