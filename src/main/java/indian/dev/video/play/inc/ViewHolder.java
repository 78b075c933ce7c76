/*
 * Groups the thumbnail and three text views of one video list row.
 */
package indian.dev.video.play.inc;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView thumbnail;
    TextView titleText, sizeText, durationText;
}
