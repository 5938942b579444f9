/*
 * Stand-in for ImagePreview of the BigImageViewPager library, which no registry here serves:
 * start() shows the images in a full-screen dialog, one page per image, loaded with Glide.
 */
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared image preview: {@code getInstance().setContext(..).setImage(url).start()}, or
 * {@code setImageList(urls).setIndex(i)} to page through several images starting at one.
 * A tap on an image closes the preview.
 */
public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> images = new ArrayList<>();
    private int index;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Previews this one image.
     */
    public ImagePreview setImage(String url) {
        this.images = Collections.singletonList(url);
        this.index = 0;
        return this;
    }

    /**
     * Previews these images; the first is shown unless {@link #setIndex(int)} picks another.
     */
    public ImagePreview setImageList(List<String> urls) {
        this.images = new ArrayList<>(urls);
        this.index = 0;
        return this;
    }

    /**
     * Position in the image list that the preview opens at.
     */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * Shows the preview dialog and clears the settings, so the shared instance keeps no context.
     */
    public void start() {
        // This stub shows the images in a Dialog over the calling context, while the library's
        // start() opens its own preview activity. A tap on an image is the only way out, and
        // setIndex is clamped to the list.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PreviewAdapter(images, dialog));
        pager.setCurrentItem(Math.max(0, Math.min(index, images.size() - 1)));
        dialog.setContentView(pager);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        dialog.show();
        context = null;
        images = new ArrayList<>();
        index = 0;
    }

    /**
     * One full-size ImageView per URL; a tap dismisses the dialog.
     */
    private static class PreviewAdapter extends PagerAdapter {

        private final List<String> urls;
        private final Dialog dialog;

        PreviewAdapter(List<String> urls, Dialog dialog) {
            this.urls = urls;
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> dialog.dismiss());
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(container.getContext()).load(urls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
