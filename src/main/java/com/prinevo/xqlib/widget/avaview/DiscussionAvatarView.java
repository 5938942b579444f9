package com.prinevo.xqlib.widget.avaview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.model.ListGroupBean;

import java.util.List;

/**
 * Round avatars in a row, each one partly covering the one before it, as for the members of a
 * group buy. Each avatar is loaded with Glide from the member's image URL; a grey circle stands in
 * while it loads or when it fails.
 */
public class DiscussionAvatarView extends ViewGroup {

    private final int avatarSize;
    private final int overlap;

    public DiscussionAvatarView(Context context) {
        this(context, null);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are dp turned into pixels. Each avatar is 28dp and covers 10dp of the one before,
        // so each step is 18dp. At density 2 that is 56px avatars, a 20px overlap and a 36px step.
        avatarSize = Math.round(28 * density);
        overlap = Math.round(10 * density);
    }

    /**
     * Shows one avatar per member, in list order, replacing those shown before.
     */
    public void initDatas(List<ListGroupBean> members) {
        removeAllViews();
        // One placeholder drawable and one options object serve every avatar added by this call.
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(Color.parseColor("#DDDDDD"));
        RequestOptions options = RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder);
        // The list must not be null; an empty list leaves no avatars.
        for (ListGroupBean member : members) {
            ImageView avatar = new ImageView(getContext());
            addView(avatar, new LayoutParams(avatarSize, avatarSize));
            Glide.with(getContext()).load(member.getUserImgurl()).apply(options).into(avatar);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child gets exactly avatarSize in both directions, whatever the parent allows.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY));
        }
        // The first avatar takes its full width and each later one only avatarSize - overlap, so
        // three avatars need 28 + 2 * 18 = 64dp. No children gives 0, leaving just the padding.
        int width = count == 0 ? 0 : avatarSize + (count - 1) * (avatarSize - overlap);
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(avatarSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Places the avatars left to right, each {@code overlap} over the previous one; later avatars
     * are drawn on top.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Avatars sit at the top padding; any extra height from the parent stays below them.
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + i * (avatarSize - overlap);
            child.layout(left, top, left + avatarSize, top + avatarSize);
        }
    }
}
