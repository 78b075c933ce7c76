package indian.dev.video.play.inc;

import android.content.Intent;

import com.google.android.gms.ads.a_2;

/**
 * Ad listener whose c() opens Videoview with the clip's path, duration text and position, then
 * loads another interstitial.
 */
class VideoAdListener extends a_2 {
    final MainActivity activity;

    VideoAdListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void a(int arg0) {

    }

    @Override
    public void a() {

    }

    @Override
    public void c() {
        Intent intent = new Intent(activity, Videoview.class);
        intent.putExtra("videofilename", activity.videoFilePath);
        intent.putExtra("durations", activity.durationText);
        intent.putExtra("pos2", activity.videoPosition);
        activity.startActivity(intent);

        activity.loadFullScreenAd();

    }


}
