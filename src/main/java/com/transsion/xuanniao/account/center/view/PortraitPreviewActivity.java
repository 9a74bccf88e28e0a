package com.transsion.xuanniao.account.center.view;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;

/**
 * Shows the picture at the `url` extra (the avatar) over the whole screen.
 */
public class PortraitPreviewActivity extends BaseActivity {
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        setContentView(imageView);
        // Glide ties the load to this activity's lifecycle, so the request stops when the screen
        // is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(imageView);
    }
}
