/*
 * Feeds a ViewPager one ImageView per drawable id in the player's slideImages array. Each page is
 * built when the pager asks for it and removed when the pager drops it, and the returned view
 * itself serves as the page's key.
 */
package indian.dev.video.play.inc;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages of the write-settings dialog: one ImageView for each of the player's slideImages.
 */
public class ScreenPagerAdapter extends PagerAdapter {

    private Context context;
    final Videoview videoview;

    public ScreenPagerAdapter(Context ctx, Videoview player) {
        context = ctx;
        videoview = player;
    }

    @Override
    public int getCount() {
        // Read live from the player, so slideImages must not be null, and any change to it needs
        // notifyDataSetChanged.
        return videoview.slideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(videoview.slideImages[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
