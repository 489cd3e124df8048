/*
 * Lets the user choose one of two print types and stores the choice under PrefsHelper.PRINT_KEY as
 * "58" or "80". A two-page ViewPager2 shows one preview per type. The left and right arrows jump
 * straight to a page, and a page-change callback hides the arrow that points off the end. The OK
 * button saves the value for whichever page is showing and closes the screen. The adapter reads
 * the same preference when it is built and uses it to pick which image set each page shows.
 */
package com.brivolix.zhazhabao.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.util3.PrefsHelper;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;

public class SelectPrintTypeActivity extends BaseActivity {


    /**
     * Stored print type, read once in init. Only "80" opens the pager on page 1; any other value,
     * including an unset one, leaves it on page 0.
     */
    public String printType;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_select_print_type;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        hideTopView();
        hideStatusBar();
        hideStatusView();

        printType = PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY);

        findViewById(R.id.back_white).setOnClickListener(v -> finish());
        ViewPager2 viewPager2 = findViewById(R.id.viewpager);

        viewPager2.setAdapter(new PrintTypeAdapter(this));

        // This jump happens before the page callback is registered, so it does not trigger the
        // arrow update.
        if ("80".equals(printType)) {
            viewPager2.setCurrentItem(1);
        }

        // The arrows set the page directly rather than stepping, which works because there are
        // exactly two pages.
        viewHelper.getView(R.id.im_left).setOnClickListener(v -> viewPager2.setCurrentItem(0));

        viewHelper.getView(R.id.im_right).setOnClickListener(v -> viewPager2.setCurrentItem(1));

        // saveString takes the value first and the key second. Page 0 writes "58" and page 1
        // writes "80", so the next visit reopens on the page that was confirmed.
        viewHelper.getView(R.id.ok).setOnClickListener(v -> {
            if (viewPager2.getCurrentItem() == 0) {
                PrefsHelper.getInstance().saveString("58", PrefsHelper.PRINT_KEY);
            } else {
                PrefsHelper.getInstance().saveString("80", PrefsHelper.PRINT_KEY);
            }

            finish();
        });

        // Keeps the arrows in step with the page. Page 0 hides the left arrow and shows the right
        // one; page 1 does the opposite.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (position == 0) {
                    viewHelper.getView(R.id.im_left).setVisibility(View.GONE);
                    viewHelper.getView(R.id.im_right).setVisibility(View.VISIBLE);

                } else {
                    viewHelper.getView(R.id.im_left).setVisibility(View.VISIBLE);
                    viewHelper.getView(R.id.im_right).setVisibility(View.GONE);
                }
            }
        });


        // The pager is already on page 1 from the earlier jump, so asking for page 1 again is not
        // a page change and the callback does not fire. The arrows are therefore set by hand to
        // match page 1.
        if ("80".equals(printType)) {
            viewPager2.setCurrentItem(1);
            viewHelper.getView(R.id.im_left).setVisibility(View.VISIBLE);
            viewHelper.getView(R.id.im_right).setVisibility(View.GONE);
        }
    }


    /**
     * Fixed two-page adapter. configType is read from preferences once, in the constructor, so a
     * value saved later on this screen does not change pages that are already bound.
     */
    public static class PrintTypeAdapter extends RecyclerView.Adapter {
        public Context context;
        public String configType;

        public PrintTypeAdapter(Context context) {
            configType = PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY);
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The page is inflated against the parent for its layout params but not attached,
            // because the RecyclerView attaches it itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_viewpage, parent, false);
            return new PrintTypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // With "80" stored, page 0 shows print_type_one with ptint_type_weight as the
            // right-hand hint, and page 1 shows ptint_type_weight with print_type_one on the left.
            // Any other value uses print_type_eight and print_type_two in the same pattern. Each
            // page hides the hint on its outer side.
            if ("80".equals(configType)) {
                if (position == 0) {
                    PrintTypeViewHolder.getImage(((PrintTypeViewHolder) holder)).setImageResource(R.mipmap.print_type_one);
                    PrintTypeViewHolder.getLeftImage(((PrintTypeViewHolder) holder)).setVisibility(View.INVISIBLE);
                    PrintTypeViewHolder.getRightImage(((PrintTypeViewHolder) holder)).setImageResource(R.mipmap.ptint_type_weight);
                    PrintTypeViewHolder.getRightImage(((PrintTypeViewHolder) holder)).setVisibility(View.VISIBLE);
                } else {
                    PrintTypeViewHolder.getImage(((PrintTypeViewHolder) holder)).setImageResource(R.mipmap.ptint_type_weight);
                    PrintTypeViewHolder.getRightImage(((PrintTypeViewHolder) holder)).setVisibility(View.INVISIBLE);
                    PrintTypeViewHolder.getLeftImage(((PrintTypeViewHolder) holder)).setImageResource(R.mipmap.print_type_one);
                    PrintTypeViewHolder.getLeftImage(((PrintTypeViewHolder) holder)).setVisibility(View.VISIBLE);
                }
            } else {
                if (position == 0) {
                    PrintTypeViewHolder.getImage(((PrintTypeViewHolder) holder)).setImageResource(R.mipmap.print_type_eight);
                    PrintTypeViewHolder.getLeftImage(((PrintTypeViewHolder) holder)).setVisibility(View.INVISIBLE);
                    PrintTypeViewHolder.getRightImage(((PrintTypeViewHolder) holder)).setImageResource(R.mipmap.print_type_two);
                    PrintTypeViewHolder.getRightImage(((PrintTypeViewHolder) holder)).setVisibility(View.VISIBLE);
                } else {
                    PrintTypeViewHolder.getImage(((PrintTypeViewHolder) holder)).setImageResource(R.mipmap.print_type_two);
                    PrintTypeViewHolder.getRightImage(((PrintTypeViewHolder) holder)).setVisibility(View.INVISIBLE);
                    PrintTypeViewHolder.getLeftImage(((PrintTypeViewHolder) holder)).setImageResource(R.mipmap.print_type_eight);
                    PrintTypeViewHolder.getLeftImage(((PrintTypeViewHolder) holder)).setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Always two pages, matching the positions 0 and 1 that the activity reads when
            // saving.
            return 2;
        }
    }


    /**
     * Caches the main preview image and the two side-hint images of one pager page.
     */
    public static class PrintTypeViewHolder extends RecyclerView.ViewHolder {


        public ImageView image, leftImage, rightImage;


        public PrintTypeViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.im);
            leftImage = itemView.findViewById(R.id.im_left);
            rightImage = itemView.findViewById(R.id.im_right);
        }

        public static ImageView getImage(PrintTypeViewHolder viewHolder) {
            return viewHolder.image;
        }

        public static ImageView getLeftImage(PrintTypeViewHolder viewHolder) {
            return viewHolder.leftImage;
        }

        public static ImageView getRightImage(PrintTypeViewHolder viewHolder) {
            return viewHolder.rightImage;
        }
    }
}
