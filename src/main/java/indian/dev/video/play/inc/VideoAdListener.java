package indian.dev.video.play.inc;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener whose onAdOpened() opens Videoview with the clip's path, duration text and
 * position, then loads another interstitial.
 */
class VideoAdListener extends AdListener {
    final MainActivity activity;

    VideoAdListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {
        Intent intent = new Intent(activity, Videoview.class);
        intent.putExtra("videofilename", activity.videoFilePath);
        intent.putExtra("durations", activity.durationText);
        intent.putExtra("pos2", activity.videoPosition);
        activity.startActivity(intent);

        activity.loadFullScreenAd();

    }


}
