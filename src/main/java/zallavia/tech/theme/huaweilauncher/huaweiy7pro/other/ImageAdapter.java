/*
 * Feeds a ViewPager three preview drawables: the pager reads getCount, calls instantiateItem to
 * build and attach an ImageView for a page it needs, and calls destroyItem to detach it when that
 * page is dropped. The returned view is itself the page key, matched by identity in
 * isViewFromObject.
 */
package zallavia.tech.theme.huaweilauncher.huaweiy7pro.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import zallavia.tech.theme.huaweilauncher.huaweiy7pro.R;

public class ImageAdapter extends PagerAdapter {

    Context context;
    int[] images = {R.drawable.preview_1, R.drawable.preview_2, R.drawable.preview_3};

    public ImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Built fresh on every call with nothing cached, so a dropped page is rebuilt when it is
        // needed again.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
